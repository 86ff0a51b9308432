/*
 * Runs the checkout screen end to end against the server reached through server.getBaseUrl(),
 * arriving at it the way a user would. openCheckout registers a user, fills the cart, stores a
 * delivery address and clicks checkout on the cart screen, then builds CheckoutActivity from the
 * intent that click started. The tests check which inputs each pay mode requires, and that a
 * placed order empties the local cart, is stored on the server and appears in the orders screen.
 * They also check that an order the server refuses leaves the cart as it was and shows the
 * server's reason.
 */
package com.solvanor.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.hotelmanager.activities.CartShowActivity;
import com.solvanor.hotelmanager.activities.CheckoutActivity;
import com.solvanor.hotelmanager.activities.draweractivities.OrderDetailActivity;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest extends ServerTestSupport {

    /** Opens checkout from the cart screen, with the chosen pay mode, for a registered user. */
    private static CheckoutActivity openCheckout(int payMode) throws Exception {
        // The email gets a nanoTime suffix so each call registers a distinct account, and the
        // orders list for that account then holds only what the test itself places.
        register("Nisha", "nisha" + System.nanoTime() + "@example.com", "9000000002", "pw");
        CartShowActivityTest.fillTheCart(true);
        CartShowActivity cart = Robolectric.buildActivity(CartShowActivity.class).setup().get();
        // The address is stored before the checkout click, and the checkout screen pre-fills its
        // address field from it.
        cart.getSharedPreferences("SharedPreferenceKey", 0).edit().putString("AddressKey", "12 MG Road").commit();
        cart.findViewById(payMode).performClick();
        cart.findViewById(R.id.textview_checkout).performClick();
        // This intent carries the cart, total, note and pay mode the cart screen computed;
        // building CheckoutActivity from it exercises that handover.
        Intent intent = shadowOf(cart).getNextStartedActivity();
        return Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
    }

    private static void type(CheckoutActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderAndItIsListedInYourOrders() throws Exception {
        CheckoutActivity activity = openCheckout(R.id.radioButton_cod);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_paymentDetails).getVisibility());
        assertEquals("12 MG Road", ((EditText) activity.findViewById(R.id.editText_address)).getText().toString());
        FoodLoverDatabaseHelper database = new FoodLoverDatabaseHelper(activity);

        // With the billing name, mobile number and pincode empty, the screen refuses with a toast
        // and the cart keeps both lines.
        activity.findViewById(R.id.textview_pay).performClick();
        assertEquals("Please complete all the inputs.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, database.getAllTheItemsFromCart().size());

        type(activity, R.id.editText_billingName, "Nisha");
        type(activity, R.id.editText_mobileNumber, "9000000002");
        type(activity, R.id.edittext_pincode, "560001");
        activity.findViewById(R.id.textview_pay).performClick();
        // The order is placed asynchronously; the test waits for the thank-you dialog, and by then
        // the local cart has been emptied.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(database.getAllTheItemsFromCart().isEmpty());
        Dialog thanks = ShadowDialog.getLatestDialog();
        // Done on the thank-you dialog starts the home screen.
        thanks.findViewById(R.id.tv_done).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Queries the server directly for the orders of the user id held in shared preferences, to
        // confirm the stored payment mode is COD.
        String placed = new String(new URL(server.getBaseUrl() + "/tm-api-orderonline-food/orders.php?method=getOrders&customerId="
                + activity.getSharedPreferences("SharedPreferenceKey", 0).getInt("UserIdKey", 0)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(placed, placed.contains("\"paymentmode\":\"COD\""));

        OrderDetailActivity orders = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        LinearLayout list = orders.findViewById(R.id.ll_main_order_details);
        // The orders screen fills from the server in the background, so the test waits for the
        // single order card this new account has.
        waitUntil(() -> list.getChildCount() == 1);
        View order = list.getChildAt(0);
        assertEquals("Total Amount : Rs 555.0", ((TextView) order.findViewById(R.id.tv_orderAmount)).getText().toString());
        LinearLayout lines = order.findViewById(R.id.ll_menu_detail);
        assertEquals(2, lines.getChildCount());
        // The first line shows a name that differs from the "Menu 4" stored in the cart, so it
        // comes from the server's answer. The second line shows menu 7 as unit price × quantity =
        // line total: 90.0 × 2 = 180.0.
        assertEquals("Butter Chicken", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_menuName)).getText().toString());
        assertEquals("Rs 90.0 X 2 = 180.0 ( Including GST + Delivery charges )",
                ((TextView) lines.getChildAt(1).findViewById(R.id.tv_menuOrderDetail)).getText().toString());
    }

    @Test
    public void cardPaymentNeedsTheCardFieldsToo() throws Exception {
        CheckoutActivity activity = openCheckout(R.id.radioButton_card);
        // Choosing card reveals the payment details block.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_paymentDetails).getVisibility());
        type(activity, R.id.editText_billingName, "Nisha");
        type(activity, R.id.editText_mobileNumber, "9000000002");
        type(activity, R.id.edittext_pincode, "560001");
        activity.findViewById(R.id.textview_pay).performClick();
        // For card, the billing fields alone are not enough: the toast appears and the progress
        // bar stays hidden, so no request was started.
        assertEquals("Please complete all the inputs.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_checkout).getVisibility());

        // The card type field opens a single-choice list dialog, and the item at position 1 fills
        // it with Debit Card.
        activity.findViewById(R.id.edittext_cardType).performClick();
        ListView cardTypes = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        shadowOf(cardTypes).performItemClick(1);
        assertEquals("Debit Card", ((EditText) activity.findViewById(R.id.edittext_cardType)).getText().toString());
        type(activity, R.id.edittext_nameOnCard, "Nisha");
        type(activity, R.id.editText_cardNumber, "4111111111111111");
        type(activity, R.id.editText_mm, "12");
        type(activity, R.id.edittext_yy, "30");
        type(activity, R.id.editText_cvv, "123");
        activity.findViewById(R.id.textview_pay).performClick();
        FoodLoverDatabaseHelper database = new FoodLoverDatabaseHelper(activity);
        // Success shows up as the cart being emptied, which happens only after the order is
        // accepted.
        waitUntil(() -> database.getAllTheItemsFromCart().isEmpty());
    }

    @Test
    public void aRefusedOrderKeepsTheCartAndSaysWhy() throws Exception {
        // A menu id the server does not serve, added as a third line before openCheckout adds the
        // usual two.
        Menu withdrawn = new Menu();
        withdrawn.setId(999);
        withdrawn.setName("Withdrawn");
        withdrawn.setImageURL("");
        Cart line = new Cart();
        line.setMenu(withdrawn);
        line.setQuantity(1);
        FoodLoverDatabaseHelper database = new FoodLoverDatabaseHelper(RuntimeEnvironment.getApplication());
        database.addAnItemToCart(line);
        CheckoutActivity activity = openCheckout(R.id.radioButton_cod);
        type(activity, R.id.editText_billingName, "Nisha");
        type(activity, R.id.editText_mobileNumber, "9000000002");
        type(activity, R.id.edittext_pincode, "560001");
        activity.findViewById(R.id.textview_pay).performClick();
        // The progress bar is hidden again once the server's answer is handled. Here that answer
        // is a refusal, whose message appears as a toast while all three cart lines stay.
        waitUntil(() -> activity.findViewById(R.id.progressBar_checkout).getVisibility() == View.GONE);
        assertEquals("Menu 999 is not served", ShadowToast.getTextOfLatestToast());
        assertEquals(3, database.getAllTheItemsFromCart().size());
    }
}
