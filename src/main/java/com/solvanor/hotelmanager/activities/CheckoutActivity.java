/*
 * Collects billing details, and card details when the payment mode is not "COD", for a cart passed
 * in through intent extras, then POSTs the order as JSON with Volley. onCreate reads the cart,
 * total, note and payment mode once into fields, and the validation and request-building steps
 * read those fields later. The card-type picker dialog is built at the end of onCreate, before the
 * user can tap the field that shows it. A status of 1 from the server clears the local cart and
 * shows a dialog that cannot be cancelled. That dialog's button restarts HomeActivity as the only
 * activity in a fresh task.
 */
package com.solvanor.hotelmanager.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvanor.hotelmanager.HomeActivity;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.CartList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends AppCompatActivity {

    /**
     * Same preferences file that LoginActivity writes UserIdKey into; here it supplies AddressKey,
     * UserIdKey and BranchIdKey.
     */
    private SharedPreferences mSharedPreferences;
    private FoodLoverDatabaseHelper mDatabaseHelper;

    /**
     * Set once from intent extras in onCreate and only read afterwards.
     */
    private List<Cart> cartList;
    private float finalTotal;
    private String note, payMode;

    private ProgressBar mProgressBar;
    private EditText editTextCardType, editTextNameOnCard, editTextCardNumber,
            editTextMM, editTextYY, editTextCVV, editTextBillingName, editTextMobileNumber,
            editTextBillingAddress, editTextPincode;

    private LinearLayout llPaymentOptions;

    private TextView tvPay;

    /**
     * Null until setUpCardTypeAlert runs; the card-type click listener relies on it having been
     * assigned.
     */
    private AlertDialog dialogCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mSharedPreferences = getSharedPreferences("SharedPreferenceKey", Context.MODE_PRIVATE);
        mDatabaseHelper = new FoodLoverDatabaseHelper(CheckoutActivity.this);

        Intent intent = getIntent();
        // Expects a CartList under "CartList"; the cast and getCartList run with no null check, so
        // the extra must be supplied.
        CartList mCartList = (CartList) intent.getSerializableExtra("CartList");
        cartList = mCartList.getCartList();
        // Falls back to 0.0f when the caller sent no total.
        finalTotal = intent.getFloatExtra("totalAmt", 0.0f);
        note = intent.getStringExtra("note");
        payMode = intent.getStringExtra("PayMode");

        editTextCardType = findViewById(R.id.edittext_cardType);
        editTextNameOnCard = findViewById(R.id.edittext_nameOnCard);
        editTextCardNumber = findViewById(R.id.editText_cardNumber);
        editTextMM = findViewById(R.id.editText_mm);
        editTextYY = findViewById(R.id.edittext_yy);
        editTextCVV = findViewById(R.id.editText_cvv);
        editTextBillingName = findViewById(R.id.editText_billingName);
        editTextMobileNumber = findViewById(R.id.editText_mobileNumber);
        editTextBillingAddress = findViewById(R.id.editText_address);
        editTextPincode = findViewById(R.id.edittext_pincode);
        tvPay = findViewById(R.id.textview_pay);
        llPaymentOptions = findViewById(R.id.ll_paymentDetails);

        // Only the exact string "COD" hides the card section; any other value is treated as a card
        // payment throughout the class.
        if (payMode.equals("COD")) {
            llPaymentOptions.setVisibility(View.GONE);
        }

        mProgressBar = findViewById(R.id.progressBar_checkout);

        // Clicks are delivered only after onCreate returns, by which time setUpCardTypeAlert has
        // assigned dialogCards.
        editTextCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCards.show();
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThePaymentGatewayOnValidations();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (payMode.equals("COD")) {
            setTitle("Billing Details");
            tvPay.setText("DONE");
        } else {
            // The total is truncated, not rounded, in the title: 249.75 is shown as 249.
            setTitle("Pay " + getResources().getString(R.string.Rs) + " " + (int) finalTotal);
        }
        // Pre-fills the address saved under AddressKey, or leaves it empty when none is stored.
        editTextBillingAddress.setText(mSharedPreferences.getString("AddressKey", ""));
        setUpCardTypeAlert();
    }

    /**
     * Checks only that trimmed fields are non-empty, with no format checks. COD needs the four
     * billing fields and card mode needs all ten. A mobile number of "   " trims to empty and
     * produces the toast instead of a request.
     */
    private void openThePaymentGatewayOnValidations() {
        String cardType = editTextCardType.getText().toString().trim();
        String nameOnCard = editTextNameOnCard.getText().toString().trim();
        String cardNumber = editTextCardNumber.getText().toString().trim();
        String mm = editTextMM.getText().toString().trim();
        String yy = editTextYY.getText().toString().trim();
        String cvv = editTextCVV.getText().toString().trim();
        String billingName = editTextBillingName.getText().toString().trim();
        String billingAddress = editTextBillingAddress.getText().toString().trim();
        String mobileNumber = editTextMobileNumber.getText().toString().trim();
        String pincode = editTextPincode.getText().toString().trim();


        if (payMode.equals("COD")) {
            if (billingName.isEmpty() || billingAddress.isEmpty() ||
                    mobileNumber.isEmpty() || pincode.isEmpty()) {
                Toast.makeText(CheckoutActivity.this,
                        "Please complete all the inputs.", Toast.LENGTH_SHORT).show();
            } else {
                placeTheOrderInServer();
            }
        } else {
            if (cardType.isEmpty() || nameOnCard.isEmpty() || cardNumber.isEmpty() ||
                    mm.isEmpty() || yy.isEmpty() || cvv.isEmpty()
                    || billingName.isEmpty() || billingAddress.isEmpty() ||
                    mobileNumber.isEmpty() || pincode.isEmpty()) {
                Toast.makeText(CheckoutActivity.this,
                        "Please complete all the inputs.", Toast.LENGTH_SHORT).show();
            } else {
                placeTheOrderInServer();
            }
        }
    }

    /**
     * The list adapter and the click handler share this array, so a list position indexes straight
     * into it.
     */
    final String[] cards = {"Credit Card", "Debit Card"};

    /**
     * Builds a dialog around a plain ListView of card types; picking a row dismisses the dialog
     * and copies the label into the card-type field.
     */
    private void setUpCardTypeAlert() {
        ListView modeList = new ListView(CheckoutActivity.this);

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cards);
        modeList.setAdapter(stringArrayAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(modeList);

        dialogCards = builder.create();

        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // dialogCards is referenced here but assigned above, before any row can be
                // clicked.
                dialogCards.dismiss();
                editTextCardType.setText(cards[position]);
            }
        });
    }


    /**
     * Builds the request body from the stored fields and the current billing inputs, shows the
     * progress bar, and queues the POST; both callbacks hide the bar again.
     */
    private void placeTheOrderInServer() {
        JSONObject mainObj = new JSONObject();
        try {
            // UserIdKey defaults to 0 and BranchIdKey to the string "1" when they are absent from
            // preferences.
            mainObj.put("userId", mSharedPreferences.getInt("UserIdKey", 0));
            mainObj.put("totalAmt", finalTotal);
            // Any non-COD mode is sent to the server as "CardPayment".
            mainObj.put("paymentmode", payMode.equals("COD") ? "COD" : "CardPayment");
            mainObj.put("branchId", mSharedPreferences.getString("BranchIdKey", "1"));
            // org.json drops the key when the value is null, so a missing note omits "note"
            // entirely.
            mainObj.put("note", note);
            mainObj.put("address", editTextBillingAddress.getText().toString().trim());
            mainObj.put("pin", editTextPincode.getText().toString().trim());
            mainObj.put("phone", editTextMobileNumber.getText().toString().trim());
            mainObj.put("name", editTextBillingName.getText().toString().trim());

            // Each cart line becomes {menu_id, qty, unitPrice}; an empty cart sends an empty
            // "menus" array.
            JSONArray cartArray = new JSONArray();
            for (Cart cart : cartList) {
                JSONObject cartObj = new JSONObject();
                cartObj.put("menu_id", cart.getMenu().getId());
                cartObj.put("qty", cart.getQuantity());
                cartObj.put("unitPrice", cart.getMenu().getPrice());
                cartArray.put(cartObj);
            }
            mainObj.put("menus", cartArray);

        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // keys were added before it.
            e.printStackTrace();
        }

        Log.d("FoodLover", mainObj.toString());
        mProgressBar.setVisibility(View.VISIBLE);

        JsonObjectRequest placeOrderRequest = new JsonObjectRequest(Request.Method.POST,
                "https://foodorder.example/tm-api-orderonline-food/orders.php?method=placeOrder", mainObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            // getInt throws when "status" is missing, which lands in the catch
                            // below and shows the generic failure toast.
                            int status = response.getInt("status");
                            if (status == 1) {

                                // The local cart is cleared as soon as the server reports success,
                                // before the user confirms the dialog.
                                mDatabaseHelper.deleteCart();

                                // optInt yields 0 when the response has no order_id.
                                int orderId = response.optInt("order_id");

                                showOrderedSuccessfullyAlert(orderId);
                            } else {
                                // Uses the server's "message" when present, otherwise the default
                                // text.
                                Toast.makeText(CheckoutActivity.this, response.optString("message",
                                        "The order could not be placed."), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CheckoutActivity.this,
                                    "The order could not be placed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the cart and the inputs stay as they were, so the
                // user can tap pay again.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(CheckoutActivity.this,
                        "Please check your connectivity and try again.", Toast.LENGTH_SHORT).show();
            }
        });

        FoodLoverSingleton.getInstance(CheckoutActivity.this).addToRequestQueue(placeOrderRequest);
    }

    private void showOrderedSuccessfullyAlert(int orderId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.thanks_layout);
        // Stretches the dialog to full screen width while keeping its content height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View doneView = dialog.findViewById(R.id.tv_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every existing activity, so back from
                // HomeActivity cannot return to checkout or the cart.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
            }
        });
        // Both flags together mean the done view is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
