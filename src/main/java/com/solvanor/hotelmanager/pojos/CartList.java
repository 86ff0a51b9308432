package com.solvanor.hotelmanager.pojos;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the cart's rows so they can travel to checkout in one intent extra.
 */
public class CartList implements Serializable {

    private List<Cart> cartList;

    public CartList(List<Cart> cartList) {
        // Keeps the list it is given, so later changes to that list show through.
        this.cartList = cartList;
    }

    public List<Cart> getCartList() {
        return cartList;
    }
}
