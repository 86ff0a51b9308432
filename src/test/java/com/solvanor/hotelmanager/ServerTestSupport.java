package com.solvanor.hotelmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import restaurant.RestaurantServer;

/**
 * Starts the replacement restaurant server once and points the app's requests at it.
 */
public abstract class ServerTestSupport {

    protected static RestaurantServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = RestaurantServer.start(0);
            System.setProperty("foodlover.server", server.getBaseUrl());
        }
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for the server's answer");
            }
            Thread.sleep(10);
        }
    }
}
