/*
 * Lists the signed-in user's past orders, each with its line items, by building the views in code.
 * onCreate reads the stored user id and the currency text, then getOrderFullDetailsFromServer
 * requests the orders as a JSON array. On success parseTheResponse turns each element into an
 * Order holding Menu items. Once all elements are parsed, it hands each order to
 * addEachOrderIntoTheLayout, which inflates an order card, fills it, calls
 * addEachMenuIntoTheLayout once per item, and then adds the card to the main linear layout.
 */
package com.solvanor.hotelmanager.activities.draweractivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.network.FoodLoverAPIs;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;
import com.solvanor.hotelmanager.pojos.Menu;
import com.solvanor.hotelmanager.utils.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to display the list of Orders that user has placed. 
 */
public class OrderDetailActivity extends AppCompatActivity {

    private SharedPreferences mSharedPreferences;
    private LinearLayout llMainOrderDetails;
    private ProgressBar mProgressBar;
    private String rsIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // UserDetailsActivity opens this same preference file, and both activities read the user
        // id from its "UserIdKey" entry.
        mSharedPreferences = getSharedPreferences("SharedPreferenceKey", Context.MODE_PRIVATE);
        // The currency text is loaded once and then prefixed to every amount shown on this screen.
        rsIcon = getResources().getString(R.string.Rs);

        llMainOrderDetails = findViewById(R.id.ll_main_order_details);
        mProgressBar = findViewById(R.id.progress_bar);

        getOrderFullDetailsFromServer();

    }

    /**
     * To get all the details from server about the orders that user have placed
     */
    private void getOrderFullDetailsFromServer() {    
        // When no id has been stored, getInt falls back to 0 and the orders URL is built for user
        // 0.
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, FoodLoverAPIs.getOrdersAPI(mSharedPreferences.getInt("UserIdKey", 0)), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The bar is hidden before parsing, so an empty array leaves the screen blank with
                // no message.
                mProgressBar.setVisibility(View.GONE);
                Log.d("FoodLover", response.toString());
                parseTheResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(OrderDetailActivity.this, "OOPs Something went wrong.\nPlease check your connectivity", Toast.LENGTH_SHORT).show();
            }
        });
        FoodLoverSingleton.getInstance(OrderDetailActivity.this).addToRequestQueue(arrayRequest);
    }

    /**
     * Helper method to parse the JSON response form the server.
     * @param jsonArray : The response from the server that holds all the informations required.
     */
    private void parseTheResponse(JSONArray jsonArray) {
        // Orders are collected first and laid out afterwards, so the cards appear in the server's
        // array order.
        List<Order> orders = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jo = null;
            // A missing or mistyped key anywhere in the order or in any of its menus throws out of
            // this try, so that whole order is dropped and only a stack trace is logged, and the
            // loop goes on to the next element.
            try {
                jo = jsonArray.getJSONObject(i);
            
                Order order = new Order();
                order.setId(jo.getInt("order_id"));
                order.setOrderStatus(jo.getString("orderstatus"));
                order.setBranchId(jo.getString("branch_id"));
                order.setDate(jo.getString("timestamp"));
                order.setTotalPrice(jo.getDouble("totalprice"));

                List<Menu> menus = new ArrayList<>();
                // "menus" must be an array whose entries each carry menu_id, menu_name,
                // menu_image, unitprice and quantity; unitprice is narrowed from double to float.
                JSONArray jsonArray1 = jo.getJSONArray("menus");
                for(int j = 0; j < jsonArray1.length(); j++){
                    JSONObject jsonObject = jsonArray1.getJSONObject(j);
                    Menu menu = new Menu();
                    menu.setId(jsonObject.getInt("menu_id"));
                    menu.setName(jsonObject.getString("menu_name"));
                    menu.setImageURL(jsonObject.getString("menu_image"));
                    menu.setPrice((float)jsonObject.getDouble("unitprice"));
                    menu.setQuantity(jsonObject.getInt("quantity"));

                    menus.add(menu);
                }

                order.setMenuList(menus);

                // This line is reached only when every field of the order and of all its menus has
                // parsed.
                orders.add(order);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for(Order order : orders){
            addEachOrderIntoTheLayout(order);
        }
    }

    /**
     * Helper method to design the layout for showing each order and to add that layout into the 
     * main linear layout
     * @param order : the order instance which holds all the details of that particular order.
     */
    private void addEachOrderIntoTheLayout(Order order) {
        // The card is inflated without a parent, so the XML root's layout_ attributes are not
        // applied and addView gives it the LinearLayout's default layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.single_order_layout, null);
        TextView tvOrderId = view.findViewById(R.id.tv_orderId);
        TextView tvOrderDate = view.findViewById(R.id.tv_orderDate);
        TextView tvOrderAmount = view.findViewById(R.id.tv_orderAmount);
        LinearLayout llMenuDetail = view.findViewById(R.id.ll_menu_detail);

        tvOrderId.setText("Order ID : "+order.getId());
        tvOrderDate.setText("Order Date : "+order.getDate());
        // The total is shown exactly as the server's double with no formatting, so 241.0 becomes
        // "Total Amount : <currency> 241.0".
        tvOrderAmount.setText("Total Amount : "+rsIcon+" "+order.getTotalPrice());

        // Item rows go into this card's own inner layout, which keeps each order's items together,
        // and an order with an empty "menus" array shows only its header.
        for(Menu menu : order.getMenuList()){
            addEachMenuIntoTheLayout(menu, llMenuDetail);
        }

        // The card is attached only after all of its item rows have been filled in.
        llMainOrderDetails.addView(view);

    }

    /**
     * Helper method to design the layout for per menu detail for an order
     * @param menu : instance of a menu whose details we have abtained from the server.
     * @param llMenuDetails : the linear layout in which the design for this particular menu will be added.
     */
    private void addEachMenuIntoTheLayout(Menu menu, LinearLayout llMenuDetails) {
        View view = LayoutInflater.from(this).inflate(R.layout.singlemenu_inorder_detail_layout, null);
        ImageView ivMenuImage = view.findViewById(R.id.iv_menuImage);
        TextView tvMenuName = view.findViewById(R.id.tv_menuName);
        TextView tvMenuOrderDetail = view.findViewById(R.id.tv_menuOrderDetail);

        // Picasso fetches the image asynchronously and scales it to 200 by 200 before setting it
        // on the view.
        Picasso.with(this).load(menu.getImageURL()).resize(200, 200).into(ivMenuImage);
        tvMenuName.setText(menu.getName());
        // Multiplication binds tighter than string concatenation, so price times quantity is
        // computed as a number before it is appended; a price of 120.5 and a quantity of 2 give
        // "<currency> 120.5 X 2 = 241.0 ( Including GST + Delivery charges )".
        tvMenuOrderDetail.setText(rsIcon+" "+menu.getPrice()+" X "+menu.getQuantity()+" = "+menu.getPrice()*menu.getQuantity()+" ( Including GST + Delivery charges )");

        llMenuDetails.addView(view);

    }
}
