/*
 * Lists the menus of one category, fetched as a JSON array through Volley and sorted by the filter
 * named in the fragment arguments, and lets the user open a menu or add it to the local cart.
 * onCreateView reads the Category and filter type, wires item clicks, starts the request and
 * broadcasts a Data intent. The response callback parses objects into Menus, keeps them in
 * menuList and hands them to MenuListAdapter with this fragment as CartAddListener. addedToCart
 * then inserts or updates the cart row through FoodLoverDatabaseHelper and broadcasts again.
 */
package com.solvanor.hotelmanager.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.activities.MenuDetailActivity;
import com.solvanor.hotelmanager.adapters.MenuListAdapter;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.interfaces.CartAddListener;
import com.solvanor.hotelmanager.network.FoodLoverAPIs;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.Category;
import com.solvanor.hotelmanager.pojos.Menu;
import com.solvanor.hotelmanager.utils.AtoZComparator;
import com.solvanor.hotelmanager.utils.PriceAscendComparator;
import com.solvanor.hotelmanager.utils.PriceDescendComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuListFragment extends Fragment implements CartAddListener {

    private ListView mListViewMenus;
    private ProgressBar mProgressBar;
    private Category mCategory;
    private TextView tvNoItemsFound;
    /**
     * Values 1, 2 and 3 select AtoZComparator, PriceAscendComparator and PriceDescendComparator in
     * setTheViews. Any other value, including the 0 that getInt returns when the key is absent,
     * keeps the server's order.
     */
    private int filterType;
    private FoodLoverDatabaseHelper mDatabaseHelper;

    /**
     * Null until the first successful response, and replaced as a whole by each response. The
     * adapter and the click listener share this list, so list positions index it directly.
     */
    private List<Menu> menuList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menu_list_fragment_layout, container, false);

        mListViewMenus = view.findViewById(R.id.listView_menus);
        mProgressBar = view.findViewById(R.id.progressBarList);
        tvNoItemsFound = view.findViewById(R.id.tv_noItems);

        Log.d("FoodLover", "onCreateView");

        Bundle bundle = this.getArguments();
        // The arguments bundle must carry a Serializable Category under this key; its id builds
        // the request URL.
        mCategory = (Category) bundle.getSerializable("CategorySelectedKey");
        filterType = bundle.getInt("FilterTypeKey");

        mDatabaseHelper = new FoodLoverDatabaseHelper(getActivity());

        mListViewMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                // Positions line up because the adapter is built from this same list after it has
                // been sorted.
                intent.putExtra("MenuSelectedKey", menuList.get(position));
                startActivity(intent);
            }
        });

        getMenus();
        doCartLayout();

        return view;
    }



    /**
     * Sends an intent with action Data and no extras as a broadcast. It runs once after the view
     * is created and again after every cart change.
     */
    private void doCartLayout() {
        Intent intent = new Intent("Data");
        getActivity().sendBroadcast(intent);
    }

    private void getMenus() {
        Log.d("FoodLover", FoodLoverAPIs.getMenuOfCategoryURL(""+mCategory.getCategoryId()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                FoodLoverAPIs.getMenuOfCategoryURL(""+mCategory.getCategoryId()),
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mProgressBar.setVisibility(View.GONE);

                Log.d("FoodLover", response.toString());

                // Each response gets a fresh list, so a repeated request never appends to the old
                // entries.
                menuList = new ArrayList<>();
                JSONObject jsonObject;
                for(int i=0; i<response.length(); i++) {
                    // A missing or mistyped required field throws JSONException. That drops only
                    // this object, and parsing carries on with the next one.
                    try {
                        jsonObject = response.getJSONObject(i);
                        Menu m = new Menu();
                        m.setId(jsonObject.getInt("id"));
                        m.setName(jsonObject.getString("name"));
                        m.setCategoryId(jsonObject.getString("category_id"));
                        m.setDescription(jsonObject.getString("description"));
                        m.setPrice((float) jsonObject.getDouble("price"));
                        // Rating is optional. If it is absent or not a number, the menu keeps its
                        // default rating.
                        try {
                            m.setRating((float) jsonObject.getDouble("rating"));
                        }
                        catch (Exception e) {

                        }
                        m.setVegOrNonVegStatus(jsonObject.getInt("type"));
                        m.setAvailableStatus(jsonObject.getInt("available_status"));
                        m.setImageURL(jsonObject.getString("image"));
                        menuList.add(m);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When no object parsed, only the empty-list message is shown and no adapter is
                // set.
                if(menuList.size() == 0) {
                    tvNoItemsFound.setVisibility(View.VISIBLE);
                }
                else {
                    setTheViews();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("FoodLover", error.toString());
                // Every Volley error, including server errors, shows the same connectivity
                // message, unless the fragment has already left its activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Please check your connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });

        FoodLoverSingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest);

    }

    private void setTheViews() {
        switch (filterType) {
            case 1:
                Collections.sort(menuList, new AtoZComparator());
                break;
            case 2:
                Collections.sort(menuList, new PriceAscendComparator());
                break;

            case 3:
                Collections.sort(menuList, new PriceDescendComparator());
                break;
        }
        // Passing this fragment lets the adapter call addedToCart when the user picks a quantity.
        MenuListAdapter menuListAdapter = new MenuListAdapter(menuList, getActivity(), this);

        mListViewMenus.setAdapter(menuListAdapter);
    }

    private void showAnAlert(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog dismisses itself on click
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    /**
     * Builds eight identical menus named the same, priced 123 and rated 1, with no ids or images.
     */
    private List<Menu> createSomeDummyMenus() {
        List<Menu> menuList = new ArrayList<>();
        for(int i =0; i<8; i++) {
            Menu menu = new Menu();
            menu.setName("Nudle with Spicy");
            menu.setPrice(123);
            menu.setDescription("Food is an instance of the food give more power");
            menu.setRating(1);
            menuList.add(menu);
        }
        return menuList;
    }

    /**
     * If a row already exists, its quantity is replaced and its total recomputed. Otherwise a new
     * row is added with total = price × quantity, for example 50.0 × 2 = 100.0. Both paths end
     * with the Data broadcast.
     */
    @Override
    public void addedToCart(Menu menu, int quantity, int position) {
        if(mDatabaseHelper.checkTheMenuExistsInCart(menu.getId())) {
            mDatabaseHelper.updateAMenuInCart(menu, quantity);
        }
        else {
            Cart cart = new Cart();
            cart.setMenu(menu);
            cart.setTotalPrice(menu.getPrice() * quantity);
            cart.setQuantity(quantity);
            mDatabaseHelper.addAnItemToCart(cart);
        }
        doCartLayout();
    }
}
