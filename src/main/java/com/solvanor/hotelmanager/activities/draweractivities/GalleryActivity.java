/*
 * Fetches a list of gallery image links from the server and shows them in a grid. onCreate sets up
 * the toolbar and the views, then getTheGalleryImages sends one GET request through the Volley
 * queue obtained from FoodLoverSingleton. The success callback turns the JSON array into a list of
 * URL strings for GalleryAdapter. Both callbacks hide the progress bar, so it disappears whatever
 * the outcome.
 */
package com.solvanor.hotelmanager.activities.draweractivities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.adapters.GalleryAdapter;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {

    private GridView gridView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow just finishes this activity instead of navigating to a parent
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        gridView = findViewById(R.id.gridView_gallery);
        mProgressBar = findViewById(R.id.progress_bar);

        getTheGalleryImages();
    }

    private void getTheGalleryImages() {

        // Volley delivers both listeners on the main thread, which is why they can change views
        // directly.
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, "https://foodorder.example/tm-api-orderonline-food/gallery.php?method=getGallery", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("FoodLover", response.toString());
                List<String> imageLinks = new ArrayList<>();
                // Each element must be an object holding an "image" string, and an element that
                // fails this is logged and skipped, so [{"image":"a"},{"x":1}] yields ["a"]; an
                // empty array gives the grid an empty adapter.
                for(int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        imageLinks.add(obj.getString("image"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The adapter is built only after the whole array has been read, so the grid is
                // set once per response.
                GalleryAdapter galleryAdapter = new GalleryAdapter(imageLinks, GalleryActivity.this);
                gridView.setAdapter(galleryAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("FoodLover", error.toString());
                // On failure no adapter is ever set on the grid, and the user only sees this short
                // toast.
                Toast.makeText(GalleryActivity.this, "Please check your connectivity", Toast.LENGTH_SHORT).show();
            }
        });
        FoodLoverSingleton.getInstance(GalleryActivity.this).addToRequestQueue(arrayRequest);
    }
}
