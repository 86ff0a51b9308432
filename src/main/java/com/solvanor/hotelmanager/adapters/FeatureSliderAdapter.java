/*
 * Supplies a ViewPager with three fixed banner pages, each a single_bannner_layout whose image is
 * chosen from three drawables by position. instantiateItem inflates the page, adds it to the
 * container and returns the view itself as the page key. That is why isViewFromObject is a plain
 * equality check, and why destroyItem can cast the key back to a View to remove it.
 */
package com.solvanor.hotelmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solvanor.hotelmanager.R;

public class FeatureSliderAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FeatureSliderAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at three to match the branches in instantiateItem; position 2 falls to the final
        // else branch.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, because the page is added to the container explicitly
        // further down.
        View sliderView = mLayoutInflater.inflate(R.layout.single_bannner_layout,container,false);
        ImageView imageView = sliderView.findViewById(R.id.imageView_featuredSlide);
        if (position == 0){
            imageView.setImageResource(R.drawable.banner1);
        }else if (position == 1){
            imageView.setImageResource(R.drawable.offer_slide2);
        }else{
            imageView.setImageResource(R.drawable.offer_slide1);
        }
        container.addView(sliderView);
        return sliderView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
