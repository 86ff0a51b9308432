/*
 * Signs the user in by email and password, by Facebook, or by Google. Each path ends in a JSON
 * POST to either the login or the socialLogin endpoint. A status of 1 writes the user id, a login
 * flag and the login type into the "SharedPreferenceKey" preferences, then finishes the activity.
 * Facebook: the visible image clicks the hidden LoginButton, results come back through
 * onActivityResult into callbackManager, a Graph "me" request fetches the profile, and
 * callSocialLoginAPI sends flag "F". Google: the sign-in intent is started with RC_SIGN_IN, and
 * its result goes through handleSignInResult to callSocialLoginAPI with flag "G".
 */
package com.solvanor.hotelmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives every activity result whose request code is not RC_SIGN_IN and passes it on to the
     * Facebook callback registered in addFaceBookCallBack.
     */
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * onActivityResult uses this code to tell the Google sign-in result apart from all other
     * results.
     */
    private static final int RC_SIGN_IN = 1;
    private ProgressBar mProgressBar;

    private EditText editTextEmail, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        callbackManager = CallbackManager.Factory.create();

        editTextEmail = findViewById(R.id.editText_emailId);
        editTextPassword = findViewById(R.id.editText_password);
        mProgressBar = findViewById(R.id.progressBarLogin);

        loginButton = findViewById(R.id.facebookLogin);
        // Requests the email permission so the Graph response can include an email; the user may
        // still decline it.
        loginButton.setReadPermissions("email");

        findViewById(R.id.textview_forgotPassword).setOnClickListener(this);
        findViewById(R.id.textview_login).setOnClickListener(this);
        findViewById(R.id.imageView_facebookLogin).setOnClickListener(this);
        findViewById(R.id.imageView_googleSignIn).setOnClickListener(this);
        findViewById(R.id.textview_register).setOnClickListener(this);

        // The callback must be registered before the Facebook button can be clicked, or a login
        // result would have no receiver.
        addFaceBookCallBack();

