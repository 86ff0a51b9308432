/*
 * Base for the screen tests. startServer fills the static server before a subclass's tests run,
 * and waitUntil lets tests wait for the server's answers by pumping the main looper. register
 * drives the register screen through waitUntil. Subclasses read server to restore the server
 * address after repointing it.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solvanor.hotelmanager.activities.RegisterActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import restaurant.RestaurantServer;

/**
 * Starts the replacement restaurant server once and points the app's requests at it.
 */
public abstract class ServerTestSupport {

    protected static RestaurantServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs for each subclass, so the null check keeps the one server in the
        // static field instead of starting another while it is set.
        if (server == null) {
            server = RestaurantServer.start(0);
            System.setProperty("foodlover.server", server.getBaseUrl());
        }
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up 10 seconds after the call. The condition is checked before the deadline, so a
        // condition met in the last round still passes; fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for the server's answer");
            }
            // The pause lets request threads make progress between rounds.
            Thread.sleep(10);
        }
    }

    /** Registers a user the way a user does, on the register screen, and waits for its answer. */
    public static RegisterActivity register(String name, String email, String phone, String password)
            throws InterruptedException {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText_name)).setText(name);
        ((EditText) activity.findViewById(R.id.editText_emailId)).setText(email);
        ((EditText) activity.findViewById(R.id.editText_mobileNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.editText_password)).setText(password);
        activity.findViewById(R.id.textview_register).performClick();
        // Waits for the progress bar to leave VISIBLE. If it is never shown, as when the inputs
        // are refused, the first check already passes and the activity comes back at once.
        waitUntil(() -> activity.findViewById(R.id.progressBarRegister).getVisibility() != android.view.View.VISIBLE);
        return activity;
    }
}
