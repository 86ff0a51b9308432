package com.solvanor.hotelmanager.pojos;

import java.io.Serializable;

/**
 * One row of the cart: a menu, how many of it, and the line total.
 */
public class Cart implements Serializable {

    private Menu menu;
    private int quantity;
    /**
     * The line total, price × quantity, is set by the caller. setQuantity does not recompute it.
     */
    private float totalPrice;

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
