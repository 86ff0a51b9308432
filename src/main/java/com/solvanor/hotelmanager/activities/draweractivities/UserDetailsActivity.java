/*
 * Shows the signed-in user's name, email and phone number fetched from the server, along with a
 * profile picture loaded from a stored URL. onCreate binds the views and calls
 * getTheAccountDetailsFromServer, which posts the stored user id as a JSON body. The success
 * callback passes the reply to parseAndShowTheData, which fills the three text views and loads the
 * image.
 */
package com.solvanor.hotelmanager.activities.draweractivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to display the Account Details of a user.
 */
public class UserDetailsActivity extends AppCompatActivity {

    private SharedPreferences mSharedPreferences;
    private CircleImageView circleImageViewProfile;
    private TextView tvUserName, tvEmail, tvMobileNumber;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow just finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // OrderDetailActivity opens this same preference file, which holds both the user id and
        // the image URL read further down.
        mSharedPreferences = getSharedPreferences("SharedPreferenceKey", Context.MODE_PRIVATE);

        circleImageViewProfile = findViewById(R.id.iv_profileImage);
        tvUserName = findViewById(R.id.tv_name);
        tvEmail = findViewById(R.id.tv_email);
        tvMobileNumber = findViewById(R.id.tv_mobileNumber);
        mProgressBar = findViewById(R.id.progress_bar);

        getTheAccountDetailsFromServer();

    }

    /**
     * Used to retrieve the account details of the user who is logged in currently
     */
    private void getTheAccountDetailsFromServer() {
        // The body is {"id": <stored id>}, and 0 is sent when no id has been stored.
        JSONObject object = new JSONObject();
        try {
            object.put("id", mSharedPreferences.getInt("UserIdKey", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("FoodLover", "User ID "+mSharedPreferences.getInt("UserIdKey", 0));

        // The request goes out as a POST with the JSON body, and Volley runs both listeners on the
        // main thread, so they may update views.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, "https://foodorder.example/tm-api-orderonline-food/users.php?method=ViewProfile", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("FoodLover", "Success "+response.toString());
                parseAndShowTheData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the bar is hidden and the user is told; the fields keep whatever text
                // the layout gives them.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(UserDetailsActivity.this,
                        "Please check your connectivity and try again.", Toast.LENGTH_SHORT).show();
            }
        });
        FoodLoverSingleton.getInstance(UserDetailsActivity.this).addToRequestQueue(objectRequest);
    }

    /**
     * Used to parse the response and use that data to set it to the text views.
     *
     * @param object : JSON object representing the response from the server.
     */
    private void parseAndShowTheData(JSONObject object) {
        // Each field starts as NA and is read in its own try, so a missing key leaves only that
        // field as NA while the others still show.
        String name = "NA", email = "NA", mobileNumber = "NA";

        try {
            name = object.getString("name");
            // getString turns a JSON null into the text "null", so that value, and a literal
            // "null" string, are both displayed as NA.
            if(name.equals("null")){
                name = "NA";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            email = object.getString("email");
            if(email.equals("null")){
                email = "NA";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The phone number comes from the "phno" key.
            mobileNumber = object.getString("phno");
            if(mobileNumber.equals("null")){
                mobileNumber = "NA";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tvUserName.setText(name);
        tvEmail.setText(email);
        tvMobileNumber.setText(mobileNumber);
        // The picture URL comes from the preference "SocialImageUrlKey" rather than from the
        // server reply, with the fallback text used as the URL when nothing is stored; the image
        // is resized to 250 by 250, and any failed load shows the man drawable instead.
        Picasso.with(this).load(mSharedPreferences.getString("SocialImageUrlKey", "hello")).resize(250, 250).error(R.drawable.man).into(circleImageViewProfile);
    }
}
