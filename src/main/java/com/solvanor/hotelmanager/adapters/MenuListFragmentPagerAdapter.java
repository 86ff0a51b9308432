/*
 * Builds one ProductListFragment page per category for a FragmentStatePagerAdapter and titles each
 * tab with the category's name. getItem creates a new fragment and hands it the category at that
 * position under CategorySelectedKey and the adapter-wide filterType under FilterTypeKey, so every
 * page gets the same filter value. Page count, pages and titles all read the same list, so they
 * stay in step.
 */
package com.solvanor.hotelmanager.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solvanor.hotelmanager.fragments.ProductListFragment;
import com.solvanor.hotelmanager.pojos.Category;

import java.util.List;

public class MenuListFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Category> mCategoryList;
    private int filterType;

    public MenuListFragmentPagerAdapter(FragmentManager fragmentManager,List<Category> mSubCategoryList,int filterType){
        super(fragmentManager);
        this.mCategoryList = mSubCategoryList;
        this.filterType = filterType;
    }

    @Override
    public Fragment getItem(int position) {

        ProductListFragment fragment = new ProductListFragment();

        Bundle bundle = new Bundle();
        // Data is passed through setArguments so the fragment manager can restore it when it
        // recreates the page; putSerializable needs Category to be Serializable.
        bundle.putSerializable("CategorySelectedKey",mCategoryList.get(position));
        bundle.putInt("FilterTypeKey",filterType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return mCategoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the name of the same category that getItem passes to the page at this
        // position.
        return mCategoryList.get(position).getName();
    }
}
