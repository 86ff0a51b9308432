/*
 * Builds the web service URLs the app calls, each by joining one base address, a PHP script name
 * ending in a question mark, the method= parameter and a method name. Fixed endpoints are
 * constants, and the three builder methods append one id parameter after an ampersand.
 */
package com.solvanor.hotelmanager.network;

public class FoodLoverAPIs {
    private static final String BASE_URL = "https://foodorder.example/tm-api-orderonline-food/";
    private static final String METHOD = "method=";
    private static final String MENU = "menus.php?";
    private static final String USER = "users.php?";
    private static final String ORDER = "orders.php?";
    private static final String GALLERY = "gallery.php?";

    public static final String GET_CATEGORIES_API = BASE_URL + MENU + METHOD + "getCategories";
    /**
     * For categoryId "5" this yields the base address followed by
     * menus.php?method=getMenu&categoryid=5; the id is appended as given, so a null becomes the
     * text null.
     */
    public static String getMenuOfCategoryURL(String categoryId) {
        return (BASE_URL + MENU + METHOD+ "getMenu" + "&" + "categoryid=" + categoryId);
    }
    public static final String getSubMenusFromServerAPIURL(String menuId) {
        return (BASE_URL + MENU + METHOD+ "getSubMenu" + "&" + "menuId=" + menuId);
    }
    public static final String USER_DETAILS_API = BASE_URL + USER + METHOD + "ViewProfile";
    public static final String REGISTER_API = BASE_URL + USER + METHOD + "register";
    public static final String LOGIN_API = BASE_URL + USER + METHOD + "login";
    /**
     * Spelled out in full rather than built from the shared parts, and it carries no method
     * parameter.
     */
    public static final String SETTINGS_API_URL = "https://foodorder.example/tm-api-orderonline-food/setting.php";
    public static final String ORDER_PLACE_API = BASE_URL + ORDER + METHOD + "placeOrder";
    public static final String GET_GALLERY_IMAGES_API = BASE_URL + GALLERY + METHOD + "getGallery";
    public static final String SOCIAL_LOGIN_API = BASE_URL + USER + METHOD + "socialLogin";
    /**
     * The id is an int, so it always appends as plain digits, for example customerId=42.
     */
    public static String getOrdersAPI(int customerId) {
        return (BASE_URL + ORDER + METHOD + "getOrders" + "&" + "customerId=" + customerId);
    }
}
