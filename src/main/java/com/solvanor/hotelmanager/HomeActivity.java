/*
 * Builds the home screen of a food ordering app: a featured slider, a four-column category grid,
 * four horizontal rows of menu items, a navigation drawer whose header shows the user's name,
 * picture and address, and a cart button. onCreate finds the views and queues five Volley requests
 * on the shared request queue. Each response parses a JSON array into Category or Menu objects and
 * attaches a new adapter, and a successful category response then requests shop settings, which
 * are written to shared preferences. onResume reads the login state from the same preferences and
 * decides what the drawer's login/logout and account icons do. When location permission is already
 * granted, the device's last known location is turned into an address that is shown in the header
 * and saved for other screens.
 */
package com.solvanor.hotelmanager;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;
import com.solvanor.hotelmanager.activities.CartShowActivity;
import com.solvanor.hotelmanager.activities.LoginActivity;
import com.solvanor.hotelmanager.activities.draweractivities.AboutUsActivity;
import com.solvanor.hotelmanager.activities.draweractivities.ContactusActivity;
import com.solvanor.hotelmanager.activities.draweractivities.GalleryActivity;
import com.solvanor.hotelmanager.activities.draweractivities.OrderDetailActivity;
import com.solvanor.hotelmanager.activities.draweractivities.TandCActivity;
import com.solvanor.hotelmanager.activities.draweractivities.UserDetailsActivity;
import com.solvanor.hotelmanager.adapters.CategoryAdapter;
import com.solvanor.hotelmanager.adapters.FeatureSliderAdapter;
import com.solvanor.hotelmanager.adapters.SingleGridLayoutAdapter;
import com.solvanor.hotelmanager.adapters.SingleProductsAdapter;
import com.solvanor.hotelmanager.adapters.SingleSmartLayoutAdapter;
import com.solvanor.hotelmanager.network.FoodLoverAPIs;
import com.solvanor.hotelmanager.network.FoodLoverSingleton;
import com.solvanor.hotelmanager.pojos.Category;
import com.solvanor.hotelmanager.pojos.Menu;
import com.solvanor.hotelmanager.utils.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener so that onCreate can register the activity itself with the
 * navigation view.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private ViewPager mViewPagerFeaturedSlider;
    private PageIndicatorView mPageIndicatorViewWithSlider;
    /**
     * Replaced with a new list on each categories response and handed straight to the category
     * adapter.
     */
    private List<Category> mCategoryList;
    private ProgressBar mProgressBar;
    /**
     * Each of the four menu responses reassigns this field, so once all have arrived it holds
     * whichever list was parsed last. Each adapter keeps the list it was built with, not this
     * field.
     */
    private List<Menu> menuList;
    private ImageView ivUserImage,ivHome,ivAccount,ivLoginOrLogout;
    private TextView tvUserName;
    private TextView tvAddress;
    /**
     * Opened in onCreate, and every preference read and write in this class goes through this one
     * file, including the full clear on logout.
     */
    private SharedPreferences mSharedPreferences;
    RecyclerView mrecyclerViewCategory;
    RecyclerView recyclerViewGridLayout;
    RecyclerView singleProductsRecyclerView;
    RecyclerView singleSmartProductsRecyclerView;
    RecyclerView singleSmartProductsRecyclerView2;
    SingleProductsAdapter singleProductsAdapter;
    SingleSmartLayoutAdapter singleSmartLayoutAdapter;
    SingleGridLayoutAdapter singleGridLayoutAdapter;
    CategoryAdapter categoryAdapter;
    FloatingActionButton fab;
    TextView action_home;
    TextView action_myAccount;
    /**
     * Cached from preferences in onResume and set to false on logout. Both drawer icon handlers
     * branch on this field at click time instead of rereading preferences.
     */
    private boolean loginStatus;
    /**
     * Assigned only inside signOut, which builds a fresh client each time it runs.
     */
    private GoogleSignInClient mGoogleSignInClient;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The getSupportActionBar calls below act on this toolbar only after it has been installed
        // here.
        setSupportActionBar(toolbar);
        // This file name must match the one used by the other screens, or they will not see the
        // keys written here.
        mSharedPreferences = getSharedPreferences("SharedPreferenceKey",MODE_PRIVATE);

        // Display visible the arrow to toggle the drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the back arrow with a menu icon. A tap still arrives in onOptionsItemSelected
        // as android.R.id.home, which is where the drawer is opened.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_menu);

        //Light status bar so the status icons are drawn dark
        // This flag asks for dark status bar icons so they stay visible on a light bar; it has
        // effect from API 23 onward.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // These lookups must come before setUpTheSlider and the request calls, because the slider
        // setup and the network callbacks use these fields.
        mViewPagerFeaturedSlider = findViewById(R.id.viewPager_sliderFeatured);
        mPageIndicatorViewWithSlider = findViewById(R.id.pageIndicatorView_featuredSlider);
        mProgressBar = findViewById(R.id.progressBarHome);
        mrecyclerViewCategory = findViewById(R.id.mrecyclerViewCategory);
        singleProductsRecyclerView = findViewById(R.id.singleProductsRecyclerView);
        singleSmartProductsRecyclerView = findViewById(R.id.singleSmartProductsRecyclerView);
        singleSmartProductsRecyclerView2 = findViewById(R.id.singleSmartProductsRecyclerView2);
        recyclerViewGridLayout = findViewById(R.id.recyclerViewGridLayout);
        fab = findViewById(R.id.fab);
        action_home = findViewById(R.id.action_home);
        action_myAccount = findViewById(R.id.action_myAccount);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView_dashBoard);

        // The slider is set up synchronously. The categories request only starts here, and the
        // progress bar stays visible until the first response of any request arrives.
        setUpTheSlider();
        getCategories();

        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header widgets live in the first header view of the navigation view, not in
        // the activity layout, so they are found through it.
        View viewHeader = navigationView.getHeaderView(0);
        ivUserImage = viewHeader.findViewById(R.id.iv_profileImage);
        tvUserName = viewHeader.findViewById(R.id.tv_name);
        ivHome = viewHeader.findViewById(R.id.iv_home);
        ivAccount = viewHeader.findViewById(R.id.iv_account);
        ivLoginOrLogout = viewHeader.findViewById(R.id.tv_logout);
        tvAddress  =viewHeader.findViewById(R.id.tv_address);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is already on the home screen, so the home icon only needs to close the
                // drawer.
                mDrawerLayout.closeDrawers();
            }
        });


        // Runs once per activity creation, so the header address is not refreshed when the user
        // comes back through onResume.
        getTheLocation();

        // These four requests run concurrently on the queue, and their responses can arrive in any
        // order.
        getSingleCategoryMenu();
        getSingleSmartCategoryMenu();
        getGridCategoryMenu();
        // Asks for the same category as getSingleCategoryMenu but fills the second smart row.
        getSingleSmartCategoryMenu2();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button always opens the cart, whatever the login state.
                Intent intent = new Intent(HomeActivity.this, CartShowActivity.class);
                startActivity(intent);
            }
        });

        action_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No intent flags are set, so whether another copy of this screen is stacked on
                // top depends on the activity's launch mode.
                Intent in = new Intent(HomeActivity.this,HomeActivity.class);
                startActivity(in);
            }
        });

        action_myAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the drawer's account icon, this bottom action opens user details without
                // checking loginStatus.
                Intent in = new Intent(HomeActivity.this,UserDetailsActivity.class);
                startActivity(in);
            }
        });







    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading this in onResume means the drawer reflects a login made in LoginActivity as soon
        // as the user returns here.
        loginStatus = mSharedPreferences.getBoolean("LoginStatusKey",false);
        // The image is scaled to 250 by 250 pixels before display. When the stored URL cannot be
        // loaded, the man drawable is shown instead.
        Picasso.with(this).load((mSharedPreferences.getString("SocialImageUrlKey","hello")))
                .resize(250,250)
                .error(R.drawable.man).into(ivUserImage);
        // The greeting text is shown whenever no user name has been stored.
        tvUserName.setText(mSharedPreferences.getString("UserNameKey","Welcome to O2 - Food"));

        // The click listeners are set again on every resume and replace the previous ones. The
        // handler reads the loginStatus field when the click happens, not when the listener is
        // set.
        ivLoginOrLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                // The flag is the value read in onResume; a logout here resets it and the header.
                if (loginStatus){
                    // Read the login type before the preferences are cleared
                    String accountLoginType = mSharedPreferences.getString("AccountLoginTypeKey","");
                    // clear() removes every key in this preference file, not only the login keys.
                    // The shop settings and AddressKey are also gone until a new onCreate fetches
                    // them again.
                    mSharedPreferences.edit().clear().apply();
                    // Resets the in-memory flag too, so the next tap opens the login screen
                    // without waiting for onResume.
                    loginStatus = false;
                    tvUserName.setText("Welcome to O2 - Food");
                    ivUserImage.setImageResource(R.drawable.man);
                    // The comparison is exact and case-sensitive, and it must match the strings
                    // the login screen stores. Any other value, including the empty default, signs
                    // out of neither provider.
                    if (accountLoginType.equals("FacebookLogin")){
                        LoginManager.getInstance().logOut();
                    }
                    else if (accountLoginType.equals("googleLogin")){
                        signOut();

                    }
                } else {
                    // Not logged in, so the icon opens the login screen. onResume runs again on
                    // return and refreshes the header.
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));

                }
            }
        });

        ivAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A logged-in user goes to their details; anyone else is sent to log in first.
                if (loginStatus){
                    startActivity(new Intent(HomeActivity.this, UserDetailsActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));

                }
            }
        });


    }


    /**
     * Builds a client with the default sign-in options plus email, then starts sign-out and access
     * revocation one after the other. Neither task is awaited and both listeners are empty, so the
     * results are never checked; the caller has already reset the preferences and header. Revoking
     * access disconnects the app from the account, so the next Google login asks for consent
     * again.
     */
    private void signOut() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }




    /**
     * Shows and stores the address of the device's last known location. The lookup is
     * asynchronous, and the success callback runs on this activity's thread because the activity
     * is passed as the listener scope.
     */
    private void getTheLocation() {

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(HomeActivity.this);
        // If neither fine nor coarse location is granted, the method returns without asking for
        // permission, and the header address keeps its layout text.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
            // The last location can be null, for example when the device has no recent fix, so the
            // callback checks for that before use.
            Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
            locationTask.addOnSuccessListener(HomeActivity.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        // When no address is found for the location, the header and the stored
                        // address are left unchanged.
                        Address address = Model.getAddress(location, HomeActivity.this);
                        if (address != null) {
                            tvAddress.setText(address.getAddressLine(0));
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString("AddressKey", address.getAddressLine(0));
                            editor.apply();

                        }


                    }
                }
            });
        }


    /**
     * The indicator is bound to the pager so that its dots follow the adapter's page count and the
     * current page as the user swipes.
     */
    private void setUpTheSlider() {
        FeatureSliderAdapter featureSliderAdapter = new FeatureSliderAdapter(this);
        mViewPagerFeaturedSlider.setAdapter(featureSliderAdapter);
        mPageIndicatorViewWithSlider.setViewPager(mViewPagerFeaturedSlider);

    }

    /**
     * Fetches all categories and shows them in a four-column grid. Only a successful response
     * leads on to the settings request.
     */
    private void getCategories() {

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                FoodLoverAPIs.GET_CATEGORIES_API,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // This progress bar is shared with the other requests, so whichever
                        // response arrives first hides it.
                        mProgressBar.setVisibility(View.GONE);

                        mCategoryList = new ArrayList<>();
                        Log.d("FoodLover", response.toString());
                        // Each element is parsed on its own. An element with a missing id, name or
                        // image, or with an id that cannot be read as a number, throws
                        // JSONException, is logged and skipped, and the other elements are still
                        // added. An empty array gives an empty grid.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Category category = new Category(jsonObject.getInt("id"),
                                        jsonObject.getString("name"),
                                        jsonObject.getString("image"));

                                mCategoryList.add(category);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        categoryAdapter = new CategoryAdapter(mCategoryList, HomeActivity.this);
                        // With 4 columns, 10 categories are laid out in rows of 4, 4 and 2.
                        mrecyclerViewCategory.setLayoutManager(new GridLayoutManager(HomeActivity.this, 4));
                        mrecyclerViewCategory.setAdapter(categoryAdapter);

                        // Settings are requested only after the categories succeed. If the
                        // categories request fails, settings are not fetched during this
                        // activity's life.
                        getTheSettingsSpecifications();



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the grid stays empty and the user only sees the toast.
                        // Nothing retries the request.
                        Log.d("FoodLover", error.toString());
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(HomeActivity.this, "Please check your connectivity", Toast.LENGTH_SHORT).show();

                    }
                }
        );

        FoodLoverSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }
    /**
     * Fetches shop settings and stores them under fixed keys in the shared preference file for
     * other screens to read.
     */
    private void getTheSettingsSpecifications() {
        // Shows the shared progress bar again for the duration of this request.
        mProgressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                FoodLoverAPIs.SETTINGS_API_URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        mProgressBar.setVisibility(View.GONE);

                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        // All keys are written inside one try. If any field is missing or cannot
                        // be converted, for example service_tax set to "abc", the JSONException
                        // jumps past apply. No value from this response is then saved, and the
                        // previously stored values stay.
                        try {
                            editor.putString("BranchIdKey", response.getString("branch_id"));
                            // getInt accepts numbers and numeric strings and truncates fractions,
                            // so a service_tax of 12.5 is stored as 12.
                            editor.putInt("GSTKey",response.getInt("service_tax"));
                            editor.putInt("DeliveryRadiusRangeKey",response.getInt("delivery_radius"));
                            editor.putString("OpenTimeKey",response.getString("opening_time"));
                            editor.putString("CloseTimeKey",response.getString("closing_time"));
                            editor.putInt("DeliveryPriceKey",response.getInt("delivery_charges"));
                            editor.putInt("DeliveryMinAmountKey",response.getInt("delivery_min_amount"));
                            // Latitude and longitude are stored as the raw strings from the
                            // response, so readers must parse them themselves.
                            editor.putString("HotelLatKey",response.getString("latitude"));
                            editor.putString("HotelLanKey",response.getString("longitude"));
                            editor.putString("PaytmNameKey",response.getString("pay_tm_name"));
                            editor.putString("PaytmNumberKey",response.getString("pay_tm_number"));
                            editor.putString("PaytmImageUrlKey",response.getString("pay_tm_qr"));

                            editor.apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A failed settings request only hides the bar. No toast is shown, and any
                        // settings saved earlier remain in preferences.
                        mProgressBar.setVisibility(View.GONE);

                    }
                });

        FoodLoverSingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Fetches the menu items of category "104" and shows them in the first horizontal product row.
     * The same parsing is repeated in the three other row loaders.
     */
    private void getSingleCategoryMenu() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                FoodLoverAPIs.getMenuOfCategoryURL("104"),
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        mProgressBar.setVisibility(View.GONE);
                        Log.d("FoodLover", response.toString());
                        // Replaces the shared menuList field with a new list for this response.
                        menuList = new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Menu menu = new Menu();

                                menu.setId(jsonObject.getInt("id"));
                                menu.setName(jsonObject.getString("name"));
                                menu.setCategoryId(jsonObject.getString("category_id"));
                                menu.setDescription(jsonObject.getString("description"));
                                // The price is read as a double and narrowed to float, so very
                                // precise values can lose digits.
                                menu.setPrice((float)jsonObject.getDouble("price"));
                                // The inner try lets an item with a missing or non-numeric rating
                                // keep Menu's own default rating and still be added.
                                try{
                                    menu.setRating((float) jsonObject.getDouble("rating"));

                                } catch (Exception e) {

                                }
                                // type and available_status must be present and numeric. Otherwise
                                // the outer catch skips the whole item.
                                menu.setVegOrNonVegStatus(jsonObject.getInt("type"));
                                menu.setAvailableStatus(jsonObject.getInt("available_status"));
                                menu.setImageURL(jsonObject.getString("image"));


                                menuList.add(menu);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            singleProductsAdapter = new SingleProductsAdapter(menuList, HomeActivity.this);
                            // Tells the RecyclerView that adapter changes do not change its own
                            // size, so it can skip a re-measure.
                            singleProductsRecyclerView.setHasFixedSize(true);
                            // The third argument, false, keeps the normal order, so the first item
                            // sits at the start and the row scrolls sideways.
                            singleProductsRecyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this,LinearLayoutManager.HORIZONTAL,false));
                            singleProductsRecyclerView.setAdapter(singleProductsAdapter);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each row's error handler hides the shared bar and shows the same toast.
                        // With several failures the user sees several toasts.
                        mProgressBar.setVisibility(View.GONE);
                        Log.d("FoodLover",error.toString());
                        Toast.makeText(HomeActivity.this, "Please check your connectivity", Toast.LENGTH_SHORT).show();

                    }
                }
        );

        // The request goes to the app-wide Volley queue held by FoodLoverSingleton.
        FoodLoverSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);

        }
        /**
         * Fills the first smart row from category "105", using the same per-item parsing and
         * skip-on-error rules as getSingleCategoryMenu.
         */
        private void getSingleSmartCategoryMenu() {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                    FoodLoverAPIs.getMenuOfCategoryURL("105"),
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            mProgressBar.setVisibility(View.GONE);
                            Log.d("FoodLover", response.toString());
                            menuList = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    Menu menu = new Menu();

                                    menu.setId(jsonObject.getInt("id"));
                                    menu.setName(jsonObject.getString("name"));
                                    menu.setCategoryId(jsonObject.getString("category_id"));
                                    menu.setDescription(jsonObject.getString("description"));
                                    menu.setPrice((float)jsonObject.getDouble("price"));
                                    try{
                                        menu.setRating((float) jsonObject.getDouble("rating"));

                                    } catch (Exception e) {

                                    }
                                    menu.setVegOrNonVegStatus(jsonObject.getInt("type"));
                                    menu.setAvailableStatus(jsonObject.getInt("available_status"));
                                    menu.setImageURL(jsonObject.getString("image"));



                                    menuList.add(menu);



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Assigns the shared singleSmartLayoutAdapter field, which
                                // getSingleSmartCategoryMenu2 also writes.
                                singleSmartLayoutAdapter = new SingleSmartLayoutAdapter(menuList, HomeActivity.this);
                                singleSmartProductsRecyclerView.setHasFixedSize(true);
                                singleSmartProductsRecyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this,LinearLayoutManager.HORIZONTAL,false));
                                singleSmartProductsRecyclerView.setAdapter(singleSmartLayoutAdapter);


                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mProgressBar.setVisibility(View.GONE);
                            Log.d("FoodLover",error.toString());
                            Toast.makeText(HomeActivity.this, "Please check your connectivity", Toast.LENGTH_SHORT).show();

                        }
                    }
            );

            FoodLoverSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);

        }
    /**
     * Loads category "106" into recyclerViewGridLayout. Despite the adapter's name, the horizontal
     * LinearLayoutManager places the items in one scrolling row.
     */
    private void getGridCategoryMenu() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                FoodLoverAPIs.getMenuOfCategoryURL("106"),
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        mProgressBar.setVisibility(View.GONE);
                        Log.d("FoodLover", response.toString());
                        menuList = new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Menu menu = new Menu();

                                menu.setId(jsonObject.getInt("id"));
                                menu.setName(jsonObject.getString("name"));
                                menu.setCategoryId(jsonObject.getString("category_id"));
                                menu.setDescription(jsonObject.getString("description"));
                                menu.setPrice((float)jsonObject.getDouble("price"));
                                try{
                                    menu.setRating((float) jsonObject.getDouble("rating"));

                                } catch (Exception e) {

                                }
                                menu.setVegOrNonVegStatus(jsonObject.getInt("type"));
                                menu.setAvailableStatus(jsonObject.getInt("available_status"));
                                menu.setImageURL(jsonObject.getString("image"));



                                menuList.add(menu);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            singleGridLayoutAdapter = new SingleGridLayoutAdapter(menuList, HomeActivity.this);
                            // Unlike the other rows, this RecyclerView is not marked as fixed
                            // size, so it is re-measured when its contents change.
                            recyclerViewGridLayout.setLayoutManager(new LinearLayoutManager(HomeActivity.this,LinearLayoutManager.HORIZONTAL,false));
                            recyclerViewGridLayout.setAdapter(singleGridLayoutAdapter);


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressBar.setVisibility(View.GONE);
                        Log.d("FoodLover",error.toString());
                        Toast.makeText(HomeActivity.this, "Please check your connectivity", Toast.LENGTH_SHORT).show();

                    }
                }
        );

        FoodLoverSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);

    }

    /**
     * A separate request for category "104", the same category as getSingleCategoryMenu. Its items
     * are parsed into a list of their own and shown with the smart layout in the second smart row.
     */
    private void getSingleSmartCategoryMenu2() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                FoodLoverAPIs.getMenuOfCategoryURL("104"),
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        mProgressBar.setVisibility(View.GONE);
                        Log.d("FoodLover", response.toString());
                        menuList = new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Menu menu = new Menu();

                                menu.setId(jsonObject.getInt("id"));
                                menu.setName(jsonObject.getString("name"));
                                menu.setCategoryId(jsonObject.getString("category_id"));
                                menu.setDescription(jsonObject.getString("description"));
                                menu.setPrice((float)jsonObject.getDouble("price"));
                                try{
                                    menu.setRating((float) jsonObject.getDouble("rating"));

                                } catch (Exception e) {

                                }
                                menu.setVegOrNonVegStatus(jsonObject.getInt("type"));
                                menu.setAvailableStatus(jsonObject.getInt("available_status"));
                                menu.setImageURL(jsonObject.getString("image"));



                                menuList.add(menu);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Because getSingleSmartCategoryMenu writes the same field, the field
                            // ends up pointing to whichever of the two adapters was created last.
                            // Each RecyclerView still keeps its own adapter.
                            singleSmartLayoutAdapter = new SingleSmartLayoutAdapter(menuList, HomeActivity.this);
                            singleSmartProductsRecyclerView2.setHasFixedSize(true);
                            singleSmartProductsRecyclerView2.setLayoutManager(new LinearLayoutManager(HomeActivity.this,LinearLayoutManager.HORIZONTAL,false));
                            singleSmartProductsRecyclerView2.setAdapter(singleSmartLayoutAdapter);


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressBar.setVisibility(View.GONE);
                        Log.d("FoodLover",error.toString());
                        Toast.makeText(HomeActivity.this, "Please check your connectivity", Toast.LENGTH_SHORT).show();

                    }
                }
        );

        FoodLoverSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id arrives from the menu icon set in onCreate. The drawer opens from the start
        // edge, and returning true marks the tap as handled.
        if (item.getItemId() == android.R.id.home){
            mDrawerLayout.openDrawer(Gravity.START);
            return true;
        }

        // Any other option falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer is closed first, so it is already shut when the user returns from the
        // launched screen.
        mDrawerLayout.closeDrawers();
        menuItem.setChecked(true);

        // Each known id starts one screen. An unknown id only closes the drawer.
        switch (menuItem.getItemId()) {

            case R.id.action_aboutUs:
                startActivity(new Intent(HomeActivity.this, AboutUsActivity.class));
                break;

            case R.id.action_contactUs:
                startActivity(new Intent(HomeActivity.this, ContactusActivity.class));
                break;

            case R.id.action_yourOrders:
                startActivity(new Intent(HomeActivity.this, OrderDetailActivity.class));
                break;

            // The news item opens TandCActivity.
            case R.id.action_news:
                startActivity(new Intent(HomeActivity.this, TandCActivity.class));
                break;

            case R.id.action_gallery:
                startActivity(new Intent(HomeActivity.this, GalleryActivity.class));
                break;

            // Opens the same cart screen as the floating button.
            case R.id.action_myCart:
                startActivity(new Intent(HomeActivity.this, CartShowActivity.class));
                break;

        }
        // Returning false tells the navigation view not to display this item as the selected one.
        return false;
    }
}
