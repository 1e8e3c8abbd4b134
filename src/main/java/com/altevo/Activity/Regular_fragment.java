/*
 * Shows the regular products of one category. onCreateView reads the category id from the
 * arguments and asks Webservice for type "Regular" products of it, and setProduct puts the answer
 * in a vertical list. The adapter also gets the cart list that AppController keeps for the whole
 * app, and the book button opens the cart screen.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.altevo.Adapter.regularproduct_recycler_adapter;
import com.altevo.R;
import com.altevo.app.AppController;
import com.altevo.app.HelperFunction;
import com.altevo.app.Webservice;
import com.altevo.model.Product;
import com.altevo.utils.ProductCallback;

import java.util.List;

public class Regular_fragment extends Fragment implements ProductCallback, View.OnClickListener {
    //this is the category's regular product list
    List<Product> product_data;
    RecyclerView mRecyclerView;
    /**
     * Stays null when no arguments were given; Webservice then sends it as an empty string.
     */
    String cat_id;
    Button btn_book;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regular, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            cat_id = bundle.getString("cat_id");
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        btn_book = (Button) view.findViewById(R.id.btn_book);
        // AppController returns this same list object to every caller, not a copy, so the adapter
        // works on the shared cart.
        product_data = AppController.getInstance().getProduct_data();
        if (HelperFunction.isNetworkConnected(getContext())) {
            Webservice webservice = new Webservice(getContext());
            webservice.setProductCallback(Regular_fragment.this);
            webservice.getsubcategory_productdetails("Regular", cat_id);
        } else {
            HelperFunction.toastMessage(getContext(), getResources().getString(R.string.internet_conn));
        }
        btn_book.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getContext(), AddtoCartActivity.class));
    }

    @Override
    public void setProduct(List<Product> products) {
        // A null list, from a failed or unreadable answer, leaves the list without an adapter.
        if (products != null) {
            mRecyclerView.setAdapter(new regularproduct_recycler_adapter(products, getContext(), Regular_fragment.this, product_data));
        }
    }
}
