/*
 * Drives the menu screen against the test server. Each test opens MenuListActivity, either by
 * tapping a category in HomeActivity's grid and replaying the intent that tap started, or from a
 * hand-built intent. It then uses menusOf to wait until the matching category page has loaded and
 * namesOf to read its rows in adapter order. All waiting goes through ServerTestSupport.waitUntil.
 * The last test briefly repoints the shared foodlover.server property and then restores it, so
 * later tests still reach the server.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvanor.hotelmanager.activities.MenuListActivity;
import com.solvanor.hotelmanager.fragments.ProductListFragment;
import com.solvanor.hotelmanager.pojos.Category;
import com.solvanor.hotelmanager.pojos.CategoryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuListActivityTest extends ServerTestSupport {

    /**
     * The grid's rows exist only once the categories have come back and been bound, so the row at
     * position is waited for before it is clicked. Robolectric records the started activity rather
     * than launching it, and the new MenuListActivity is built from that recorded intent, extras
     * included.
     */
    private MenuListActivity openFromTheHomeGrid(int position) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.mrecyclerViewCategory);
        waitUntil(() -> categories.findViewHolderForAdapterPosition(position) != null);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MenuListActivity.class, intent).setup().get();
    }

    /**
     * Finds the page for categoryId by scanning every fragment for a ProductListFragment whose
     * CategorySelectedKey argument carries that id. A page counts as loaded once its list has an
     * adapter or its no-items text is showing, so one call serves both full and empty categories
     * and returns that page's ListView.
     */
    private static ListView menusOf(MenuListActivity activity, int categoryId) throws Exception {
        // A one-slot array, because the lambda cannot assign a local; it carries the list out of
        // waitUntil.
        ListView[] found = new ListView[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                Category category = fragment instanceof ProductListFragment
                        ? (Category) fragment.getArguments().getSerializable("CategorySelectedKey") : null;
                // The view is null until the pager has created that page, so such a fragment just
                // means another round.
                if (category != null && category.getCategoryId() == categoryId && fragment.getView() != null) {
                    found[0] = fragment.getView().findViewById(R.id.listView_menus);
                    return found[0].getAdapter() != null
                            || fragment.getView().findViewById(R.id.tv_noItems).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Joins the menu names in adapter order, each followed by a semicolon, so two rows give A;B;
     * with a trailing semicolon. Each row is built with no view to reuse, so it reads the
     * adapter's current data rather than what is on screen.
     */
    private static String namesOf(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.textview_menuName)).getText()).append(";");
        }
        return names.toString();
    }

    @Test
    public void opensAtTheTappedCategoryAndSortsItsMenus() throws Exception {
        // Tapping grid position 1 is expected to open the pager on page 1, titled Main Course,
        // whose category id is 105.
        MenuListActivity activity = openFromTheHomeGrid(1);
        ViewPager pager = activity.findViewById(R.id.viewPager_menus);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Main Course", pager.getAdapter().getPageTitle(1));
        assertEquals("Veg Biryani;Butter Chicken;Dal Makhani;", namesOf(menusOf(activity, 105)));

        // Each sort option reorders the open page in place: by name, then by price giving Dal
        // Makhani < Veg Biryani < Butter Chicken, then the reverse. The pager must stay on page 1
        // throughout.
        shadowOf(activity).clickMenuItem(R.id.action_sortAtoZ);
        assertEquals("Butter Chicken;Dal Makhani;Veg Biryani;", namesOf(menusOf(activity, 105)));
        shadowOf(activity).clickMenuItem(R.id.action_sortPriceLowToHigh);
        assertEquals("Dal Makhani;Veg Biryani;Butter Chicken;", namesOf(menusOf(activity, 105)));
        shadowOf(activity).clickMenuItem(R.id.action_sortPriceHighToLow);
        assertEquals("Butter Chicken;Veg Biryani;Dal Makhani;", namesOf(menusOf(activity, 105)));
        assertEquals(1, pager.getCurrentItem());

        // Page 4 belongs to category 108, which the test expects to have no menus; menusOf then
        // returns once the no-items text is visible.
        pager.setCurrentItem(4);
        ListView empty = menusOf(activity, 108);
        // The text is looked up through the list's parent, so this needs tv_noItems to sit in the
        // same layout as listView_menus.
        assertEquals(View.VISIBLE, ((View) empty.getParent()).findViewById(R.id.tv_noItems).getVisibility());
    }

    @Test
    public void addingFromARowUpdatesTheCartSummary() throws Exception {
        MenuListActivity activity = openFromTheHomeGrid(0);
        ListView list = menusOf(activity, 104);
        View row = list.getAdapter().getView(0, null, list);
        // Three increments and one decrement leave a quantity of 2 on the first Starters row
        // before it goes to the cart.
        row.findViewById(R.id.textview_plusTheQuantity).performClick();
        row.findViewById(R.id.textview_plusTheQuantity).performClick();
        row.findViewById(R.id.textview_plusTheQuantity).performClick();
        row.findViewById(R.id.textview_minusQuantity).performClick();
        row.findViewById(R.id.imageview_addToCart).performClick();

        TextView[] items = new TextView[1];
        // The summary view may not exist yet, so the lookup is repeated each round and kept in
        // items, letting the same check read its text.
        waitUntil(() -> (items[0] = activity.findViewById(R.id.textview_itemsInCart)) != null
                && items[0].getText().toString().equals("2 Items in Cart"));
        assertEquals("Rs 360.0", ((TextView) activity.findViewById(R.id.textview_totalPriceInCart)).getText().toString());
    }

    @Test
    public void recycledRowsShowTheirOwnItem() throws Exception {
        MenuListActivity activity = openFromTheHomeGrid(0);
        ListView list = menusOf(activity, 104);
        // A row built for position 1, whose plus click is expected to hide its ll_menuType block.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.textview_plusTheQuantity).performClick();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_menuType).getVisibility());

        // Handing that changed row back as the view to reuse for position 2 must reset it:
        // quantity 0 and ll_menuType visible again, not position 1's state.
        row = list.getAdapter().getView(2, row, list);
        assertEquals("0", ((TextView) row.findViewById(R.id.textview_quantitySelected)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_menuType).getVisibility());
    }

    @Test
    public void leavingBeforeTheMenusFailDoesNotCrash() throws Exception {
        // Built by hand rather than from the grid, so no HomeActivity or grid load comes before
        // the activity.
        Category starters = new Category(104, "Starters", "starters");
        Intent intent = new Intent().putExtra("CategorySelectedKey", starters)
                .putExtra("CategoryListKey", new CategoryList(Arrays.asList(starters, new Category(105, "Main Course", "main_course"))));
        // A listening socket on a free loopback port that never accepts. The app's request
        // connects but gets no answer and stays pending.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        System.setProperty("foodlover.server", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            // The whole lifecycle runs to destroy while that request is still pending.
            Robolectric.buildActivity(MenuListActivity.class, intent).setup().pause().stop().destroy();
            // Closing the socket makes the pending request fail after the activity is gone. An
            // exception from that late error delivery would surface while waitUntil idles the
            // looper and fail the test.
            silent.close();
            waitUntil(() -> ShadowLog.getLogsForTag("FoodLover").stream().anyMatch(log -> log.msg.contains("NoConnectionError")));
        } finally {
            // Restored in finally, so even a failure here leaves later tests pointed at the shared
            // server.
            System.setProperty("foodlover.server", server.getBaseUrl());
        }
    }
}
