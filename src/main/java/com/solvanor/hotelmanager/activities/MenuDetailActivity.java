package com.solvanor.hotelmanager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvanor.hotelmanager.R;
import com.solvanor.hotelmanager.adapters.MenuListAdapter;
import com.solvanor.hotelmanager.database.FoodLoverDatabaseHelper;
import com.solvanor.hotelmanager.interfaces.CartAddListener;
import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.Menu;

import java.util.Collections;

/**
 * Shows one menu (image, name, description, price and rating) with a quantity and an add-to-cart
 * control: the menu list's row for that one menu.
 */
public class MenuDetailActivity extends AppCompatActivity implements CartAddListener {

    private FoodLoverDatabaseHelper mDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail);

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

        mDatabaseHelper = new FoodLoverDatabaseHelper(this);

        // The intent must carry the menu under "MenuSelectedKey"; the name is read from it at
        // once.
        Menu menu = (Menu) getIntent().getSerializableExtra("MenuSelectedKey");
        setTitle(menu.getName());

        ListView listView = findViewById(R.id.listView_menus);
        // Reuses the list adapter with a one-item list, so this row behaves like the same menu's
        // row in the list. This activity serves as both the context and the CartAddListener.
        listView.setAdapter(new MenuListAdapter(Collections.singletonList(menu), this, this));
    }

    @Override
    public void addedToCart(Menu menu, int quantity, int position) {
        // Upsert by menu id, as the list fragments do: an existing row gets the new quantity and
        // total, otherwise a row is inserted with total = price x quantity.
        if (mDatabaseHelper.checkTheMenuExistsInCart(menu.getId())) {
            mDatabaseHelper.updateAMenuInCart(menu, quantity);
        } else {
            Cart cart = new Cart();
            cart.setMenu(menu);
            // Example: price 120 and quantity 3 store a total of 360.
            cart.setTotalPrice(menu.getPrice() * quantity);
            cart.setQuantity(quantity);
            mDatabaseHelper.addAnItemToCart(cart);
        }
    }
}
