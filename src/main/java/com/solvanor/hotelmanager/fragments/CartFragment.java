/*
 * Shows a summary bar for the stored cart, with total units and total price, and opens
 * CartShowActivity when the bar is tapped.
 */
package com.solvanor.hotelmanager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.activities.CartShowActivity;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.pojos.Cart;

import java.util.List;

public class CartFragment extends Fragment {
    private TextView textViewItemsInCart, textViewTotalPrice;
    private LinearLayout linearLayoutShowCart;
    private FoodLoverDatabaseHelper mDatabaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cart_layout, container, false);
        textViewItemsInCart = view.findViewById(R.id.textview_itemsInCart);
        textViewTotalPrice= view.findViewById(R.id.textview_totalPriceInCart);
        linearLayoutShowCart = view.findViewById(R.id.linearLayout_viewCart);
        mDatabaseHelper = new FoodLoverDatabaseHelper(getActivity());

        // The summary is computed once, when the view is created. Cart changes made later appear
        // only after the view is created again.
        getAllTheCartsAndShowNumItems();

        linearLayoutShowCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CartShowActivity.class));
            }
        });
        return view;
    }

    /**
     * Sums quantity and stored total price over every row. For example, rows with quantities 2 and
     * 1 and totals 80.0 and 45.5 show "3 Items in Cart" and 125.5 after the R.string.Rs text. An
     * empty cart shows 0 items and 0.0.
     */
    private void getAllTheCartsAndShowNumItems() {
        int noOfItems = 0;
        float totalPrice = 0;
        List<Cart> cartList = mDatabaseHelper.getAllTheItemsFromCart();
        for(Cart cart: cartList) {
            noOfItems+=cart.getQuantity();
            totalPrice += cart.getTotalPrice();
        }
        textViewItemsInCart.setText(noOfItems + " Items in Cart");
        textViewTotalPrice.setText(getActivity().getString(R.string.Rs) + " " + totalPrice);
    }
}
