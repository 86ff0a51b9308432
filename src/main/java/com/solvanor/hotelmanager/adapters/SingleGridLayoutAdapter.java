/*
 * Lists menu items in a RecyclerView as layout_grid_layout cells showing a name and a Picasso
 * image, and opens MenuDetailActivity with the tapped Menu under MenuSelectedKey. It creates and
 * binds SingleProductsAdapter's view holder type, filling only the name, the image and the click
 * target. getItemViewType returns the position, so each position is its own view type and
 * RecyclerView only reuses a holder for that same position.
 */
package com.solvanor.hotelmanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.activities.MenuDetailActivity;
import com.solvanor.hotelmanager.pojos.Menu;

import java.util.List;

public class SingleGridLayoutAdapter extends RecyclerView.Adapter<SingleProductsAdapter.MoreCategoryAdapterViewHolder>{
    List<Menu> moreCategories;
    Context ctx;

    public SingleGridLayoutAdapter(List<Menu> moreCategories, Context ctx) {
        this.moreCategories = moreCategories;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public SingleProductsAdapter.MoreCategoryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The grid layout is inflated into SingleProductsAdapter's holder, which looks up
        // productImage, productName, priceTv and linear_layout by id.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_grid_layout, viewGroup, false);
        return new SingleProductsAdapter.MoreCategoryAdapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SingleProductsAdapter.MoreCategoryAdapterViewHolder MoreCategoryAdapterViewHolder, final int position) {

        MoreCategoryAdapterViewHolder.productNameTv.setText(moreCategories.get(position).getName());
        // Any exception thrown while starting the Picasso load is caught and printed, so a bad URL
        // does not stop the name from being bound.
        try {
            Picasso.with(ctx).load(moreCategories.get(position).getImageURL()).into(MoreCategoryAdapterViewHolder.productIv);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The listener captures the position given to this bind and, when tapped, reads the Menu
        // at that index from moreCategories.
        MoreCategoryAdapterViewHolder.linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(ctx, MenuDetailActivity.class);
                intent.putExtra("MenuSelectedKey", moreCategories.get(position));
                ctx.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        return moreCategories.size();
    }

    /**
     * The item id is the position, so ids follow positions rather than particular Menu objects.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position makes every position a separate view type, so onCreateViewHolder runs
     * once for each new position shown.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    public static class MoreCategoryAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView productIv;
        TextView productNameTv, priceTv;
        LinearLayout linear_layout;

        public MoreCategoryAdapterViewHolder(View view) {
            super(view);

            productIv = view.findViewById(R.id.productImage);
            productNameTv = view.findViewById(R.id.productName);
            linear_layout = view.findViewById(R.id.linear_layout);


        }
    }
}
