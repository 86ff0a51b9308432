/*
 * Callback that passes an added Menu, its quantity and the cart size.
 */
package com.solvanor.hotelmanager.interfaces;

import com.solvanor.hotelmanager.pojos.Menu;

public interface CartAddListener {
    void addedToCart(Menu menu, int quantity, int cartSize);
}
