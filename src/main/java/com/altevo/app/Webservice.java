/*
 * Sends the app's server requests as Volley POSTs and hands the parsed answers to callbacks. Each
 * request method builds a form map with params and calls post, which queues the request on
 * AppController's queue, reads the reply as JSON and passes it to an Answer with a success flag
 * and a message. The Answer stores, converts to Product or Order objects, or forwards the result,
 * then calls one of the five callback fields. The caller must set the callback a method uses
 * before calling it, because the answers call it without checking for null.
 */
package com.altevo.app;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altevo.model.Order;
import com.altevo.model.Product;
import com.altevo.model.User;
import com.altevo.utils.BannerCallback;
import com.altevo.utils.OrderHistoryCallback;
import com.altevo.utils.ProductCallback;
import com.altevo.utils.ResultCallback;
import com.altevo.utils.ResultCallback1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Webservice {
    // every answer of the ShopApp server: {"status":"success"|"error","message":...,"data"/"user":...}
    private interface Answer {
        /**
         * obj is null when the request failed or the reply was not JSON; success is true only for
         * the status "success".
         */
        void answer(JSONObject obj, boolean success, String message);
    }

    /**
     * Used to build SharedPreffrences, both to store the signed-in user and to read back its id
     * for the order requests.
     */
    Context context;
    ResultCallback resultCallback;
    ResultCallback1 resultCallback1;
    ProductCallback productCallback;
    BannerCallback bannerCallback;
    OrderHistoryCallback orderHistoryCallback;

    public Webservice(Context context) {
        this.context = context;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setResultCallback1(ResultCallback1 resultCallback1) {
        this.resultCallback1 = resultCallback1;
    }

    public void setProductCallback(ProductCallback productCallback) {
        this.productCallback = productCallback;
    }

    public void setBannerCallback(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    public void setOrderHistoryCallback(OrderHistoryCallback orderHistoryCallback) {
        this.orderHistoryCallback = orderHistoryCallback;
    }

    // a registered mobile: its details are kept, resultCallback gets true; an unknown one: false; a failed request: resultCallback1
    public void login(String mob) {
        post(Const.LOGIN__URL, params("mob", mob), new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                if (obj == null) {
                    resultCallback1.setResult1(false, message);
                    return;
                }
                if (success) {
                    // Only a successful answer's "user" object is stored; the order and
                    // notification requests later send the id saved here.
                    JSONObject user = HelperFunction.getSafeObjectFromJson(obj, "user");
                    SharedPreffrences sp = new SharedPreffrences(context);
                    sp.setId(HelperFunction.getSafeStringObjectFromJson(user, "id"));
                    sp.setName(HelperFunction.getSafeStringObjectFromJson(user, "name"));
                    sp.setMob(HelperFunction.getSafeStringObjectFromJson(user, "mob"));
                    sp.setShop(HelperFunction.getSafeStringObjectFromJson(user, "shop_name"));
                    sp.setAddress(HelperFunction.getSafeStringObjectFromJson(user, "address"));
                    sp.setType(HelperFunction.getSafeStringObjectFromJson(user, "type"));
                    sp.setPincode(HelperFunction.getSafeStringObjectFromJson(user, "pincode"));
                }
                // Any parsed answer reaches resultCallback, with false for every status other than
                // "success".
                resultCallback.setResult(success, message);
            }
        });
    }

    /**
     * The User getters map to the server's keys: shopname is sent as shop_name and shop_type as
     * type.
     */
    public void signUp(User user, String code) {
        post(Const.REGISTRATION_URL, params("name", user.getName(), "shop_name", user.getShopname(), "address", user.getAddress(),
                "type", user.getShop_type(), "mob", user.getMob(), "pincode", user.getPincode(), "code", code), result());
    }

    public void confirm_otp(String otp, String mob) {
        post(Const.CONFIRM_OTP, params("otp", otp, "mob", mob), result());
    }

    public void resend_otp(String mob) {
        post(Const.RESEND_OTP, params("mob", mob), new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                // Called for every outcome, including a failed request, where success is false and
                // message holds the error.
                resultCallback1.setResult1(success, message);
            }
        });
    }

    public void profile_details(String id, String name, String mob, String address, String shop_name) {
        post(Const.URL_USER_DETAILS, params("id", id, "name", name, "mob", mob, "address", address, "shop_name", shop_name), result());
    }

    public void confirm_order(String id, String products, String mob, String name, String address, String date) {
        post(Const.CONFIRM_ORDER_URL, params("id", id, "products", products, "mob", mob, "name", name, "address", address, "date", date), result());
    }

    // the pincodes come as products whose qty is the pincode
    public void getpincode() {
        post(Const.GET_PINCODE_URL, params(), new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                List<Product> pincodes = null;
                // A failed status or a missing data array gives null; an empty array gives an
                // empty list.
                JSONArray data = success ? HelperFunction.getSafeArrayFromJson(obj, "data") : null;
                if (data != null) {
                    pincodes = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        Product product = new Product();
                        // Each pincode goes in qty, which is the only field set on these products.
                        product.setQty(HelperFunction.getSafeStringObjectFromJson(data.optJSONObject(i), "pincode"));
                        pincodes.add(product);
                    }
                }
                productCallback.setProduct(pincodes);
            }
        });
    }

    public void getbanner() {
        post(Const.GET_BANNER_URL, params(), new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                // Null on a failed status; products also gives null when data is missing.
                bannerCallback.setBanner(success ? products(obj) : null);
            }
        });
    }

    public void getcategory() {
        // Categories come back as Product objects through productCallback, the same path the
        // product lists take.
        post(Const.GET_CAT_URL, params(), products());
    }

    public void getsubcategory_productdetails(String type, String cat_id) {
        post(Const.GET_ALL_PRODUCTS_URL, params("type", type, "cat_id", cat_id), products());
    }

    public void show_notifications() {
        // The id is the one login stored, so a user must have signed in on this device before
        // these order requests.
        post(Const.URL_DISPLAY_NOTIFICATIONS, params("id", new SharedPreffrences(context).getId()), orders());
    }

    public void getmonthly_orders() {
        post(Const.GET_MONTHLY_ORDERS_URL, params("id", new SharedPreffrences(context).getId()), orders());
    }

    public void getyearly_orders() {
        post(Const.GET_YEARLY_ORDERS_URL, params("id", new SharedPreffrences(context).getId()), orders());
    }

    private Answer result() {
        return new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                // Shared by signUp, confirm_otp, profile_details and confirm_order, which only
                // report success and the server's message.
                resultCallback.setResult(success, message);
            }
        };
    }

    private Answer products() {
        return new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                productCallback.setProduct(success ? products(obj) : null);
            }
        };
    }

    private Answer orders() {
        return new Answer() {
            @Override
            public void answer(JSONObject obj, boolean success, String message) {
                // The list stays empty unless the loop runs. A successful answer with an empty
                // data array therefore reports an empty list, while a failed status or missing
                // data reports null.
                ArrayList<Order> orders = new ArrayList<>();
                JSONArray data = success ? HelperFunction.getSafeArrayFromJson(obj, "data") : null;
                try {
                    for (int i = 0; data != null && i < data.length(); i++) {
                        // getJSONObject throws when an element is not an object. The catch then
                        // drops the whole result, so the callback gets null rather than a partial
                        // list.
                        JSONObject o = data.getJSONObject(i);
                        Order order = new Order();
                        order.setOrder_id(HelperFunction.getSafeIntObjectFromJson(o, "order_id"));
                        order.setTotal_amount(HelperFunction.getSafeStringObjectFromJson(o, "total_amount"));
                        order.setDate(HelperFunction.getSafeStringObjectFromJson(o, "date"));
                        order.setStatus(HelperFunction.getSafeStringObjectFromJson(o, "status"));
                        orders.add(order);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    data = null;
                }
                orderHistoryCallback.setOrder(data == null ? null : orders);
            }
        };
    }

    private List<Product> products(JSONObject obj) {
        JSONArray data = HelperFunction.getSafeArrayFromJson(obj, "data");
        if (data == null) {
            // Returning null here lets callers tell a missing list from an empty one.
            return null;
        }
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            Product product = new Product();
            // Every field is read with get, so a key missing from an item leaves that field null;
            // qty and total are never set here.
            product.setId(get(o, "id"));
            product.setName(get(o, "name"));
            product.setCat_name(get(o, "cat_name"));
            product.setImg(get(o, "img"));
            product.setFinal_price(get(o, "final_price"));
            product.setActual_price(get(o, "actual_price"));
            product.setDiscount(get(o, "discount"));
            product.setMrp(get(o, "mrp"));
            product.setUnit(get(o, "unit"));
            product.setBag(get(o, "bag"));
            product.setStock_status(get(o, "stock_status"));
            product.setProduct_qty(get(o, "product_qty"));
            product.setProduct_type(get(o, "product_type"));
            products.add(product);
        }
        return products;
    }

    // a key that an item leaves out stays null
    private static String get(JSONObject o, String key) {
        return o.has(key) ? HelperFunction.getSafeStringObjectFromJson(o, key) : null;
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        // Reads the arguments as key, value pairs: an odd last key is dropped, a null value is
        // sent as "", and a repeated key keeps its last value. Example: params("mob", null, "x")
        // gives {mob=""}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Requests go through AppController's single queue, so AppController must be the running
     * Application.
     */
    private void post(String url, final Map<String, String> params, final Answer answer) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject obj;
                try {
                    // A reply that is not a JSON object ends here, with obj null and the parse
                    // error's message.
                    obj = new JSONObject(response);
                } catch (JSONException e) {
                    answer.answer(null, false, e.getMessage());
                    return;
                }
                // Volley delivers this listener on the main thread, so answers may update views
                // directly. status is compared exactly, so "Success" counts as a failure.
                answer.answer(obj, "success".equals(HelperFunction.getSafeStringObjectFromJson(obj, "status")),
                        HelperFunction.getSafeStringObjectFromJson(obj, "message"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and non-2xx replies both arrive here, and error.toString()
                // becomes the message.
                answer.answer(null, false, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form-encoded body of the POST.
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
