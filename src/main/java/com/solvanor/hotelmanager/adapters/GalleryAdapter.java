/*
 * Backs an AdapterView with one Picasso-loaded 150x150 image per URL in the list given at
 * construction. getCount follows the list size, and getItem and getItemId both return the position
 * itself rather than the URL.
 */
package com.solvanor.hotelmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private List<String> galleryImageURLs;
    private Context mContext;

    public GalleryAdapter(List<String> galleryImageURLs,Context context){
        this.galleryImageURLs = galleryImageURLs;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return galleryImageURLs.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View parentLayout = LayoutInflater.from(mContext).inflate(R.layout.single_image_layout,viewGroup,false);

        ImageView imageView = parentLayout.findViewById(R.id.imageView_gallery);

        String url = galleryImageURLs.get(i);

        // Picasso rejects an empty path, so an empty URL is replaced with a non-empty string that
        // does not name an image.
        if (url.isEmpty()){
            url = "No Image URL";
        }

        // The image is resized to 150x150 before it is set into the cell.
        Picasso.with(mContext).load(url).resize(150,150).into(imageView);

        return parentLayout;
    }
}
