/*
 * Shows the rows of the local cart database as a list with their bill, and sends the cart to
 * checkout. showTheCart reads every row, builds a fresh adapter and recomputes subTotal and
 * finalTotal from the GST percentage and flat delivery charge in shared preferences. It runs on
 * every onResume and after every plus, minus or remove tap in a row. checkout reads the totals
 * from the last redraw, so it always uses the figures on screen. It blocks orders below the
 * minimum amount, sends logged-out users to login, and otherwise passes the rows, total, note and
 * payment mode to CheckoutActivity.
 */
package com.solvanor.hotelmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.CartList;
import com.solvanor.hotelmanager.pojos.Menu;
import com.solvanor.hotelmanager.utils.Keys;

import java.util.List;

/**
 * The cart: every stored row with its quantity, the bill with GST and delivery charge from the
 * outlet settings, a note, the payment mode, and the way to checkout.
 */
public class CartShowActivity extends AppCompatActivity {

    /**
     * Holds both the outlet settings (GST, delivery charge, minimum amount) and the login flag
     * that checkout checks.
     */
    private SharedPreferences mSharedPreferences;
    private FoodLoverDatabaseHelper mDatabaseHelper;
    /**
     * Replaced by each showTheCart; the adapter reads this field directly, so the rows and the
     * totals always come from the same read.
     */
    private List<Cart> cartList;
    /**
     * Written only by showTheCart and read by checkout, so checkout sees the totals of the most
     * recent redraw.
     */
    private float subTotal, finalTotal;
    /**
     * Currency symbol put in front of every amount shown on this screen and in the minimum-order
     * toast.
     */
    private String rsIcon;

