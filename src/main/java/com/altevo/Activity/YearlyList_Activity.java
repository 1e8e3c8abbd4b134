/*
 * Reuses the monthly orders screen, with its layout and title handling, and changes only the
 * request sent and the adapter that shows the rows.
 */
package com.altevo.Activity;

import com.altevo.Adapter.Yearly_adapter;
import com.altevo.app.Webservice;
import com.altevo.model.Order;

import java.util.ArrayList;

// the screen of Monthlylist_Activity, with this year's orders
public class YearlyList_Activity extends Monthlylist_Activity {

    @Override
    void getOrders(Webservice webservice) {
        webservice.getyearly_orders();
    }

    @Override
    public void setOrder(ArrayList<Order> orders) {
        if (orders != null) {
            listView.setAdapter(new Yearly_adapter(orders, getApplicationContext(), this));
        }
    }
}
