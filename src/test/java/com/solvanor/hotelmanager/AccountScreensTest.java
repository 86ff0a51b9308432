/*
 * Robolectric tests for three drawer screens, run against the local test server supplied by
 * ServerTestSupport. The profile test first creates a user through the server's social-login
 * endpoint, stores that id in preferences, then waits for the screen's request to finish. The
 * gallery test waits for the grid's adapter, and the web-page test checks the URL and title taken
 * from the intent.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvanor.hotelmanager.activities.draweractivities.BookTableActivity;
import com.solvanor.hotelmanager.activities.draweractivities.GalleryActivity;
import com.solvanor.hotelmanager.activities.draweractivities.UserDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTestSupport {

    @Test
    public void profileShowsNaForWhatTheServerHoldsAsNull() throws Exception {
        // A social login stores no phone number.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl()
                + "/tm-api-orderonline-food/users.php?method=socialLogin").openConnection();
        // Enables a request body, which makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"name\":\"Kiran\",\"email\":\"kiran@example.com\",\"photo\":\"\",\"flag\":\"G\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The created user's id from the response is what the profile screen will ask the server
        // for.
        int id = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("id");
        // commit writes the id synchronously, so it is in place before the activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferenceKey", 0).edit()
                .putInt("UserIdKey", id).commit();

        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        // The progress bar hides when the request completes, so waiting on it waits for the
        // server's reply.
        waitUntil(() -> profile.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("Kiran", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("kiran@example.com", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
        // The social login sent no phone number, so the screen shows "NA" in its place.
        assertEquals("NA", ((TextView) profile.findViewById(R.id.tv_mobileNumber)).getText().toString());
    }

    @Test
    public void galleryFillsTheGridWithTheServersImages() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridView_gallery);
        waitUntil(() -> grid.getAdapter() != null);
        // Three is the number of gallery images the test server returns.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void webPageLoadsTheGivenUrlUnderTheGivenTitle() {
        Intent intent = new Intent().putExtra("UrlKey", "http://127.0.0.1/book-a-table")
                .putExtra("WebPageNameKey", "Book a table");
        // No page is fetched; the shadow only records which URL the activity asked the WebView to
        // load.
        BookTableActivity page = Robolectric.buildActivity(BookTableActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/book-a-table",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Book a table", page.getTitle().toString());
    }
}
