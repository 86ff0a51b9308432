/*
 * Keeps a local SQLite cart of menu items in one table, with rows matched by menu id and unit and
 * total prices stored as text that is parsed back to float on read. Callers first ask
 * checkTheMenuExistsInCart, then either insert with addAnItemToCart or overwrite quantity and
 * total with updateAMenuInCart. getAllTheItemsFromCart rebuilds Cart and Menu objects from every
 * row. Each write method opens the database, runs one statement and closes it again.
 */
package com.solvanor.hotelmanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solvanor.hotelmanager.pojos.Cart;
import com.solvanor.hotelmanager.pojos.Menu;

import java.util.ArrayList;
import java.util.List;

public class FoodLoverDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "FoodLoverDB";
    /**
     * Raising this number makes onUpgrade drop and recreate the cart table, which discards every
     * stored item.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String CART_TABLE = "CartTable";
    private static final String MENU_ID = "MenuId";
    private static final String MENU_NAME = "MenuName";
    private static final String MENU_UNIT_PRICE = "MenuUnitPrice";
    private static final String MENU_IMAGE_URL = "MenuImageUrl";
    private static final String MENU_TOTAL_PRICE = "MenuTotalPrice";
    private static final String MENU_VEG_OR_NONVEG = "MenuVegOrNonVeg";
    private static final String MENU_QUANTITY = "MenuQuantity";


    public FoodLoverDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so the schema lets two rows share a
        // MenuId. Only the check-before-insert in callers keeps one row per menu. Prices go into
        // TEXT columns, so a float such as 12.5 is stored as the string 12.5.
        db.execSQL("CREATE TABLE " + CART_TABLE +
        "("
                + MENU_ID + " INTEGER,"
                + MENU_NAME + " TEXT,"
                + MENU_UNIT_PRICE + " TEXT,"
                + MENU_IMAGE_URL + " TEXT,"
                + MENU_TOTAL_PRICE + " TEXT,"
                + MENU_VEG_OR_NONVEG + " INTEGER,"
                + MENU_QUANTITY + " INTEGER"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE);
        onCreate(db);
    }


    /**
     * Builds one row from the cart's menu and totals. insert returns the new row id, or -1 on
     * failure; that result is only logged and never reaches the caller.
     */
    public void addAnItemToCart(Cart cart) {
        SQLiteDatabase database = this.getWritableDatabase();
        Menu menu = cart.getMenu();

        ContentValues values = new ContentValues();
        values.put(MENU_ID, menu.getId());
        values.put(MENU_NAME, menu.getName());
        values.put(MENU_UNIT_PRICE, "" + menu.getPrice());
        values.put(MENU_IMAGE_URL, menu.getImageURL());
        values.put(MENU_TOTAL_PRICE, "" + cart.getTotalPrice());
        values.put(MENU_QUANTITY, cart.getQuantity());
        values.put(MENU_VEG_OR_NONVEG, menu.getVegOrNonVegStatus());

        long res = database.insert(CART_TABLE, null, values);
        if(res != -1) {
            Log.d("FoodLover", "Added to cart");
        }
        else {
            Log.d("FoodLover", "Failed to add in cart");
        }
        database.close();
    }


    /**
     * True when at least one row has this menu id.
     */
    public boolean checkTheMenuExistsInCart(int menuId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Any matching row makes moveToFirst return true; the row's contents are never read.
        Cursor cursor = db.rawQuery("SELECT * FROM " + CART_TABLE + " WHERE " + MENU_ID + " = " + menuId , null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void deleteCart() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM " + CART_TABLE);
        db.close();
    }

    /**
     * Removes every row whose MenuId matches, so duplicate rows go together. The deleted count is
     * only logged.
     */
    public void deleteAnItemInTheCart(Menu menu) {
        SQLiteDatabase db = this.getWritableDatabase();

        int response = db.delete(CART_TABLE, MENU_ID+ " = ?",
                new String[] { String.valueOf(menu.getId()) });
        Log.d("FoodLover", "Deleted Number of rows " + response);

        db.close();
    }


    public void updateAMenuInCart(Menu menu, int quantity) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The total is recomputed from the menu's current unit price, not read from the table. For
        // example, price 40.0 and quantity 3 give 120.0. That value is written into the TEXT
        // column, where SQLite stores it as the text 120.0 that getAllTheItemsFromCart later
        // parses.
        float totalPrice = menu.getPrice()*quantity;

        // The quantity replaces the stored value rather than adding to it, and every row with this
        // MenuId is changed.
        String sql = "UPDATE " + CART_TABLE +
                " SET " + MENU_QUANTITY + " = " + quantity + ", " + MENU_TOTAL_PRICE + " = " + totalPrice +
                " WHERE " + MENU_ID + " = " + menu.getId() + ";";
        db.execSQL(sql);
        Log.d("FoodLover", sql);
        db.close();
    }


    /**
     * Returns an empty list when the table is empty. Each Menu gets back only its id, name, image
     * URL, unit price and veg status. Description, rating, category and availability stay at
     * Menu's defaults.
     */
    public List<Cart> getAllTheItemsFromCart() {
        SQLiteDatabase db = this.getReadableDatabase();

        List<Cart> cartList = new ArrayList<>();

        String sql = "SELECT * FROM " + CART_TABLE + " ;";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                Cart cart = new Cart();
                Menu menu = new Menu();
                menu.setId(cursor.getInt(cursor.getColumnIndex(MENU_ID)));
                menu.setName(cursor.getString(cursor.getColumnIndex(MENU_NAME)));
                menu.setImageURL(cursor.getString(cursor.getColumnIndex(MENU_IMAGE_URL)));
                menu.setPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex(MENU_UNIT_PRICE))));
                menu.setVegOrNonVegStatus(cursor.getInt(cursor.getColumnIndex(MENU_VEG_OR_NONVEG)));

                cart.setQuantity(cursor.getInt(cursor.getColumnIndex(MENU_QUANTITY)));
                cart.setTotalPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex(MENU_TOTAL_PRICE))));

                cart.setMenu(menu);

                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartList;
    }

}
