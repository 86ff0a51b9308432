package com.solvanor.hotelmanager.activities.draweractivities;

import com.solvanor.hotelmanager.R;

/**
 * Used to display how to reach the restaurant.
 */
public class ContactusActivity extends AboutUsActivity {

    /**
     * Same screen as about us, with the contact title and text.
     */
    @Override
    protected int getTitleResource() {
        return R.string.contact_us;
    }

    @Override
    protected int getTextResource() {
        return R.string.contact_us_text;
    }
}
