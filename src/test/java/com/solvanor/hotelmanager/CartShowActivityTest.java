/*
 * Drives the cart screen under Robolectric, using a cart stored through the app's database helper
 * and outlet settings stored in shared preferences. fillTheCart writes two lines and the tax,
 * delivery and minimum-order settings before the activity is built, so the screen reads them
 * during setup; the checkout tests reuse it. The first test clicks the per-row quantity and remove
 * controls and checks the recomputed bill, the minimum-order refusal and the empty state. The
 * second checks that checkout goes to login when logged out, and otherwise hands the cart, total,
 * note and pay mode to the checkout screen.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.hotelmanager.activities.CartShowActivity;
import com.solvanor.hotelmanager.activities.CheckoutActivity;
import com.solvanor.hotelmanager.activities.LoginActivity;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.CartList;
import com.solvanor.hotelmanager.pojos.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartShowActivityTest {

    /** Puts menus in the cart as the list screens do, and the outlet settings as home stores them. */
    static void fillTheCart(boolean loggedIn) {
        FoodLoverDatabaseHelper database = new FoodLoverDatabaseHelper(RuntimeEnvironment.getApplication());
        // Parallel arrays: index i gives one cart line, so menu 4 costs 320 once and menu 7 costs
        // 90 twice. That makes a subtotal of 500, which the bill assertions below rely on.
        int[] ids = {4, 7};
        float[] prices = {320, 90};
        int[] quantities = {1, 2};
        for (int i = 0; i < ids.length; i++) {
            Menu menu = new Menu();
            menu.setId(ids[i]);
            menu.setName("Menu " + ids[i]);
            menu.setPrice(prices[i]);
            menu.setImageURL("");
            Cart cart = new Cart();
            cart.setMenu(menu);
            cart.setQuantity(quantities[i]);
            // The line total is stored precomputed, e.g. 90 × 2 = 180 for menu 7.
            cart.setTotalPrice(prices[i] * quantities[i]);
            database.addAnItemToCart(cart);
        }
        // commit() writes synchronously, so the values are in place before any activity built
        // afterwards reads them. With GST 5, delivery 30 and a minimum order of 150, the bill for
        // 500 becomes 500 + 25 + 30 = 555.
        RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferenceKey", 0).edit()
                .putInt("GSTKey", 5).putInt("DeliveryPriceKey", 30).putInt("DeliveryMinAmountKey", 150)
                .putBoolean("LoginStatusKey", loggedIn).commit();
    }

    private static String text(CartShowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a new row view each time, with no view to recycle. Each call therefore
     * reflects the cart as it stands after the previous click, and its buttons act on that current
     * line.
     */
    private static View row(CartShowActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listView_cart);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsTheBillAndItsControlsChangeIt() {
        fillTheCart(false);
        CartShowActivity activity = Robolectric.buildActivity(CartShowActivity.class).setup().get();
        assertEquals("Sub total : Rs 500.0", text(activity, R.id.tv_subTotal));
        assertEquals("GST : Rs 25.0", text(activity, R.id.tv_gst));
        assertEquals("Delivery charges : Rs 30", text(activity, R.id.tv_deliveryCharge));
        assertEquals("Total : Rs 555.0", text(activity, R.id.tv_total));

        // Row 1 is menu 7: going from quantity 2 to 1 removes 90, so the subtotal drops from 500
        // to 410.
        row(activity, 1).findViewById(R.id.textview_minusQuantity).performClick();
        assertEquals("Sub total : Rs 410.0", text(activity, R.id.tv_subTotal));
        // A second minus at quantity 1 leaves the subtotal at 410, so the quantity is not taken
        // below one on this screen.
        row(activity, 1).findViewById(R.id.textview_minusQuantity).performClick();
        assertEquals("Sub total : Rs 410.0", text(activity, R.id.tv_subTotal));
        // Menu 4 goes to quantity 2: subtotal 640 + 90 = 730, GST 36.5, delivery 30, total 796.5.
        row(activity, 0).findViewById(R.id.textview_plusTheQuantity).performClick();
        assertEquals("Total : Rs 796.5", text(activity, R.id.tv_total));
        // Removing menu 4 leaves only menu 7 at quantity 1, a subtotal of 90.
        row(activity, 0).findViewById(R.id.textview_remove).performClick();
        assertEquals("Sub total : Rs 90.0", text(activity, R.id.tv_subTotal));

        // 90 is below the stored minimum of 150, so checkout shows a toast and starts no activity.
        activity.findViewById(R.id.textview_checkout).performClick();
        assertEquals("The minimum order amount is Rs 150", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Removing the last line swaps the bill summary for the empty-cart message.
        row(activity, 0).findViewById(R.id.textview_remove).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_emptyCart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cartSummary).getVisibility());
    }

    @Test
    public void checkoutNeedsALoginAndHandsOnTheCart() {
        fillTheCart(false);
        CartShowActivity activity = Robolectric.buildActivity(CartShowActivity.class).setup().get();
        // LoginStatusKey was stored false, so checkout sends the user to the login screen instead.
        activity.findViewById(R.id.textview_checkout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SharedPreferences preferences = activity.getSharedPreferences("SharedPreferenceKey", 0);
        // The flag is changed on the running activity without rebuilding it, and the next checkout
        // click already sees the logged-in state.
        preferences.edit().putBoolean("LoginStatusKey", true).commit();
        ((EditText) activity.findViewById(R.id.editText_note)).setText("Less spicy");
        activity.findViewById(R.id.radioButton_card).performClick();
        activity.findViewById(R.id.textview_checkout).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // Both cart lines travel as a serialized CartList, and totalAmt is the 555 bill computed
        // above. The card radio button arrives as the PayMode text "Card".
        assertEquals(2, ((CartList) checkout.getSerializableExtra("CartList")).getCartList().size());
        assertEquals(555f, checkout.getFloatExtra("totalAmt", 0), 0.001);
        assertEquals("Less spicy", checkout.getStringExtra("note"));
        assertEquals("Card", checkout.getStringExtra("PayMode"));
    }
}
