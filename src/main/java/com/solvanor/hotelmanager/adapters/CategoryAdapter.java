/*
 * Shows categories in a RecyclerView, each row holding a name and a 300x300 image fetched through
 * Picasso, and opens MenuListActivity when a row is tapped. onCreateViewHolder inflates
 * layout_categories, onBindViewHolder fills that row from the list at its position, and the inner
 * ViewHolder reads the same list and context fields to build the launch Intent. The list is held
 * by reference, so getItemCount, every bind and every click see its current contents.
 */
package com.solvanor.hotelmanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.activities.MenuListActivity;
import com.solvanor.hotelmanager.pojos.Category;
import com.solvanor.hotelmanager.pojos.CategoryList;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private List<Category> parseItems;
    public CategoryAdapter(List<Category> parseItems, Context context) {

        this.parseItems = parseItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_categories, parent, false);
        return new ViewHolder(view);
    }public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView textView;
        TextView textView1;

        public ViewHolder(View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.categoryImage);
            textView = itemView.findViewById(R.id.categoryName);

            // The whole row is the click target, with this holder as its listener.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in the adapter, which is used to
            // pick the tapped category from parseItems.
            int index=getAdapterPosition();
            Category category=parseItems.get(index);
            Intent intent=new Intent(context, MenuListActivity.class);
            // The full list goes along, wrapped in CategoryList under CategoryListKey, with the
            // tapped item under CategorySelectedKey, so the next screen receives both the list and
            // the selection.
            intent.putExtra("CategoryListKey", new CategoryList(parseItems));
            intent.putExtra("CategorySelectedKey",category);
            context.startActivity(intent);

        }
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category parseitem=parseItems.get(position);
        holder.textView.setText(parseitem.getName());

        String categoryImageURL = parseitem.getImageURL();
        // Picasso rejects an empty path string, so an empty URL is swapped for a non-empty string
        // that names no image.
        if (categoryImageURL.isEmpty()){
            categoryImageURL = "Hello";
        }
        // Every category image is resized to 300x300 before it is set into the row's ImageView.
        Picasso.with(context).load(categoryImageURL).resize(300,300).into(holder.imageView);




    }



    @Override
    public int getItemCount() {
        return parseItems.size();
    }

}
