/*
 * When online, requests the products of type "Customize" for the category id passed in the
 * fragment's arguments and shows them through Customize_ProductNewAdapter. The adapter also
 * receives the shared cart list and list positions from AppController, plus this fragment as its
 * ProductCallback. The request's reply arrives in setProduct, which builds the list view. The book
 * button opens the dashboard.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altevo.Adapter.Customize_ProductNewAdapter;
import com.altevo.R;
import com.altevo.app.AppController;
import com.altevo.app.HelperFunction;
import com.altevo.app.Webservice;
import com.altevo.model.ListPosition;
import com.altevo.model.Product;
import com.altevo.utils.ProductCallback;

import java.util.ArrayList;
import java.util.List;

public class Custom_fragment extends Fragment implements ProductCallback,View.OnClickListener{
    //this is Subcat product list
    private ImageView iv_back;
    private LinearLayout ll_toolbar_back;
    private TextView trouble,tv_title_back;
    List<Product> products,product_data;
    Customize_ProductNewAdapter searchProductAdapter;
    ListView listView;
    /**
     * cat_id comes from the arguments bundle; cat_name is only ever logged.
     */
    String cat_id,cat_name;
    Button btn_book;
    List<ListPosition> positions;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without arguments, cat_id stays null and is passed to the request as it is.
            cat_id = bundle.getString("cat_id");
            }
        listView = (ListView)view.findViewById(R.id.list_products);
        btn_book = (Button)view.findViewById(R.id.btn_book);
        // Both lists are read before the request so they are ready when setProduct builds the
        // adapter; the log line calls size() on both, so each must be non-null here.
        positions=AppController.getInstance().getListPositions();
        product_data = AppController.getInstance().getProduct_data();
        Log.d("subcat",cat_id+"/////"+cat_name+"////////"+product_data.size()+"positions"+positions.size());
        // Offline, only a toast appears and the list stays empty, since no request is sent.
        if(HelperFunction.isNetworkConnected(getContext())) {
            Webservice webservice = new Webservice(getContext());
            webservice.setProductCallback(Custom_fragment.this);
            webservice.getsubcategory_productdetails("Customize", cat_id);
        }else {
            HelperFunction.toastMessage(getContext(),getResources().getString(R.string.internet_conn));
        }
        btn_book.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book:
                // Starts a new DashboardActvity rather than popping back to an existing one.
                startActivity(new Intent(getContext(),DashboardActvity.class));
                break;
        }

    }

    @Override
    public void setProduct(List<Product> products) {
        this.products = products;
        if (products != null) {

            ArrayList<Product> positionofprdt = new ArrayList<>();
            boolean exists;
            for (int i = 0; i < products.size(); i++) {
                exists = false;
                for (int j = 0; j < positionofprdt.size(); j++) {

                    if (products.get(i).getName().equals(positionofprdt.get(j).getName())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    positionofprdt.add(products.get(i));
                }
            }

            if (products != null) {
                List<String> list = new ArrayList<String>();
                for (int j = 0; j < products.size(); j++) {
                    list.add(products.get(j).getName());
                }
                List<String> catlist = new ArrayList<String>();
                for (int i = 0; i < products.size(); i++) {
                    catlist.add(products.get(i).getCat_name());
                }

            }
            // Gives the adapter the received products, the shared cart list and positions from
            // AppController, and this fragment as the callback.
            searchProductAdapter = new Customize_ProductNewAdapter(products, getContext(),Custom_fragment.this,product_data,positions);
            listView.setAdapter(searchProductAdapter);
            List<String> prod_pos = new ArrayList<String>();
            for (int i = 0; i < positions.size(); i++) {
                prod_pos.add(String.valueOf(positions.get(i).getPos()));
            }

        }

    }
}
