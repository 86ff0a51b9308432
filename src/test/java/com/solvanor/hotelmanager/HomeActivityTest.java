package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
        assertEquals(3, slider.getAdapter().getCount());

        RecyclerView categories = activity.findViewById(R.id.mrecyclerViewCategory);
        RecyclerView row104 = activity.findViewById(R.id.singleProductsRecyclerView);
        RecyclerView row105 = activity.findViewById(R.id.singleSmartProductsRecyclerView);
        RecyclerView row106 = activity.findViewById(R.id.recyclerViewGridLayout);
        RecyclerView row104again = activity.findViewById(R.id.singleSmartProductsRecyclerView2);
        SharedPreferences preferences = activity.getSharedPreferences("SharedPreferenceKey", 0);
        waitUntil(() -> categories.getAdapter() != null && row104.getAdapter() != null
                && row105.getAdapter() != null && row106.getAdapter() != null
                && row104again.getAdapter() != null && preferences.contains("GSTKey"));

        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals(3, row104.getAdapter().getItemCount());
        assertEquals(3, row105.getAdapter().getItemCount());
        assertEquals(2, row106.getAdapter().getItemCount());
        assertEquals(3, row104again.getAdapter().getItemCount());
        assertEquals(5, preferences.getInt("GSTKey", 0));
        assertEquals(30, preferences.getInt("DeliveryPriceKey", 0));
        assertEquals(150, preferences.getInt("DeliveryMinAmountKey", 0));
        assertEquals("1", preferences.getString("BranchIdKey", null));
    }
}
