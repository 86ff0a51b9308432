/*
 * Builds the launcher HomeActivity against the server from ServerTestSupport and checks what it
 * loads. The home screen fetches categories, several menu rows and the outlet settings in the
 * background, so each test polls with waitUntil before asserting. The first test checks item
 * counts and the settings written to shared preferences. The second clicks items and buttons and
 * checks the intents they start.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvanor.hotelmanager.activities.CartShowActivity;
import com.solvanor.hotelmanager.activities.MenuDetailActivity;
import com.solvanor.hotelmanager.activities.MenuListActivity;
import com.solvanor.hotelmanager.activities.draweractivities.UserDetailsActivity;
import com.solvanor.hotelmanager.pojos.Category;
import com.solvanor.hotelmanager.pojos.CategoryList;
import com.solvanor.hotelmanager.pojos.Menu;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestSupport {

    @Test
    public void homeShowsTheServersCategoriesMenusAndSettings() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager slider = activity.findViewById(R.id.viewPager_sliderFeatured);
        // The featured slider has three pages as soon as setup finishes, without waiting for the
        // server.
        assertEquals(3, slider.getAdapter().getCount());

        RecyclerView categories = activity.findViewById(R.id.mrecyclerViewCategory);
        // The variable names record the category each row shows: 104, 105, 106, then 104 again.
        RecyclerView row104 = activity.findViewById(R.id.singleProductsRecyclerView);
        RecyclerView row105 = activity.findViewById(R.id.singleSmartProductsRecyclerView);
        RecyclerView row106 = activity.findViewById(R.id.recyclerViewGridLayout);
        RecyclerView row104again = activity.findViewById(R.id.singleSmartProductsRecyclerView2);
        SharedPreferences preferences = activity.getSharedPreferences("SharedPreferenceKey", 0);
        // Each adapter is set only once its response arrives, and GSTKey appears once the settings
        // are stored, so all six conditions must hold before any count is read.
        waitUntil(() -> categories.getAdapter() != null && row104.getAdapter() != null
                && row105.getAdapter() != null && row106.getAdapter() != null
                && row104again.getAdapter() != null && preferences.contains("GSTKey"));

        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals(3, row104.getAdapter().getItemCount());
        assertEquals(3, row105.getAdapter().getItemCount());
        assertEquals(2, row106.getAdapter().getItemCount());
        assertEquals(3, row104again.getAdapter().getItemCount());
        // These are the values the cart screen's bill uses: GST 5 (25 on 500), delivery charge 30
        // and minimum order 150. The branch id is stored as a string, not an int.
        assertEquals(5, preferences.getInt("GSTKey", 0));
        assertEquals(30, preferences.getInt("DeliveryPriceKey", 0));
        assertEquals(150, preferences.getInt("DeliveryMinAmountKey", 0));
        assertEquals("1", preferences.getString("BranchIdKey", null));
    }

    @Test
    public void homeControlsOpenTheirScreens() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.mrecyclerViewCategory);
        RecyclerView row = activity.findViewById(R.id.singleProductsRecyclerView);
        // A view holder exists only after the adapter is set and the item is laid out, so this
        // waits until both clicked items exist.
        waitUntil(() -> categories.findViewHolderForAdapterPosition(1) != null
                && row.findViewHolderForAdapterPosition(0) != null);

        // Position 1 of the categories list is category 105, and the intent also carries the whole
        // list of five categories.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent menus = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuListActivity.class.getName(), menus.getComponent().getClassName());
        assertEquals(105, ((Category) menus.getSerializableExtra("CategorySelectedKey")).getCategoryId());
        assertEquals(5, ((CategoryList) menus.getSerializableExtra("CategoryListKey")).getCategoryList().size());

        // The first item of the category 104 row is Paneer Tikka, passed whole as a serialized
        // Menu.
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Paneer Tikka", ((Menu) detail.getSerializableExtra("MenuSelectedKey")).getName());

        // The cart button, the account action and the home action each start a screen. The account
        // action opens user details here with no stored login, and the home action starts a new
        // HomeActivity.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(CartShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.action_myAccount).performClick();
        assertEquals(UserDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.action_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
