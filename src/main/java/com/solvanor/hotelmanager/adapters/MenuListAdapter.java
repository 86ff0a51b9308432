/*
 * Renders menu items in an AdapterView, each row showing price, name, description, rating, a type
 * indicator and a Picasso image, plus a quantity stepper and an add-to-cart button. getView reuses
 * rows through a MenuViewHolder stored in the view tag, binds the Menu at position i and wires
 * three click listeners to that holder. The quantity exists only as the text of tvQuantity. Plus
 * and minus edit that text, and add-to-cart parses it and reports the menu and quantity to the
 * CartAddListener passed in at construction.
 */
package com.solvanor.hotelmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.interfaces.CartAddListener;
import com.solvanor.hotelmanager.pojos.Menu;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    private List<Menu> menuList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private CartAddListener cartAddListener;

    public MenuListAdapter(List<Menu> menuList, Context context, CartAddListener cartAddListener){

        // With a null context the constructor returns before setting any field, so menuList stays
        // null and getCount reports 0 rows.
        if (context == null){
            return;
        }
        this.mContext = context;
        this.menuList = menuList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.cartAddListener = cartAddListener;

    }

    @Override
    public int getCount() {
        if (menuList == null){
            return 0;
        }else{
            return menuList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Menu; callers that need the item read menuList themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final Menu menu = menuList.get(i);
        final MenuViewHolder menuViewHolder;

        // A new view gets a holder kept in its tag, and a recycled view hands its holder back from
        // the tag, so findViewById runs once per row view rather than on every bind.
        if (view == null){
            view = mLayoutInflater.inflate(R.layout.single_menu_layout,viewGroup,false);
            menuViewHolder = new MenuViewHolder(view);
            view.setTag(menuViewHolder);
        }else{
            menuViewHolder = (MenuViewHolder)view.getTag();
        }
        // The text is the R.string.Rs resource, a space, then the price, so only the currency text
        // comes from resources.
        menuViewHolder.tvPrice.setText(mContext.getResources().getString(R.string.Rs)+ " "+ menu.getPrice());
        menuViewHolder.tvMenuName.setText(menu.getName());
        menuViewHolder.tvMenuDesc.setText(menu.getDescription());
        menuViewHolder.ratingBarRate.setRating(menu.getRating());

        // Status 2 hides the indicator; any other status shows it, since the row may be recycled.
        if (menu.getVegOrNonVegStatus() == 2){
            menuViewHolder.menuTypeIndicator.setVisibility(View.INVISIBLE);
        } else {
            menuViewHolder.menuTypeIndicator.setVisibility(View.VISIBLE);
        }

        String imageURL = menu.getImageURL();
        // Picasso refuses an empty path string, so an empty URL becomes a non-empty string that
        // names no image.
        if (imageURL.isEmpty()){
            imageURL = "Hello";
        }

        Picasso.with(mContext).load(imageURL).into(menuViewHolder.ivMenuImage);

        // Listeners are set again on every bind so they point at the current holder and menu. The
        // quantity lives only in the TextView, so it starts again at 0 for the item bound here.
        menuViewHolder.tvQuantity.setText("0");
        menuViewHolder.tvPlusQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String quantityInString = menuViewHolder.tvQuantity.getText().toString().trim();
                // Every value this adapter writes into tvQuantity is an integer string, so
                // parseInt can read it back; for example, "2" becomes 3 and is shown as "3".
                int quantityInInt = Integer.parseInt(quantityInString);
                quantityInInt += 1;
                menuViewHolder.tvQuantity.setText("" + quantityInInt);


            }
        });

        menuViewHolder.tvMinusQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String quantityInString = menuViewHolder.tvQuantity.getText().toString().trim();
                int quantityInInt = Integer.parseInt(quantityInString);

                // The decrement stops at 0, so the shown quantity never goes negative: from "1" a
                // tap gives "0", and later taps leave it at "0".
                if (quantityInInt != 0){
                    quantityInInt -= 1;
                    menuViewHolder.tvQuantity.setText(""+ quantityInInt);
                }

            }
        });

        menuViewHolder.ivAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String quantityInString = menuViewHolder.tvQuantity.getText().toString().trim();

                int quantityInInt = Integer.parseInt(quantityInString);
                // The quantity currently shown goes to the listener with the bound menu, and it
                // may be 0; tapping plus twice from "0" and then add-to-cart passes 2.
                cartAddListener.addedToCart(menu,quantityInInt,1);
            }
        });



        return view;
    }

    /**
     * Caches the row's child views, looked up once in the constructor, so a recycled row is
     * rebound without searching its view tree again.
     */
    class MenuViewHolder{
        ImageView ivMenuImage;
        LinearLayout menuTypeIndicator;
        TextView tvMenuName;
        RatingBar ratingBarRate;
        TextView tvMenuDesc;
        TextView tvPlusQty;
        TextView tvQuantity;
        TextView tvMinusQty;
        TextView tvPrice;
        ImageView ivAddToCart;

        MenuViewHolder(View view){
            ivMenuImage = view.findViewById(R.id.imageView_menu);
            tvMenuName = view.findViewById(R.id.textview_menuName);
            ratingBarRate = view.findViewById(R.id.ratingBarMenu);
            tvMenuDesc = view.findViewById(R.id.textview_menuDesc);
            tvMinusQty = view.findViewById(R.id.textview_minusQuantity);
            tvQuantity = view.findViewById(R.id.textview_quantitySelected);
            tvPlusQty = view.findViewById(R.id.textview_plusTheQuantity);
            tvPrice = view.findViewById(R.id.textview_price);
            ivAddToCart = view.findViewById(R.id.imageview_addToCart);
            menuTypeIndicator = view.findViewById(R.id.ll_menuType);
        }
    }
}
