/*
 * Opens the menu detail screen for one serialized Menu. It checks that the single list row shows
 * the menu, and that adding it to the cart stores one line whose quantity and total follow the
 * chosen count.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.hotelmanager.activities.MenuDetailActivity;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailActivityTest {

    /**
     * Clicks minus until the shown quantity is 0, then plus quantity times, so the count is exact
     * whatever the row still shows from an earlier add. The loop ends only if minus can reach 0.
     */
    private static void addWithQuantity(View row, int quantity) {
        while (Integer.parseInt(((TextView) row.findViewById(R.id.textview_quantitySelected)).getText().toString()) > 0) {
            row.findViewById(R.id.textview_minusQuantity).performClick();
        }
        for (int i = 0; i < quantity; i++) {
            row.findViewById(R.id.textview_plusTheQuantity).performClick();
        }
        row.findViewById(R.id.imageview_addToCart).performClick();
    }

    @Test
    public void showsTheMenuAndAddsItToTheCart() {
        Menu menu = new Menu();
        menu.setId(7);
        menu.setName("Gulab Jamun");
        menu.setDescription("Milk dumplings in rose syrup");
        menu.setPrice(90);
        menu.setRating(4.5f);
        menu.setImageURL("");
        MenuDetailActivity activity = Robolectric.buildActivity(MenuDetailActivity.class,
                new Intent().putExtra("MenuSelectedKey", menu)).setup().get();

        ListView list = activity.findViewById(R.id.listView_menus);
        // The row is built once and reused by both adds below, so its quantity text carries over
        // between them.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Gulab Jamun", ((TextView) row.findViewById(R.id.textview_menuName)).getText().toString());
        assertEquals("Milk dumplings in rose syrup", ((TextView) row.findViewById(R.id.textview_menuDesc)).getText().toString());
        assertEquals("Rs 90.0", ((TextView) row.findViewById(R.id.textview_price)).getText().toString());

        FoodLoverDatabaseHelper database = new FoodLoverDatabaseHelper(activity);
        // 2 × 90 gives one cart line with quantity 2 and total 180.
        addWithQuantity(row, 2);
        List<Cart> cart = database.getAllTheItemsFromCart();
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getQuantity());
        assertEquals(180f, cart.get(0).getTotalPrice(), 0.001);

        // Adding the same menu again with quantity 3 replaces the line rather than adding a second
        // one or summing to 5: quantity 3, total 3 × 90 = 270.
        addWithQuantity(row, 3);
        cart = database.getAllTheItemsFromCart();
        assertEquals(1, cart.size());
        assertEquals(3, cart.get(0).getQuantity());
        assertEquals(270f, cart.get(0).getTotalPrice(), 0.001);
    }
}
