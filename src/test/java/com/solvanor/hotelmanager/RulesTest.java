/*
 * Tests app rules that need no server, so the class does not extend ServerTestSupport. It covers
 * the three menu comparators on a small list with a price tie, and the cart table of
 * FoodLoverDatabaseHelper through insert, update and delete. It also checks Model.getAddress both
 * with a Geocoder shadow that returns one fixed address and without it.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.Menu;
import com.solvanor.hotelmanager.utils.AtoZComparator;
import com.solvanor.hotelmanager.utils.Model;
import com.solvanor.hotelmanager.utils.PriceAscendComparator;
import com.solvanor.hotelmanager.utils.PriceDescendComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static Menu menu(int id, String name, float price) {
        Menu menu = new Menu();
        menu.setId(id);
        menu.setName(name);
        menu.setPrice(price);
        menu.setImageURL("");
        return menu;
    }

    /**
     * Concatenates ids with no separator, which reads unambiguously only while every id is a
     * single digit, as here.
     */
    private static String ids(List<Menu> menus) {
        StringBuilder ids = new StringBuilder();
        for (Menu menu : menus) {
            ids.append(menu.getId());
        }
        return ids.toString();
    }

    @Test
    public void comparatorsOrderByNameAndPriceKeepingTies() {
        // The prices 90, 40, 90, 60 include a tie between ids 1 and 3. Collections.sort is stable,
        // so both price sorts must keep them in list order as long as the comparators call them
        // equal.
        List<Menu> menus = Arrays.asList(menu(1, "kulfi", 90), menu(2, "Lassi", 40), menu(3, "Chai", 90), menu(4, "Kheer", 60));
        List<Menu> sorted = new ArrayList<>(menus);
        Collections.sort(sorted, new AtoZComparator());
        // Expected order is Chai, Kheer, Lassi, kulfi. Lowercase kulfi after Lassi is the order of
        // a case-sensitive comparison; a case-insensitive one would give 3412.
        assertEquals("3421", ids(sorted));
        sorted = new ArrayList<>(menus);
        Collections.sort(sorted, new PriceAscendComparator());
        // 40, then 60, then the tied 90s as 1 before 3.
        assertEquals("2413", ids(sorted));
        sorted = new ArrayList<>(menus);
        Collections.sort(sorted, new PriceDescendComparator());
        // The tied 90s first, still 1 before 3, then 60 and 40.
        assertEquals("1342", ids(sorted));
    }

    @Test
    public void cartDatabaseInsertsUpdatesAndDeletes() {
        // The size checks below rely on the cart of this test's application starting empty, so
        // that it holds only the two rows added here.
        FoodLoverDatabaseHelper database = new FoodLoverDatabaseHelper(RuntimeEnvironment.getApplication());
        for (Menu menu : Arrays.asList(menu(1, "Kulfi", 40.5f), menu(2, "Lassi", 80))) {
            Cart cart = new Cart();
            cart.setMenu(menu);
            cart.setQuantity(1);
            cart.setTotalPrice(menu.getPrice());
            database.addAnItemToCart(cart);
        }
        assertTrue(database.checkTheMenuExistsInCart(1));
        assertFalse(database.checkTheMenuExistsInCart(3));

        // Updating Kulfi to quantity 3 is expected to recompute its total from its price, 3 x 40.5
        // = 121.5. The stored unit price stays 40.5 and Lassi stays at quantity 1.
        database.updateAMenuInCart(menu(1, "Kulfi", 40.5f), 3);
        // Index 0 is taken to be Kulfi, so this relies on rows coming back in insertion order.
        List<Cart> cart = database.getAllTheItemsFromCart();
        assertEquals(2, cart.size());
        assertEquals(3, cart.get(0).getQuantity());
        assertEquals(121.5f, cart.get(0).getTotalPrice(), 0.001);
        assertEquals(40.5f, cart.get(0).getMenu().getPrice(), 0.001);
        assertEquals(1, cart.get(1).getQuantity());

        // Deleting by menu must remove only that item's row; deleteCart then empties the rest.
        database.deleteAnItemInTheCart(menu(1, "Kulfi", 40.5f));
        assertEquals(1, database.getAllTheItemsFromCart().size());
        assertFalse(database.checkTheMenuExistsInCart(1));
        database.deleteCart();
        assertTrue(database.getAllTheItemsFromCart().isEmpty());
    }

    /** A Geocoder that knows one street, for the location's address. */
    @Implements(Geocoder.class)
    public static class GeocoderWithAnAddress {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 MG Road, Bengaluru");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GeocoderWithAnAddress.class)
    public void addressIsTheGeocodersFirstResult() {
        Location location = new Location("gps");
        location.setLatitude(12.97);
        location.setLongitude(77.59);
        // The shadow's single address must be the one getAddress returns.
        assertEquals("12 MG Road, Bengaluru", Model.getAddress(location, RuntimeEnvironment.getApplication()).getAddressLine(0));
    }

    @Test
    public void addressIsNullWhenTheGeocoderFindsNone() {
        // Without the shadow, Robolectric's geocoder is expected to find nothing for a fresh
        // Location at 0, 0, and getAddress must then give null rather than fail.
        assertNull(Model.getAddress(new Location("gps"), RuntimeEnvironment.getApplication()));
    }
}
