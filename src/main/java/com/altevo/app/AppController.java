/*
 * Application class that keeps process-wide state: a static handle to itself set in onCreate, the
 * cart list, a static list of positions, and one Volley request queue that Webservice posts every
 * request to. getInstance returns null until onCreate has run.
 */
package com.altevo.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.altevo.model.ListPosition;
import com.altevo.model.Product;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {

    private static AppController mInstance;
    private static List<ListPosition> listPositions = new ArrayList<>();
    private List<Product> product_data = new ArrayList<>();
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    // the cart
    public List<Product> getProduct_data() {
        return product_data;
    }

    public static List<ListPosition> getListPositions() {
        return listPositions;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and then reused, so all requests share one queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
