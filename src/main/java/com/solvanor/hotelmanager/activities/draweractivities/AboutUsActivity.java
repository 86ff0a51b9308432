/*
 * Shows a titled text page with a back arrow that closes it. onCreate sets up the toolbar, then
 * takes the title and body text from two overridable methods that return resource ids. Subclasses
 * reuse the whole screen and override only those two ids.
 */
package com.solvanor.hotelmanager.activities.draweractivities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvanor.hotelmanager.R;

/**
 * Used to display the text about the restaurant. Contact us and the terms and conditions are the
 * same screen with their own title and text.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Both hooks run inside onCreate, so an override must return a resource id without relying
        // on state set later.
        setTitle(getTitleResource());
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(getTextResource());
    }

    /**
     * Default ids for the about page; subclasses return their own pair.
     */
    protected int getTitleResource() {
        return R.string.about_us;
    }

    protected int getTextResource() {
        return R.string.about_us_text;
    }
}
