/*
 * Lists the signed-in shop's orders for the month. onCreate sets the title and the back button,
 * then, when a network is found, sends a request through getOrders, and the list is filled when
 * setOrder is called. getOrders and setOrder are the two steps YearlyList_Activity replaces to
 * reuse this screen for the year.
 */
package com.altevo.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altevo.Adapter.MonthlyAdapter;
import com.altevo.R;
import com.altevo.app.HelperFunction;
import com.altevo.app.Webservice;
import com.altevo.model.Order;
import com.altevo.utils.OrderHistoryCallback;

import java.util.ArrayList;

public class Monthlylist_Activity extends AppCompatActivity implements OrderHistoryCallback {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        getSupportActionBar().hide();
        // the title is the activity's label in the manifest
        ((TextView) findViewById(R.id.tv_title_back)).setText(getTitle());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.list_orders);
        if (HelperFunction.isNetworkConnected(getApplicationContext())) {
            Webservice webservice = new Webservice(getApplicationContext());
            webservice.setOrderHistoryCallback(this);
            getOrders(webservice);
        } else {
            HelperFunction.toastMessage(getApplicationContext(), getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Package-private hook: the request goes out with the id stored at login, and its answer
     * arrives in setOrder.
     */
    void getOrders(Webservice webservice) {
        webservice.getmonthly_orders();
    }

    @Override
    public void setOrder(ArrayList<Order> orders) {
        // A null list comes from a failed or unreadable answer and leaves the list blank; an empty
        // list gives an adapter with no rows.
        if (orders != null) {
            listView.setAdapter(new MonthlyAdapter(orders, getApplicationContext(), this));
        }
    }
}
