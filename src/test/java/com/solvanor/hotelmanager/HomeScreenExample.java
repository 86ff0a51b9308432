/*
 * Starts HomeActivity against the server and waits until every home list has laid out all its
 * items. It then prints one line per list with each item's category or product name and price,
 * followed by the name in the drawer header.
 */
package com.solvanor.hotelmanager;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Not part of the test run: the README's start command runs it. It starts the replacement
 * restaurant server, starts the launcher HomeActivity under Robolectric pointed at it, and prints
 * what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2400dp")
public class HomeScreenExample extends ServerTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("Restaurant server: " + server.getBaseUrl());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // ids and titles are parallel, and each title names the category that row shows.
        int[] ids = {R.id.mrecyclerViewCategory, R.id.singleProductsRecyclerView,
                R.id.singleSmartProductsRecyclerView, R.id.recyclerViewGridLayout,
                R.id.singleSmartProductsRecyclerView2};
        String[] titles = {"Categories", "Row 1 (category 104)", "Row 2 (category 105)",
                "Row 3 (category 106)", "Row 4 (category 104)"};
        // A RecyclerView has child views only for items it has laid out, so the wait requires as
        // many children as items. The tall, wide screen qualifier lets them all fit.
        waitUntil(() -> {
            for (int id : ids) {
                RecyclerView list = home.findViewById(id);
                if (list.getAdapter() == null || list.getChildCount() < list.getAdapter().getItemCount()) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < ids.length; i++) {
            RecyclerView list = home.findViewById(ids[i]);
            StringBuilder line = new StringBuilder(titles[i] + ":");
            for (int c = 0; c < list.getChildCount(); c++) {
                ViewGroup item = (ViewGroup) list.getChildAt(c);
                // Category items have categoryName, and product items have productName and
                // priceTv. Because text() yields empty for a missing id, one append works for both
                // kinds, and the price is wrapped in parentheses only when present.
                line.append("  ").append(text(item, R.id.categoryName)).append(text(item, R.id.productName))
                        .append(text(item, R.id.priceTv).isEmpty() ? "" : " (" + text(item, R.id.priceTv) + ")");
            }
            System.out.println(line);
        }
        ViewGroup header = (ViewGroup) ((com.google.android.material.navigation.NavigationView)
                home.findViewById(R.id.navigationView_dashBoard)).getHeaderView(0);
        System.out.println("Drawer header: " + text(header, R.id.tv_name));
    }

    /**
     * Returns empty text rather than failing when the parent has no view with that id.
     */
    private static String text(ViewGroup parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
