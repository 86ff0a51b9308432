/*
 * Checks the home screen's navigation drawer: each menu item starts its screen, the header
 * reflects the stored login, and logout clears the stored login for each account type. State
 * passes only through the app's shared preferences, so tests that need a logged-in header write
 * the keys first and then build a new HomeActivity, which reads them during setup.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.material.navigation.NavigationView;
import com.solvanor.hotelmanager.activities.CartShowActivity;
import com.solvanor.hotelmanager.activities.LoginActivity;
import com.solvanor.hotelmanager.activities.draweractivities.AboutUsActivity;
import com.solvanor.hotelmanager.activities.draweractivities.ContactusActivity;
import com.solvanor.hotelmanager.activities.draweractivities.GalleryActivity;
import com.solvanor.hotelmanager.activities.draweractivities.OrderDetailActivity;
import com.solvanor.hotelmanager.activities.draweractivities.TandCActivity;
import com.solvanor.hotelmanager.activities.draweractivities.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferenceKey", 0);
    }

    /**
     * Takes the next intent the activity started and returns its target class name. If nothing was
     * started, getNextStartedActivity returns null and this throws a NullPointerException.
     */
    private static String started(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.navigationView_dashBoard);
        // items and screens are parallel: each drawer item must open the class at the same index.
        // action_news opens TandCActivity.
        int[] items = {R.id.action_aboutUs, R.id.action_contactUs, R.id.action_news,
                R.id.action_yourOrders, R.id.action_gallery, R.id.action_myCart};
        Class<?>[] screens = {AboutUsActivity.class, ContactusActivity.class, TandCActivity.class,
                OrderDetailActivity.class, GalleryActivity.class, CartShowActivity.class};
        // Only the first three screens show a fixed text, so texts is shorter and the loop checks
        // the text for those alone.
        int[] texts = {R.string.about_us_text, R.string.contact_us_text, R.string.terms_text};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < texts.length) {
                // asSubclass types the class as AboutUsActivity so tv_info can be read. It would
                // throw ClassCastException for a screen that is not one, which the i <
                // texts.length guard keeps away.
                AboutUsActivity screen = Robolectric.buildActivity(screens[i].asSubclass(AboutUsActivity.class), intent).setup().get();
                assertEquals(home.getString(texts[i]), ((TextView) screen.findViewById(R.id.tv_info)).getText().toString());
            }
        }
    }

    @Test
    public void headerShowsTheUserAndItsAccountDependsOnTheLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View header = ((NavigationView) home.findViewById(R.id.navigationView_dashBoard)).getHeaderView(0);
        // With no stored login the header shows the welcome text, and both the account icon and
        // logout lead to the login screen.
        assertEquals("Welcome to O2 - Food", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        header.findViewById(R.id.iv_account).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        header.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));

        preferences().edit().putBoolean("LoginStatusKey", true).putString("UserNameKey", "Asha").commit();
        // The header is filled during setup, so a new activity is built to pick up the stored
        // name.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        header = ((NavigationView) home.findViewById(R.id.navigationView_dashBoard)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        header.findViewById(R.id.iv_account).performClick();
        assertEquals(UserDetailsActivity.class.getName(), started(home));
    }

    @Test
    public void logoutClearsTheStoredLoginForEachLoginType() {
        // Starts the provider that initialises the Facebook SDK, as the manifest does on a device,
        // before any logout runs with the FacebookLogin type.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        for (String type : new String[] {"Login", "FacebookLogin", "googleLogin"}) {
            // Each pass stores a complete login of one type, then builds a new home screen to read
            // it.
            preferences().edit().putBoolean("LoginStatusKey", true).putString("AccountLoginTypeKey", type)
                    .putInt("UserIdKey", 7).putString("UserNameKey", "Asha").commit();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View header = ((NavigationView) home.findViewById(R.id.navigationView_dashBoard)).getHeaderView(0);
            header.findViewById(R.id.tv_logout).performClick();
            // contains() is false only when the keys were removed, not merely set to false or
            // zero.
            assertFalse(preferences().contains("LoginStatusKey"));
            assertFalse(preferences().contains("UserIdKey"));
            assertEquals("Welcome to O2 - Food", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
            // After logout the same header behaves as logged out, so a second logout click opens
            // the login screen.
            header.findViewById(R.id.tv_logout).performClick();
            assertEquals(LoginActivity.class.getName(), started(home));
        }
    }
}
