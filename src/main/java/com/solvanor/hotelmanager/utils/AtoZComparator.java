/*
 * Orders Menu items by name with case-sensitive String.compareTo, so uppercase sorts before
 * lowercase.
 */
package com.solvanor.hotelmanager.utils;

import com.solvanor.hotelmanager.pojos.Menu;

import java.util.Comparator;

public class AtoZComparator implements Comparator<Menu> {
    @Override
    public int compare(Menu m1, Menu m2) {
        return m1.getName().compareTo(m2.getName());
    }
}
