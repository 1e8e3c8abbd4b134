/*
 * Shows products in a RecyclerView and lets the user go on to the cart. onCreate reads the shared
 * position list and product data from AppController, then asks Webservice for sub-category product
 * details and waits for setProduct, its ProductCallback. setProduct wraps the returned list,
 * together with AppController's product data, in a Submenu_recyclerAdapter. One click handler
 * serves both the book button, which opens AddtoCartActivity, and the back arrow.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altevo.Adapter.Submenu_recyclerAdapter;
import com.altevo.R;
import com.altevo.app.AppController;
import com.altevo.app.Webservice;
import com.altevo.model.ListPosition;
import com.altevo.model.Product;
import com.altevo.utils.ProductCallback;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends AppCompatActivity implements  ProductCallback, View.OnClickListener {
    private TextView tv_title_back;
    private ImageView iv_back;
    private LinearLayout ll_toolbar_back;
    private TextView trouble;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    List<Product> products,product_data;
    Submenu_recyclerAdapter searchProductAdapter;
    ListView listView;
    Button btn_book;
    String cat_id,cat_name;
    List<ListPosition> positions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        getSupportActionBar().hide();
        ll_toolbar_back=(LinearLayout)findViewById(R.id.ll_toolbar_back);
        tv_title_back=(TextView)findViewById(R.id.tv_title_back);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_title_back.setText("Products");
        listView=(ListView)findViewById(R.id.list_products);
        btn_book=(Button)findViewById(R.id.btn_book);
        // Both lists come from AppController before any request is made. product_data is later
        // passed to the adapter alongside the fetched list, and positions is read again in
        // setProduct, so both must be non-null here.
        positions =AppController.getListPositions();
        product_data=AppController.getInstance().getProduct_data();
        Log.d("subcat",cat_id+"/////"+cat_name+"////////"+ product_data.size() +"positions"+ positions.size());

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The request runs with this activity as its ProductCallback, and its two arguments are
        // passed exactly as given; the list appears only once setProduct is called.
        Webservice webservice=new Webservice(getApplicationContext());
        webservice.setProductCallback(this);
        webservice.getsubcategory_productdetails("Regular","2");
        iv_back.setOnClickListener(this);
        btn_book.setOnClickListener(this);
    }
    @Override
    public void setProduct(List<Product> products) {
        this.products=products;
        if (products !=null){
            // collect products with distinct names
            List<Product> listData = new ArrayList<Product>();
            for (int i=0;i<products.size();i++) {
                boolean isDuplicate = false;
                for (int j = 0; j < listData.size(); j++) {
                    if (products.get(i).getName().equals(listData.get(j).getName())) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate) {
                    listData.add(products.get(i));
                }
            }
            if (products !=null){
                List<String> prod_category=new ArrayList<>();
                for (int i=0;i<products.size();i++){
                    prod_category.add(products.get(i).getName());
                }
                List<String> prod_cat_name=new ArrayList<>();
                for (int i=0;i<products.size();i++){
                    prod_cat_name.add(products.get(i).getCat_name());
                }
            }
            // The adapter gets the full fetched list, including entries with repeated names, plus
            // the AppController product data read in onCreate, with this activity as its third
            // argument.
            searchProductAdapter=new Submenu_recyclerAdapter(products,getApplicationContext(),this, product_data);
            mRecyclerView.setAdapter(searchProductAdapter);
            List<String> prod_pos=new ArrayList<>();
            for (int i=0;i< positions.size();i++){
                prod_pos.add(String.valueOf(positions.get(i).getPos()));
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.btn_book){
            Intent intent=new Intent(this,AddtoCartActivity.class);
            startActivity(intent);
        }else if (id==R.id.iv_back){
            onBackPressed();
        }
    }
}
