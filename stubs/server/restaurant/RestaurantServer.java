package restaurant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the restaurant's server (https://.../tm-api-orderonline-food/), which can't be had
 * here: a small working replacement on 127.0.0.1 that answers the calls the app makes, with the
 * fields the app sends and reads. The catalogue (categories, menus, gallery, outlet settings) is
 * read from catalogue.json beside this file; users and orders are kept in memory while it runs.
 * The image names of the catalogue are served as plain one-colour PNG placeholders under /images/.
 */
public class RestaurantServer {

    private static final String CATALOGUE = "stubs/server/restaurant/catalogue.json";

    private final HttpServer httpServer;
    private final JSONObject catalogue;
    private final String baseUrl;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();

    private RestaurantServer(int port) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    /** Starts the server on the port given, or on a free one for 0. */
    public static RestaurantServer start(int port) throws IOException, JSONException {
        return new RestaurantServer(port);
    }

    /** The address to give the app, e.g. http://127.0.0.1:8080. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        httpServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderImage(path.substring("/images/".length())));
                return;
            }
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            JSONObject request = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            Object answer = answer(path.substring(path.lastIndexOf('/') + 1), query, request);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"status\":0,\"message\":\"Unknown call\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 400, "application/json", "{\"status\":0,\"message\":\"Bad request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(String file, Map<String, String> query, JSONObject request) throws JSONException {
        String method = query.get("method");
        switch (file + "?" + method) {
            case "menus.php?getCategories":
                return withImageUrls(catalogue.getJSONArray("categories"));
            case "menus.php?getMenu":
                JSONArray menus = new JSONArray();
                for (JSONObject menu : each(catalogue.getJSONArray("menus"))) {
                    if (menu.getString("category_id").equals(query.get("categoryid"))) {
                        menus.put(menu);
                    }
                }
                return withImageUrls(menus);
            case "setting.php?null":
                JSONObject settings = new JSONObject(catalogue.getJSONObject("settings").toString());
                return settings.put("pay_tm_qr", imageUrl(settings.getString("pay_tm_qr")));
            case "gallery.php?getGallery":
                JSONArray gallery = new JSONArray();
                JSONArray names = catalogue.getJSONArray("gallery");
                for (int i = 0; i < names.length(); i++) {
                    gallery.put(new JSONObject().put("image", imageUrl(names.getString(i))));
                }
                return gallery;
            case "users.php?register":
                return register(request);
            case "users.php?login":
                return login(request);
            case "users.php?socialLogin":
                return socialLogin(request);
            case "users.php?ViewProfile":
                return viewProfile(request.optInt("id"));
            case "orders.php?placeOrder":
                return placeOrder(request);
            case "orders.php?getOrders":
                return getOrders(Integer.parseInt(query.get("customerId")));
            default:
                return null;
        }
    }

    private JSONObject register(JSONObject request) throws JSONException {
        if (findUserByEmail(request.getString("email")) != null) {
            return new JSONObject().put("status", 0).put("message", "This email is already registered");
        }
        JSONObject user = addUser(request.getString("name"), request.getString("email"), request.getString("phno"), request.getString("pwd"));
        return new JSONObject().put("status", 1).put("id", user.getInt("id")).put("message", "Registered successfully");
    }

    private JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = findUserByEmail(request.getString("email"));
        if (user == null || !request.getString("pwd").equals(user.opt("pwd"))) {
            return new JSONObject().put("status", 0).put("message", "Invalid email or password");
        }
        return new JSONObject().put("status", 1).put("id", user.getInt("id")).put("message", "Login successful");
    }

    private JSONObject socialLogin(JSONObject request) throws JSONException {
        JSONObject user = findUserByEmail(request.getString("email"));
        if (user == null) {
            user = addUser(request.getString("name"), request.getString("email"), null, null);
        }
        return new JSONObject().put("status", 1).put("id", user.getInt("id")).put("message", "Login successful");
    }

    private JSONObject viewProfile(int id) throws JSONException {
        for (JSONObject user : users) {
            if (user.getInt("id") == id) {
                return new JSONObject().put("id", id).put("name", user.get("name"))
                        .put("email", user.get("email")).put("phno", user.get("phno"));
            }
        }
        return new JSONObject().put("status", 0).put("message", "No such user");
    }

    private JSONObject placeOrder(JSONObject request) throws JSONException {
        JSONArray lines = new JSONArray();
        for (JSONObject line : each(request.getJSONArray("menus"))) {
            JSONObject menu = findMenu(line.getInt("menu_id"));
            if (menu == null) {
                return new JSONObject().put("status", 0).put("message", "Menu " + line.getInt("menu_id") + " is not served");
            }
            lines.put(new JSONObject().put("menu_id", line.getInt("menu_id"))
                    .put("menu_name", menu.getString("name"))
                    .put("menu_image", imageUrl(menu.getString("image")))
                    .put("unitprice", line.getDouble("unitPrice"))
                    .put("quantity", line.getInt("qty")));
        }
        JSONObject order = new JSONObject(request.toString())
                .put("order_id", orders.size() + 1)
                .put("orderstatus", "Placed")
                .put("branch_id", request.getString("branchId"))
                .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("totalprice", request.getDouble("totalAmt"))
                .put("menus", lines);
        orders.add(order);
        return new JSONObject().put("status", 1).put("order_id", order.getInt("order_id")).put("message", "Order placed");
    }

    private JSONArray getOrders(int customerId) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject order : orders) {
            if (order.getInt("userId") == customerId) {
                answer.put(order);
            }
        }
        return answer;
    }

    private JSONObject addUser(String name, String email, String phno, String pwd) throws JSONException {
        JSONObject user = new JSONObject().put("id", users.size() + 1).put("name", name).put("email", email)
                .put("phno", phno == null ? JSONObject.NULL : phno).put("pwd", pwd == null ? JSONObject.NULL : pwd);
        users.add(user);
        return user;
    }

    private JSONObject findUserByEmail(String email) throws JSONException {
        for (JSONObject user : users) {
            if (user.getString("email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject findMenu(int id) throws JSONException {
        for (JSONObject menu : each(catalogue.getJSONArray("menus"))) {
            if (menu.getInt("id") == id) {
                return menu;
            }
        }
        return null;
    }

    /** Copies of the entries with their "image" name turned into a URL of this server. */
    private JSONArray withImageUrls(JSONArray entries) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject entry : each(entries)) {
            JSONObject copy = new JSONObject(entry.toString());
            answer.put(copy.put("image", imageUrl(entry.getString("image"))));
        }
        return answer;
    }

    private String imageUrl(String name) {
        return baseUrl + "/images/" + name + ".png";
    }

    private static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** A 120 x 120 PNG of one colour taken from the name, so different images look different. */
    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
