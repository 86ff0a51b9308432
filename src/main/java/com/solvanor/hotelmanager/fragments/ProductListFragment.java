/*
 * Shows the menus of one category under a collapsing toolbar titled with the category name, with
 * the category picture as header and the toolbar and page tinted from that picture's colours.
 * onCreateView reads the Category and filter type from the arguments, loads the header image,
 * wires item clicks, requests the menu JSON array, starts the background colour load and
 * broadcasts a Data intent. The Volley response becomes menuList, which is sorted and shown
 * through MenuListAdapter with this fragment as CartAddListener. addedToCart writes the chosen
 * quantity into the local cart database.
 */
package com.solvanor.hotelmanager.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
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

public class ProductListFragment extends Fragment implements CartAddListener {

    private ListView mListViewMenus;
    private ProgressBar mProgressBar;
    private Category mCategory;
    private TextView tvNoItemsFound;
    /**
     * Values 1, 2 and 3 pick AtoZComparator, PriceAscendComparator and PriceDescendComparator in
     * setTheViews. Any other value, including 0 when the argument is absent, leaves the server
     * order.
     */
    private int filterType;
    private FoodLoverDatabaseHelper mDatabaseHelper;
    /**
     * These three views are looked up in onCreateView and written to later, from the asynchronous
     * Palette callback, when it delivers a colour.
     */
    ImageView categoryIv;
    CollapsingToolbarLayout collapsing_toolbar;
    CoordinatorLayout coordinatorLayout;

    /**
     * Null until the first successful response. The adapter and the item-click listener share this
     * list, so a click position indexes it directly.
     */
    private List<Menu> menuList;
    // Picasso keeps its targets only weakly, so the background target is held here.
    private Target backgroundTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.product_list_layout, container, false);

        mListViewMenus = view.findViewById(R.id.listView_menus);
        mProgressBar = view.findViewById(R.id.progressBarList);
        tvNoItemsFound = view.findViewById(R.id.tv_noItems);
        collapsing_toolbar = view.findViewById(R.id.collapsing_toolbar);
        categoryIv = view.findViewById(R.id.categoryIv);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        Log.d("FoodLover", "onCreateView");

        Bundle bundle = this.getArguments();
        // Arguments must hold a Serializable Category under this key. Its name sets the title, its
        // image URL feeds both image loads and its id builds the request URL.
        mCategory = (Category) bundle.getSerializable("CategorySelectedKey");
        filterType = bundle.getInt("FilterTypeKey");

        mDatabaseHelper = new FoodLoverDatabaseHelper(getActivity());

        collapsing_toolbar.setTitle(mCategory.getName());

        // Any exception thrown while building or starting the header load is printed and ignored,
        // so the image view keeps its layout appearance.
        try {
            Picasso.with(getContext())
                    .load(mCategory.getImageURL())
                    .into(categoryIv);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        mListViewMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                intent.putExtra("MenuSelectedKey", menuList.get(position));
                startActivity(intent);
            }
        });

        getMenus();
        // The same image URL is loaded a second time, here into a Target, so the bitmap itself is
        // available for colour extraction.
        setBackground(mCategory.getImageURL());
        doCartLayout();

        return view;
    }

    /**
     * Loads the image into backgroundTarget. When the bitmap arrives, Palette extracts its
     * swatches off the main thread and onGenerated applies the chosen colour to the views.
     */
    private void setBackground(String imageUrl) {
        Picasso.with(getContext())
                .load(imageUrl)
                .into(backgroundTarget = new Target() {
                          @Override
                          public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                              // With a listener, Palette generates asynchronously and delivers the
                              // result to onGenerated on the main thread, where touching views is
                              // allowed.
                              Palette.from(bitmap)
                                      .generate(new Palette.PaletteAsyncListener() {
                                          @Override
                                          public void onGenerated(Palette palette) {
                                              // Use generated instance
                                              int defaultColor = 0x000000;
                                              int lightVibrantColor = palette.getLightVibrantColor(defaultColor);
                                              // Only the light vibrant colour is applied, to the
                                              // toolbar background, the coordinator and the
                                              // content scrim.
                                              collapsing_toolbar.setBackgroundColor(lightVibrantColor);
                                              coordinatorLayout.setBackgroundColor(lightVibrantColor);
                                              collapsing_toolbar.setContentScrimColor(lightVibrantColor);
                                          }
                                      });
                          }

                          @Override
                          public void onBitmapFailed(Drawable errorDrawable) {
                          }

                          @Override
                          public void onPrepareLoad(Drawable placeHolderDrawable) {
                          }

                      }

                );

    }


    /**
     * Sends an intent with action Data and no extras. It goes out once after the view is created
     * and again after each cart change.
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

                // A new list per response, so data from an earlier request is never mixed in.
                menuList = new ArrayList<>();
                JSONObject jsonObject;
                for(int i=0; i<response.length(); i++) {
                    // A missing or mistyped required field throws JSONException, which skips only
                    // this object; the loop moves on to the next one.
                    try {
                        jsonObject = response.getJSONObject(i);
                        Menu m = new Menu();
                        m.setId(jsonObject.getInt("id"));
                        m.setName(jsonObject.getString("name"));
                        m.setCategoryId(jsonObject.getString("category_id"));
                        m.setDescription(jsonObject.getString("description"));
                        m.setPrice((float) jsonObject.getDouble("price"));
                        // Rating may be absent or not numeric. Any exception here is swallowed and
                        // the menu keeps its default rating.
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
                // If no object parsed, only the empty message appears and the list keeps no
                // adapter.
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
                // Once the fragment has left its activity there is no screen to show the toast on.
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
        // The adapter gets the sorted list and this fragment, so its quantity picker can call back
        // into addedToCart.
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
     * Returns eight identical menus, each priced 123 and rated 1, with no id or image URL set.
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
     * Checks the cart for the menu id first. An existing row has its quantity overwritten and its
     * total recomputed from the unit price. A new row stores price × quantity, for example 30.0 ×
     * 4 = 120.0. The Data broadcast follows either way.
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