// Google sign-In initialize
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // requestEmail in the options is what lets account.getEmail return a value in
        // handleSignInResult.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Keeps the default typeface on the password field while PasswordTransformationMethod
        // masks the characters.
        editTextPassword.setTypeface(Typeface.DEFAULT);
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // Facebook login
    private void addFaceBookCallBack() {
        // Only onSuccess leads anywhere; a cancel is ignored and an error is only logged, so the
        // user sees no message in either case.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Log.d("FoodLover", loginResult.toString());
                getLoggedInUserInfoFromFacebook(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("FoodLover", error.toString());
            }
        });
    }

    //Get Facebook profile details

    private void getLoggedInUserInfoFromFacebook(AccessToken token) {
        // The bar is shown here for the Graph call, shown again by callSocialLoginAPI, and hidden
        // only by that method's callbacks.
        mProgressBar.setVisibility(View.VISIBLE);
        GraphRequest graphRequest = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.i("FoodLover", response.toString());

                try {
                    // "id" is required: if it is missing, the JSONException is caught below and no
                    // login request is sent.
                    String id = object.getString("id");
                    String name = "";
                    String email;

                    // Name parts are optional. If first_name is missing the name stays "", and if
                    // only last_name is missing it stays the first name alone, for example "Asha".
                    try {
                        name = object.getString("first_name");
                        name = name + " " + object.getString("last_name");
                    } catch (Exception e) {
                    }
                    try {
                        // When email was not granted, a profile link built from the id stands in
                        // for it, so the server always receives a non-empty email value.
                        email = object.getString("email");
                    } catch (Exception e) {
                        email = "https://www.facebook.com/app_scoped_user_id/" + id + "/";
                    }
                    String profilePic = "https://graph.facebook.com/" + id + "/picture?type=large";
                    String personLink = "https://www.facebook.com/app_scoped_user_id/" + id;

                    callSocialLoginAPI(email, name, personLink, profilePic, "F");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Bundle parameters = new Bundle();
        // Lists the profile fields the Graph request should return to onCompleted.
        parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    /**
     * Sends name, email, photo and flag; on status 1 it also saves the photo URL and name, which
     * the password login does not store.
     */
    private void callSocialLoginAPI(String email, String name, String personLink, String profilePic,
                                    String type) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("name", name);
            mainObject.put("email", email);
            mainObject.put("photo", profilePic);
            mainObject.put("flag", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest socialLoginRequest = new JsonObjectRequest(Request.Method.POST,
                "https://foodorder.example/tm-api-orderonline-food/users.php?method=socialLogin", mainObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("FoodLover", response.toString());
                        // Hidden before parsing, so the bar disappears even if the response lacks
                        // "status".
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            int status = response.getInt("status");
                            if (status == 1) {

                                SharedPreferences.Editor editor =
                                        getSharedPreferences("SharedPreferenceKey", Context.MODE_PRIVATE)
                                                .edit();
                                // getInt throws if "id" is absent; nothing has been applied yet at
                                // that point, so no preferences change.
                                editor.putInt("UserIdKey", response.getInt("id"));
                                editor.putBoolean("LoginStatusKey", true);
                                editor.putString("SocialImageUrlKey", profilePic);
                                editor.putString("UserNameKey", name);

                                // Only "F" maps to FacebookLogin; any other flag, which here is
                                // only "G", is stored as googleLogin.
                                if (type.equals("F")) {
                                    editor.putString("AccountLoginTypeKey", "FacebookLogin");
                                } else {
                                    editor.putString("AccountLoginTypeKey", "googleLogin");
                                }
                                // apply writes asynchronously, but the in-memory values are
                                // visible to the next activity as soon as it reads them.
                                editor.apply();

                                Toast.makeText(LoginActivity.this, "Successfull Social Login",
                                        Toast.LENGTH_SHORT).show();
                                // Finishing returns to whichever activity opened the login screen.
                                finish();

                            } else {

                                // getString throws when "message" is missing, so a failed status
                                // without a message only prints a stack trace.
                                Toast.makeText(LoginActivity.this, response.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("FoodLover", error.toString());
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Failed!!!, Please check your connectivity and try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });

        FoodLoverSingleton.getInstance(LoginActivity.this).addToRequestQueue(socialLoginRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are handled here; every other result is forwarded to the Facebook
        // CallbackManager.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a cancelled or failed sign-in, and the status code
            // is only logged.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Accounts without a profile photo have no photo URL
            String photoUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
            // The display name or email can be null, and org.json then drops that key from the
            // request body.
            callSocialLoginAPI(account.getEmail(), account.getDisplayName(), account.getId(),
                    photoUrl, "G");

        } catch (ApiException e) {
            Log.w("FoodLover", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * Both inputs are trimmed and required. An empty field shows a toast and returns before any
     * progress bar or request, and the body sends the password under "pwd".
     */
    private void callLoginAPI() {
        String email = editTextEmail.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please complete the inputs.", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("email", email);
            mainObj.put("pwd", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mProgressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST,
                "https://foodorder.example/tm-api-orderonline-food/users.php?method=login", mainObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        mProgressBar.setVisibility(View.GONE);
                        try {
                            int status = response.getInt("status");
                            if (status == 1) {

                                SharedPreferences.Editor editor =
                                        getSharedPreferences("SharedPreferenceKey", MODE_PRIVATE)
                                                .edit();
                                // Unlike the social path, only the id, login flag and type "Login"
                                // are stored, with no name or photo.
                                editor.putInt("UserIdKey", response.getInt("id"));
                                editor.putBoolean("LoginStatusKey", true);
                                editor.putString("AccountLoginTypeKey", "Login");
                                editor.apply();

                                Toast.makeText(LoginActivity.this, response.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {

                                Toast.makeText(LoginActivity.this, response.getString("message"),
                                        Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Please check your connectivity and try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        FoodLoverSingleton.getInstance(LoginActivity.this).addToRequestQueue(loginRequest);
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in onCreate; a view with no matching case
        // does nothing.
        switch (v.getId()) {
            case R.id.textview_login:
                callLoginAPI();
                break;

            case R.id.textview_register:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(registerIntent);
                // Finishing here keeps the login screen off the back stack behind registration.
                finish();

                break;

            case R.id.imageView_googleSignIn:
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result arrives in onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;

            case R.id.imageView_facebookLogin:
                // Clicks the hidden Facebook LoginButton so the custom image starts the same
                // Facebook flow and callback.
                loginButton.performClick();
                break;
        }
    }
}
