/*
 * Lists menu items in a RecyclerView using single_smart_layout rows with name, price and a Picasso
 * image, and opens MenuDetailActivity with the tapped Menu under MenuSelectedKey. It creates and
 * binds SingleProductsAdapter's view holder type, so the row layout must hold the views that
 * holder looks up by id. getItemViewType returns the position, so each position is its own view
 * type and RecyclerView only reuses a holder for that same position. The list is kept by reference
 * and read on every count, bind and click.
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

public class SingleSmartLayoutAdapter extends RecyclerView.Adapter<SingleProductsAdapter.MoreCategoryAdapterViewHolder> {

    List<Menu> moreCategories;
    Context ctx;

    public SingleSmartLayoutAdapter(List<Menu> moreCategories, Context ctx) {
        this.moreCategories = moreCategories;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public SingleProductsAdapter.MoreCategoryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // single_smart_layout is inflated here but wrapped in SingleProductsAdapter's holder,
        // which finds productImage, productName, priceTv and linear_layout by id.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_smart_layout, viewGroup, false);
        return new SingleProductsAdapter.MoreCategoryAdapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SingleProductsAdapter.MoreCategoryAdapterViewHolder MoreCategoryAdapterViewHolder, final int position) {

        MoreCategoryAdapterViewHolder.productNameTv.setText(moreCategories.get(position).getName());
        // Shown as "Rs. " plus String.valueOf of the price, matching the text
        // SingleProductsAdapter writes.
        MoreCategoryAdapterViewHolder.priceTv.setText("Rs. "+String.valueOf(moreCategories.get(position).getPrice()));
        try {
            // Exceptions raised while starting the image load are printed and swallowed, so name
            // and price stay bound even if the URL cannot be loaded.
            Picasso.with(ctx).load(moreCategories.get(position).getImageURL()).into(MoreCategoryAdapterViewHolder.productIv);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The listener closes over the position from this bind and reads moreCategories at that
        // index when tapped.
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
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Giving each position its own view type means onCreateViewHolder inflates a new row for every
     * new position shown.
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
            priceTv = view.findViewById(R.id.priceTv);
            linear_layout = view.findViewById(R.id.linear_layout);


        }
    }
}
