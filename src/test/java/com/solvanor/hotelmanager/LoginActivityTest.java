/*
 * Exercises the login screen's three ways in: email and password against the server, Google
 * sign-in, and Facebook login. A new LoginActivity is built before each test. The email test waits
 * on the progress bar, the Google test feeds a sign-in result back by hand and waits for the
 * screen to finish, and each test reads the outcome back from the shared preferences the login
 * writes.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solvanor.hotelmanager.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestSupport {

    private LoginActivity activity;

    @Before
    public void openTheLoginScreen() {
        // As on a device, the provider the manifest declares initialises the Facebook SDK first.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns once the progress bar is not visible, so a login that went to the server has been
     * answered before the caller checks the toast and preferences.
     */
    private void logIn(String email, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.editText_emailId)).setText(email);
        ((EditText) activity.findViewById(R.id.editText_password)).setText(password);
        activity.findViewById(R.id.textview_login).performClick();
        waitUntil(() -> activity.findViewById(R.id.progressBarLogin).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void emailLoginChecksTheInputsAndThePassword() throws Exception {
        register("Meera", "meera@example.com", "9000000001", "right");
        SharedPreferences preferences = activity.getSharedPreferences("SharedPreferenceKey", 0);
        // Starts from empty preferences so the checks below see only what these logins write.
        preferences.edit().clear().commit();

        // An empty password gets the incomplete-inputs toast.
        logIn("meera@example.com", "");
        assertEquals("Please complete the inputs.", ShadowToast.getTextOfLatestToast());

        // A wrong password keeps the screen open and leaves the login flag unset.
        logIn("meera@example.com", "wrong");
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(preferences.getBoolean("LoginStatusKey", false));

        // The right password closes the screen and stores the login flag, the Login account type
        // and a positive user id.
        logIn("meera@example.com", "right");
        assertTrue(activity.isFinishing());
        assertTrue(preferences.getBoolean("LoginStatusKey", false));
        assertEquals("Login", preferences.getString("AccountLoginTypeKey", null));
        assertTrue(preferences.getInt("UserIdKey", 0) > 0);
    }

    @Test
    public void googleSignInReachesSocialLogin() throws Exception {
        // The Google image starts the sign-in hub for a result.
        activity.findViewById(R.id.imageView_googleSignIn).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(signIn.getComponent().getClassName().contains("SignInHubActivity"));

        // Builds a signed-in account from JSON, carrying the id, email, display name and photo URL
        // that the screen passes on.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-42\",\"email\":\"lata@example.com\","
                + "\"displayName\":\"Lata\",\"photoUrl\":\"http://127.0.0.1/lata.png\","
                + "\"expirationTime\":\"9999999999\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"g-42\"}");
        // Hands the account back as the sign-in screen's result. The social login then goes to the
        // server, so the test waits until the activity finishes.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitUntil(() -> activity.isFinishing());
        SharedPreferences preferences = activity.getSharedPreferences("SharedPreferenceKey", 0);
        assertTrue(preferences.getBoolean("LoginStatusKey", false));
        assertEquals("Lata", preferences.getString("UserNameKey", null));
        assertEquals("http://127.0.0.1/lata.png", preferences.getString("SocialImageUrlKey", null));
        // The Google display name and photo URL are stored along with the googleLogin account
        // type.
        assertEquals("googleLogin", preferences.getString("AccountLoginTypeKey", null));
    }

    @Test
    public void facebookImageStartsTheSdksLogin() {
        // The Facebook image hands off to the SDK's own login activity for a result.
        activity.findViewById(R.id.imageView_facebookLogin).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
    }
}
