/*
 * Shows the shared cart list from AppController in a ListView through CartAdapter, and hands the
 * adapter this activity as an Addtocartcallback so the adapter can call calculateTotal again when
 * the cart changes. calculateTotal adds up every product's total into final_total and refreshes
 * the price and item-count labels. onClick reads whatever final_total the latest recalculation
 * left. Below order_limit it warns the user and sends them to the dashboard; otherwise it opens
 * CartDetailActivity.
 */
package com.altevo.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altevo.Adapter.CartAdapter;
import com.altevo.R;
import com.altevo.app.AppController;
import com.altevo.model.Product;
import com.altevo.utils.Addtocartcallback;

import java.text.DecimalFormat;
import java.util.List;

public class AddtoCartActivity extends AppCompatActivity implements Addtocartcallback,View.OnClickListener {
    private LinearLayout ll_toolbar_back;
    private TextView tv_title_back;
    private ImageView iv_back;
    Button btn_continue;
    ListView cartdetail_list;
    List<Product> product_data;
    CartAdapter cartAdapter;
    TextView txt_tamt,totalprice;
    /**
     * final_total is reset and rebuilt on every calculateTotal call; order_limit is the minimum
     * cart value that lets the user continue.
     */
    double final_total = 0.00, order_limit = 2500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addto_cart);
            getSupportActionBar().hide();
        ll_toolbar_back = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_back.setText(getResources().getString(R.string.your_cart));
        iv_back.setOnClickListener(this);


        cartdetail_list = (ListView)findViewById(R.id.cartdetail_list);
        btn_continue = (Button)findViewById(R.id.btn_continue);
        totalprice = (TextView)findViewById(R.id.totalprice);
        txt_tamt = (TextView)findViewById(R.id.txt_tamt);
        btn_continue.setOnClickListener(this);
        // The cart list comes from the app-wide controller, so the adapter, this activity and
        // CartDetailActivity work on whatever list object it returns.
        product_data = AppController.getInstance().getProduct_data();
        Log.e("add to card ",""+product_data.size());
        cartAdapter = new CartAdapter(getApplicationContext(),product_data,AddtoCartActivity.this);
        cartdetail_list.setAdapter(cartAdapter);
        // Fills the labels once at start; later changes arrive through the adapter calling
        // calculateTotal.
        calculateTotal(product_data);
    }
    @Override
    public void calculateTotal(List<Product> products) {
        final_total = 0;
        // Keeps the field pointing at the list the adapter passes in.
        product_data = products;
        if(products.size() == 0) {
            final_total = 0;
            totalprice.setText("Rs." + new DecimalFormat("##.##").format(final_total));
            txt_tamt.setText("0 item");
        }
        else {
            for (int i = 0; i < products.size(); i++) {
                Double dprice = Double.valueOf(products.get(i).getTotal());
                final_total = final_total + dprice;
                // Both labels are rewritten on each pass, so the last pass leaves the full sum and
                // count on screen.
                totalprice.setText("Rs." + new DecimalFormat("##.##").format(final_total));
                if(products.size()==0){
                    txt_tamt.setText("0 item");}
                else if(products.size() == 1)
                {
                    txt_tamt.setText(products.size()+" item");}
                else{
                    txt_tamt.setText(products.size()+" items");}
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_continue:
                // Example: a total of 2000.5 leaves 499.5, formatted with "0.00" as "499.50" for
                // the message.
                double order_diff = order_limit - final_total;

                DecimalFormat df = new DecimalFormat("0.00");
                String order_less = df.format(order_diff);
               // Only a total strictly below order_limit is blocked; a total exactly equal to it
               // proceeds. The dialog text spells out 2500 itself rather than reading order_limit.
               if(final_total < order_limit) {
                   AlertDialog.Builder ald = new AlertDialog.Builder(AddtoCartActivity.this);
                   ald.setMessage("Your order is less than Rs. 2500\nOrder for Rs." + order_less);
                   ald.setCancelable(false);
                   // The dialog cannot be cancelled, so Ok is the only way out, and Ok opens the
                   // dashboard instead of returning to the cart.
                   ald.setNegativeButton(" Ok..!!! ", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           Intent i = new Intent(AddtoCartActivity.this, DashboardActvity.class);
                           startActivity(i);
                           dialog.dismiss();
                       }
                   });
                   ald.create();
                   ald.show();

               }else {
                   Intent intentcontinue = new Intent(AddtoCartActivity.this, CartDetailActivity.class);
                   startActivity(intentcontinue);
                          }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }
}
