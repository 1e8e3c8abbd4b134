/*
 * Stand-in for the ShopApp PHP server that com.altevo.app.Const names (https://backend.example/shop_app/ShopApp/*.php),
 * which can't be had here. It listens on 127.0.0.1 on a free port as a proxy that answers CONNECT and joins the
 * connection to its TLS server, whose key and certificate for backend.example the build makes (target/stub.p12); the
 * app reaches it only through the JVM's https.proxyHost/https.proxyPort settings, and tests trust it through tls().
 * Its catalogue (banners, categories, products, pincodes, the admin code) is catalogue.json beside this file; users,
 * OTPs and orders are kept while it runs. It sends no SMS: it prints each OTP that it issues, and otp(mob) gives it to
 * tests.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ShopAppStub {
    private static final String PATH = "/shop_app/ShopApp/";

    private final JsonObject catalogue;
    private final JsonArray users = new JsonArray();
    private final JsonArray orders = new JsonArray();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private final SSLContext tls;
    private final HttpsServer server;
    private final ServerSocket proxy;

    public ShopAppStub() throws IOException, GeneralSecurityException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "catalogue.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target", "stub.p12"))) {
            keys.load(in, "stand-in".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "stand-in".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::tunnel);
        accept.setDaemon(true);
        accept.start();
    }

    // the proxy's port
    public int port() {
        return proxy.getLocalPort();
    }

    // trusts this stand-in's certificate
    public SSLContext tls() {
        return tls;
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    // each CONNECT is answered and its connection joined to the TLS server, both ways
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                for (int end = 0, b; end < 4 && (b = in.read()) >= 0; ) {
                    end = b == (end % 2 == 0 ? '\r' : '\n') ? end + 1 : 0;
                }
                Socket upstream = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(client, upstream);
                pipe(upstream, client);
            } catch (IOException e) {
                // the proxy was closed
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try (Socket a = from; Socket b = to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // one side closed
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    public synchronized String otp(String mob) {
        return otps.get(mob);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        JsonObject answer = path.startsWith(PATH) ? answer(path.substring(PATH.length()), form) : null;
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // the answer of one page of the server to the posted form; null for a page it does not have
    public synchronized JsonObject answer(String page, Map<String, String> form) {
        String mob = form.getOrDefault("mob", "");
        JsonObject user = find(users, form.containsKey("id") ? "id" : "mob", form.containsKey("id") ? form.get("id") : mob);
        switch (page) {
            case "login.php":
                if (user == null) {
                    return status(false, "Mobile number is not registered");
                }
                issueOtp(mob);
                JsonObject login = status(true, "OTP sent to " + mob);
                login.add("user", user);
                return login;
            case "resend_otp.php":
                if (user == null) {
                    return status(false, "Mobile number is not registered");
                }
                issueOtp(mob);
                return status(true, "OTP sent to " + mob);
            case "confirm_otp.php":
                boolean right = otps.containsKey(mob) && otps.get(mob).equals(form.get("otp"));
                return status(right, right ? "OTP verified" : "Wrong OTP");
            case "registration.php":
                String code = form.getOrDefault("code", "");
                if (code.isEmpty() || !code.equals(catalogue.get("admin_code").getAsString())) {
                    return status(false, "Invalid admin code");
                }
                if (user != null) {
                    return status(false, "Mobile number is already registered");
                }
                JsonObject shop = new JsonObject();
                shop.addProperty("id", String.valueOf(users.size() + 1));
                for (String key : new String[]{"name", "shop_name", "address", "type", "mob", "pincode"}) {
                    shop.addProperty(key, form.getOrDefault(key, ""));
                }
                users.add(shop);
                return status(true, "Registered successfully");
            case "get_profile_details.php":
                if (user == null) {
                    return status(false, "No such user");
                }
                for (String key : new String[]{"name", "mob", "address", "shop_name"}) {
                    user.addProperty(key, form.getOrDefault(key, ""));
                }
                return status(true, "Profile updated");
            case "get_pincode.php":
                JsonArray pincodes = new JsonArray();
                for (JsonElement pincode : catalogue.getAsJsonArray("pincodes")) {
                    JsonObject item = new JsonObject();
                    item.add("pincode", pincode);
                    pincodes.add(item);
                }
                return data(pincodes);
            case "banner.php":
                return data(catalogue.getAsJsonArray("banners"));
            case "get_cat.php":
                return data(catalogue.getAsJsonArray("categories"));
            case "get_all_products.php":
                JsonArray products = new JsonArray();
                for (JsonElement product : catalogue.getAsJsonArray("products")) {
                    JsonObject p = product.getAsJsonObject();
                    if (p.get("cat_id").getAsString().equals(form.get("cat_id")) && p.get("product_type").getAsString().equals(form.get("type"))) {
                        products.add(p);
                    }
                }
                return data(products);
            case "dummy.php":
                JsonArray items = JsonParser.parseString(form.getOrDefault("products", "[]")).getAsJsonArray();
                if (items.size() == 0) {
                    return status(false, "The cart is empty");
                }
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement item : items) {
                    total = total.add(new BigDecimal(item.getAsJsonObject().get("total").getAsString()));
                }
                JsonObject order = new JsonObject();
                order.addProperty("order_id", orders.size() + 1);
                for (String key : new String[]{"id", "name", "mob", "address", "date"}) {
                    order.addProperty(key, form.getOrDefault(key, ""));
                }
                order.add("items", items);
                order.addProperty("total_amount", total.stripTrailingZeros().toPlainString());
                order.addProperty("status", "Pending");
                orders.add(order);
                return status(true, "Order placed");
            case "get_notification.php":
                return orders(form.get("id"), "");
            case "monthly_record.php":
                return orders(form.get("id"), LocalDate.now().format(DateTimeFormatter.ofPattern("-MM-yyyy")));
            case "year_record.php":
                return orders(form.get("id"), LocalDate.now().format(DateTimeFormatter.ofPattern("-yyyy")));
            default:
                return null;
        }
    }

    // the user's orders, newest first, whose day (dd-MM-yyyy) ends with the given period
    private JsonObject orders(String id, String period) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            String day = order.get("date").getAsString().split(" ")[0];
            if (order.get("id").getAsString().equals(id) && day.endsWith(period)) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"order_id", "total_amount", "status", "date"}) {
                    item.add(key, order.get(key));
                }
                list.add(item);
            }
        }
        return data(list);
    }

    private void issueOtp(String mob) {
        String otp;
        do {
            otp = String.format("%04d", random.nextInt(10000));
        } while (otp.equals(otps.get(mob)));
        otps.put(mob, otp);
        System.out.println("ShopApp stand-in: OTP for " + mob + " is " + otp);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", success ? "success" : "error");
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject data(JsonArray data) {
        JsonObject answer = status(true, "");
        answer.add("data", data);
        return answer;
    }
}
