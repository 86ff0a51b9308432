/*
 * Shows the menus of every category as pager pages with tabs, opened on the category the intent
 * names. The category list and the selected category both come from intent extras. Each page comes
 * from MenuListFragmentPagerAdapter with a sort type, and a sort choice in the options menu
 * rebuilds the pager while keeping the current tab. The cart summary is a CartFragment in its own
 * frame. It is replaced by a fresh one at startup and on each "Data" broadcast, through a receiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.solvanor.hotelmanager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.adapters.MenuListFragmentPagerAdapter;
import com.solvanor.hotelmanager.fragments.CartFragment;
import com.solvanor.hotelmanager.pojos.Category;
import com.solvanor.hotelmanager.pojos.CategoryList;

import java.util.List;

/**
 * The menus of every category, a tab each, opened at the category tapped on the home screen, with
 * the cart summary below them.
 */
public class MenuListActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private List<Category> mCategoryList;

    // The list fragments broadcast "Data" after every cart change; the summary is rebuilt then.
    private final BroadcastReceiver mCartChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTheCart();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Both extras are required: a missing CategoryListKey or CategorySelectedKey ends in a
        // null pointer here or in the loop below.
        mCategoryList = ((CategoryList) getIntent().getSerializableExtra("CategoryListKey")).getCategoryList();
        Category selectedCategory = (Category) getIntent().getSerializableExtra("CategorySelectedKey");

        mViewPager = findViewById(R.id.viewPager_menus);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);
        // Builds the pages with the server's order first; the current item is still 0 at this
        // point.
        setUpThePager(0);

        // The selected category arrived through the intent as a copy, so it is matched by its id.
        for (int i = 0; i < mCategoryList.size(); i++) {
            // The loop does not stop at a match, so with duplicate ids the last one wins; with no
            // match the first tab stays.
            if (mCategoryList.get(i).getCategoryId() == selectedCategory.getCategoryId()) {
                mViewPager.setCurrentItem(i);
            }
        }

        showTheCart();
        IntentFilter filter = new IntentFilter("Data");
        // The flag overload exists from API 33; not exported limits the receiver to broadcasts
        // sent from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mCartChangedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCartChangedReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving the receiver registered would keep the
        // destroyed activity reachable.
        unregisterReceiver(mCartChangedReceiver);
        super.onDestroy();
    }

    /**
     * Rebuilds the pages with the given filter type (1 A to Z, 2 price up, 3 price down, 0 the
     * server's order), staying on the current category.
     */
    private void setUpThePager(int filterType) {
        // Setting a new adapter returns the pager to page 0, so the index is saved first and
        // restored afterwards.
        int currentItem = mViewPager.getCurrentItem();
        mViewPager.setAdapter(new MenuListFragmentPagerAdapter(getSupportFragmentManager(), mCategoryList, filterType));
        mViewPager.setCurrentItem(currentItem);
    }

    private void showTheCart() {
        // A broadcast can arrive after the state is saved, where commit() would throw
        // IllegalStateException; this variant accepts losing the transaction instead.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_cart, new CartFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sortAtoZ:
                setUpThePager(1);
                return true;
            case R.id.action_sortPriceLowToHigh:
                setUpThePager(2);
                return true;
            case R.id.action_sortPriceHighToLow:
                setUpThePager(3);
                return true;
        }
        // Any other item, such as home, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
