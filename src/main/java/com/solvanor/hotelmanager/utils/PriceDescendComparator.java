/*
 * Orders Menu items by price, most expensive first.
 */
package com.solvanor.hotelmanager.utils;

import com.solvanor.hotelmanager.pojos.Menu;

import java.util.Comparator;

public class PriceDescendComparator implements Comparator<Menu> {
    @Override
    public int compare(Menu one, Menu two) {

        float menuPrice1 = one.getPrice();
        float menuPrice2 = two.getPrice();

        // The signs are reversed from the ascending order: a higher price returns -1 so it sorts
        // earlier, while equal or NaN prices return 0.
        if (menuPrice1 > menuPrice2) {
            return -1;
        } else if (menuPrice1 < menuPrice2) {
            return 1;
        } else {
            return 0;
        }
    }
}
