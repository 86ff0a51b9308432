/*
 * Lists menu items in a RecyclerView as layout_single_product rows showing name, price and a
 * Picasso image; tapping a row opens MenuDetailActivity with that Menu under MenuSelectedKey. Its
 * nested MoreCategoryAdapterViewHolder is also the holder type of the grid and smart layout
 * adapters, which inflate their own layouts into it, so changing the ids it looks up affects those
 * adapters too. getItemViewType returns the position, so a holder is only reused for the same
 * position.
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

public class SingleProductsAdapter extends RecyclerView.Adapter<SingleProductsAdapter.MoreCategoryAdapterViewHolder> {

    List<Menu> moreCategories;
    Context ctx;

    public SingleProductsAdapter(List<Menu> moreCategories, Context ctx) {
        this.moreCategories = moreCategories;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MoreCategoryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_single_product, viewGroup, false);
        return new MoreCategoryAdapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MoreCategoryAdapterViewHolder MoreCategoryAdapterViewHolder, final int position) {

        MoreCategoryAdapterViewHolder.productNameTv.setText(moreCategories.get(position).getName());
        // The text is "Rs. " followed by String.valueOf of whatever getPrice returns, so the
        // number keeps that type's default formatting.
        MoreCategoryAdapterViewHolder.priceTv.setText("Rs. "+String.valueOf(moreCategories.get(position).getPrice()));
        try {
            // A failure while starting the Picasso load is caught and printed, and the row keeps
            // the name and price already set.
            Picasso.with(ctx).load(moreCategories.get(position).getImageURL()).into(MoreCategoryAdapterViewHolder.productIv);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The click handler uses the position captured at bind time to fetch the Menu that goes to
        // the detail screen.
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
     * The item id is simply the position, not a value taken from the Menu.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position is reported as its own view type, so rows are not recycled across different
     * positions.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Looks up the image, name, price and clickable container by id once per row view; layouts
     * without one of those ids leave that field null.
     */
    public static class MoreCategoryAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView productIv;
        TextView productNameTv, priceTv;
        LinearLayout linear_layout;

        public MoreCategoryAdapterViewHolder(View view) {
            super(view);

            productIv = view.findViewById(R.id.productImage);
            productNameTv = view.findViewById(R.id.productName);
            priceTv = view.findViewById(R.id.priceTv);
            linear_layout = view.findViewById(R.id.linear_layout);


        }
    }
}
