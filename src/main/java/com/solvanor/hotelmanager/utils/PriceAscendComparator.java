/*
 * Orders Menu items by price, cheapest first.
 */
package com.solvanor.hotelmanager.utils;

import com.solvanor.hotelmanager.pojos.Menu;

import java.util.Comparator;

public class PriceAscendComparator implements Comparator<Menu> {

    @Override
    public int compare(Menu menu1, Menu menu2) {
        double price1 = menu1.getPrice();
        double price2 = menu2.getPrice();

        // Equal prices return 0; a NaN price is neither less nor greater, so it also returns 0.
        if (price1 < price2) {
            return -1;
        } else if (price1 > price2) {
            return 1;
        } else {
            return 0;
        }


    }
}