    private ListView listViewCart;
    private TextView tvEmptyCart, tvSubTotal, tvGst, tvDeliveryCharge, tvTotal;
    private LinearLayout llCartSummary;
    private EditText editTextNote;
    private RadioGroup radioGroupPayMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_show);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mSharedPreferences = getSharedPreferences(Keys.SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        mDatabaseHelper = new FoodLoverDatabaseHelper(this);
        rsIcon = getResources().getString(R.string.Rs);

        listViewCart = findViewById(R.id.listView_cart);
        tvEmptyCart = findViewById(R.id.tv_emptyCart);
        llCartSummary = findViewById(R.id.ll_cartSummary);
        tvSubTotal = findViewById(R.id.tv_subTotal);
        tvGst = findViewById(R.id.tv_gst);
        tvDeliveryCharge = findViewById(R.id.tv_deliveryCharge);
        tvTotal = findViewById(R.id.tv_total);
        editTextNote = findViewById(R.id.editText_note);
        radioGroupPayMode = findViewById(R.id.radioGroup_payMode);

        findViewById(R.id.textview_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return, so a checkout or a change made elsewhere shows here.
        showTheCart();
    }

    /**
     * Called with the activity already created; it needs the views and helper set up in onCreate.
     */
    private void showTheCart() {
        cartList = mDatabaseHelper.getAllTheItemsFromCart();
        listViewCart.setAdapter(new CartRowAdapter());
        // An empty cart says so and offers no checkout.
        tvEmptyCart.setVisibility(cartList.isEmpty() ? View.VISIBLE : View.GONE);
        llCartSummary.setVisibility(cartList.isEmpty() ? View.GONE : View.VISIBLE);

        // Reset before summing; otherwise each redraw would add the rows again on top of the old
        // total.
        subTotal = 0;
        for (Cart cart : cartList) {
            subTotal += cart.getTotalPrice();
        }
        // GSTKey is a percentage of the subtotal; DeliveryPriceKey is a flat charge.
        float gst = subTotal * mSharedPreferences.getInt(Keys.GST_KEY, 0) / 100f;
        int deliveryCharge = mSharedPreferences.getInt(Keys.DELIVERY_PRICE_KEY, 0);
        // Worked example: subtotal 200, GST 5 and delivery 30 give gst 200 × 5 / 100 = 10.0 and
        // total 240.0; the float division keeps fractions, so a subtotal of 199 at 5% gives 9.95.
        finalTotal = subTotal + gst + deliveryCharge;

        tvSubTotal.setText("Sub total : " + rsIcon + " " + subTotal);
        tvGst.setText("GST : " + rsIcon + " " + gst);
        tvDeliveryCharge.setText("Delivery charges : " + rsIcon + " " + deliveryCharge);
        tvTotal.setText("Total : " + rsIcon + " " + finalTotal);
    }

    private void checkout() {
        // The minimum is compared with the subtotal, before GST and delivery: with a minimum of
        // 250, a subtotal of 240 is refused even if the total is 280.
        int minimumAmount = mSharedPreferences.getInt(Keys.DELIVERY_MIN_AMT_KEY, 0);
        if (subTotal < minimumAmount) {
            Toast.makeText(this, "The minimum order amount is " + rsIcon + " " + minimumAmount,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mSharedPreferences.getBoolean(Keys.LOGIN_STATUS_KEY, false)) {
            // The cart is left as it is; when the user comes back, onResume redraws it.
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, CheckoutActivity.class);
        // The rows travel wrapped in one Serializable extra, since a List cannot be put as an
        // extra directly.
        intent.putExtra("CartList", new CartList(cartList));
        intent.putExtra("totalAmt", finalTotal);
        intent.putExtra("note", editTextNote.getText().toString().trim());
        // Any other selection, including none (getCheckedRadioButtonId returns -1), is sent as
        // "Card".
        intent.putExtra("PayMode",
                radioGroupPayMode.getCheckedRadioButtonId() == R.id.radioButton_cod ? "COD" : "Card");
        startActivity(intent);
    }

    /**
     * One row per cart item; its controls write to the database and the cart is shown again.
     */
    private class CartRowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cartList.size();
        }

        @Override
        public Object getItem(int i) {
            return cartList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across redraws.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(CartShowActivity.this).inflate(R.layout.single_cart_layout, viewGroup, false);
            // Final so the click listeners below capture this row's cart and menu.
            final Cart cart = cartList.get(i);
            final Menu menu = cart.getMenu();

            String imageURL = menu.getImageURL();
            if (imageURL == null || imageURL.isEmpty()) {
                // Picasso rejects an empty path, so a null or empty URL is replaced by a non-empty
                // string before loading.
                imageURL = "Hello";
            }
            Picasso.with(CartShowActivity.this).load(imageURL).into((ImageView) view.findViewById(R.id.imageView_menu));
            ((TextView) view.findViewById(R.id.textview_menuName)).setText(menu.getName());
            ((TextView) view.findViewById(R.id.textview_price)).setText(rsIcon + " " + menu.getPrice());
            ((TextView) view.findViewById(R.id.textview_totalPrice)).setText(rsIcon + " " + cart.getTotalPrice());
            ((TextView) view.findViewById(R.id.textview_quantitySelected)).setText("" + cart.getQuantity());

            view.findViewById(R.id.textview_plusTheQuantity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new quantity comes from this row's snapshot plus one; showTheCart then
                    // re-reads the database, so the row and the bill both show the stored value.
                    mDatabaseHelper.updateAMenuInCart(menu, cart.getQuantity() + 1);
                    showTheCart();
                }
            });
            view.findViewById(R.id.textview_minusQuantity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity stops at 1; the remove control takes the row out.
                    if (cart.getQuantity() > 1) {
                        mDatabaseHelper.updateAMenuInCart(menu, cart.getQuantity() - 1);
                        showTheCart();
                    }
                }
            });
            view.findViewById(R.id.textview_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the last row makes the redraw show the empty-cart message and hide
                    // the summary.
                    mDatabaseHelper.deleteAnItemInTheCart(menu);
                    showTheCart();
                }
            });
            return view;
        }
    }
}
