/*
 * Shows a list of notifications fetched from the server. onCreate sets up the back-arrow toolbar
 * and a vertical RecyclerView. Then, only when HelperFunction reports a network connection, it
 * asks Webservice for notifications with this activity as its OrderHistoryCallback. The reply
 * arrives in setOrder, which hands the orders to a NotificationAdapter; without a connection a
 * toast is shown and the list stays empty.
 */
package com.altevo.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevo.Adapter.NotificationAdapter;
import com.altevo.R;
import com.altevo.app.HelperFunction;
import com.altevo.app.Webservice;
import com.altevo.model.Order;
import com.altevo.utils.OrderHistoryCallback;

import java.util.ArrayList;
import java.util.List;

public class Notification_Activity extends AppCompatActivity implements OrderHistoryCallback {
    private TextView tv_title_back;
    private ImageView iv_back;
    private LinearLayout ll_toolbar_back;
    private TextView trouble;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    NotificationAdapter notificationAdapter;
    List<Order> orders;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().hide();
        ll_toolbar_back=(LinearLayout)findViewById(R.id.ll_toolbar_back);
        tv_title_back=(TextView)findViewById(R.id.tv_title_back);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_title_back.setText(getResources().getString(R.string.notification));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The layout manager is attached before the request is sent, so the adapter set later in
        // setOrder can lay out its rows as soon as it arrives.
        if (HelperFunction.isNetworkConnected(getApplicationContext())) {
            Webservice webservice = new Webservice(getApplicationContext());
            webservice.setOrderHistoryCallback(this);
            webservice.show_notifications();
        }else {
            HelperFunction.toastMessage(getApplicationContext(), getResources().getString(R.string.internet_conn));
        }
    }

    @Override
    public void setOrder(ArrayList<Order> orders) {
        this.orders=orders;
        if (orders !=null){
            notificationAdapter=new NotificationAdapter(orders,getApplicationContext(),this);
            mRecyclerView.setAdapter(notificationAdapter);

        }
    }
}
