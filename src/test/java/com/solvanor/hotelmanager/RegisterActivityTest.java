/*
 * Checks registration from the register screen against the test server. A successful sign-up must
 * close the screen, store the login in the SharedPreferenceKey preferences and make the profile
 * screen show the user. A second sign-up with the same email must be refused, and an empty field
 * must be caught before anything is stored.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.solvanor.hotelmanager.activities.RegisterActivity;
import com.solvanor.hotelmanager.activities.draweractivities.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTestSupport {

    @Test
    public void registeringStoresTheLoginAndTheProfileShowsTheUser() throws Exception {
        // register returns once the progress bar is no longer visible; isFinishing then tells
        // whether the screen closed itself after success.
        RegisterActivity activity = register("Ravi Kumar", "ravi@example.com", "9876543210", "secret");
        assertTrue(activity.isFinishing());
        SharedPreferences preferences = activity.getSharedPreferences("SharedPreferenceKey", 0);
        assertTrue(preferences.getBoolean("LoginStatusKey", false));
        assertEquals("Ravi Kumar", preferences.getString("UserNameKey", null));
        assertEquals("NormalRegister", preferences.getString("AccountLoginTypeKey", null));

        // A fresh profile screen is expected to fetch and show the registered user. Waiting for
        // GONE is stricter than register's not-VISIBLE check.
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        waitUntil(() -> profile.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("9876543210", ((TextView) profile.findViewById(R.id.tv_mobileNumber)).getText().toString());

        RegisterActivity again = register("Ravi K", "ravi@example.com", "9876543210", "other");
        assertFalse(again.isFinishing());
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        // With an empty email the progress bar is not expected to show, so register's wait ends on
        // its first check.
        RegisterActivity activity = register("Ravi", "", "9876543210", "secret");
        assertEquals("Please complete the inputs.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("SharedPreferenceKey", 0).contains("LoginStatusKey"));
    }
}
