package com.solvanor.hotelmanager.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley RequestQueue.
 *
 * When the system property "foodlover.server" is given (for example http://127.0.0.1:8080), every
 * request for https://<host>/tm-api-orderonline-food/... goes to that server instead; unset, every
 * URL is sent as the code has it.
 */
public class FoodLoverSingleton {

    private static final String SERVER_PROPERTY = "foodlover.server";
    /**
     * Anchored at the start; the host is anything up to the first slash. Only https URLs under
     * this path are rewritten, and all others pass unchanged.
     */
    private static final String API_PATH = "^https://[^/]+/tm-api-orderonline-food/";

    private static FoodLoverSingleton mInstance;
    private RequestQueue mRequestQueue;

    private FoodLoverSingleton(Context context) {
        // Holds the application context, so the queue never keeps an activity alive.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Read on every request, so a change to the property applies from the next
                // request.
                String server = System.getProperty(SERVER_PROPERTY);
                if (server == null || server.isEmpty()) {
                    return originalUrl;
                }
                return originalUrl.replaceFirst(API_PATH, server + "/tm-api-orderonline-food/");
            }
        }));
    }

    /**
     * Synchronized so two first calls create only one queue. The context matters only on the first
     * call.
     */
    public static synchronized FoodLoverSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FoodLoverSingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
