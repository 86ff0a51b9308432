/*
 * Registers a user with the server and records the login locally. callRegisterAPI trims the four
 * fields, stops with a toast if any is empty, and posts them as JSON through the shared Volley
 * queue while a progress bar shows. On a response with status 1 it stores the user id, login flag,
 * name and login type in shared preferences, then closes. CartShowActivity's checkout reads that
 * login flag. Any other status shows the server's message, and a network error shows a
 * connectivity toast.
 */
package com.solvanor.hotelmanager.activities;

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
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.network.FoodLoverAPIs;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;
import com.solvanor.hotelmanager.utils.Keys;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private EditText editTextName, editTextEmail, editTextMobileNumber, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        editTextName = findViewById(R.id.editText_name);
        editTextEmail = findViewById(R.id.editText_emailId);
        editTextMobileNumber = findViewById(R.id.editText_mobileNumber);
        editTextPassword = findViewById(R.id.editText_password);
        mProgressBar = findViewById(R.id.progressBarRegister);

        findViewById(R.id.textview_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRegisterAPI();
            }
        });

        // The regular typeface is set and masking is applied through a transformation method, so
        // the field hides its characters but keeps the normal font.
        editTextPassword.setTypeface(Typeface.DEFAULT);
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void callRegisterAPI() {
        // Final because the response listener stores this name after the request completes.
        final String name = editTextName.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String mobileNumber = editTextMobileNumber.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();
        // Trimming first means a field holding only spaces counts as empty.
        if (name.isEmpty() || email.isEmpty() || mobileNumber.isEmpty() || password.isEmpty()) {
            Toast.makeText(RegisterActivity.this, "Please complete the inputs.", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject mainObj = new JSONObject();
        // put throws only for a null name or a non-finite number; with these string values it
        // completes.
        try {
            mainObj.put("name", name);
            mainObj.put("email", email);
            mainObj.put("phno", mobileNumber);
            mainObj.put("pwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hidden again by whichever listener runs, success or error.
        mProgressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest registerRequest = new JsonObjectRequest(Request.Method.POST,
                FoodLoverAPIs.REGISTER_API, mainObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        mProgressBar.setVisibility(View.GONE);
                        try {
                            // A response without "status" throws, is caught below, and shows
                            // nothing; the progress bar is already hidden.
                            if (response.getInt("status") == 1) {

                                SharedPreferences.Editor editor =
                                        getSharedPreferences(Keys.SHARED_PREFERENCE_KEY, MODE_PRIVATE)
                                                .edit();
                                // A response without "id" throws before apply, so none of these
                                // values are stored.
                                editor.putInt(Keys.USER_ID_KEY, response.getInt("id"));
                                editor.putBoolean(Keys.LOGIN_STATUS_KEY, true);
                                editor.putString(Keys.USER_NAME_KEY, name);
                                editor.putString(Keys.ACCOUNT_LOGIN_TYPE, Keys.NORMAL_REGISTER);
                                // Written in the background; the login flag is what
                                // CartShowActivity checks before allowing checkout.
                                editor.apply();

                                Toast.makeText(RegisterActivity.this, response.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                                // Returns to the screen that opened registration.
                                finish();
                            } else {
                                Toast.makeText(RegisterActivity.this, response.getString("message"),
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
                Toast.makeText(RegisterActivity.this, "Please check your connectivity and try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Uses the single app-wide queue rather than creating one per request.
        FoodLoverSingleton.getInstance(RegisterActivity.this).addToRequestQueue(registerRequest);
    }
}
