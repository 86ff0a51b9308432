/*
 * Reuses the inherited info screen, supplying the terms title and text resources.
 */
package com.solvanor.hotelmanager.activities.draweractivities;

import com.solvanor.hotelmanager.R;

/**
 * Used to display terms of ordering.
 */
public class TandCActivity extends AboutUsActivity {

    @Override
    protected int getTitleResource() {
        return R.string.terms;
    }

    @Override
    protected int getTextResource() {
        return R.string.terms_text;
    }
}
