/*
 * Final checkout step: shows the saved delivery address read-only along with the current time. On
 * submit it serialises the shared cart list to JSON with Gson and sends it through
 * Webservice.confirm_order with the user's id, mobile, name, address and that time. setResult
 * handles the reply: on success a dialog's Ok empties the cart list and opens the dashboard; on
 * failure a toast appears. The time is taken in onCreate, so the order carries the moment the
 * screen opened, not the moment of submit.
 */
package com.altevo.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.altevo.R;
import com.altevo.app.AppController;
import com.altevo.app.HelperFunction;
import com.altevo.app.SharedPreffrences;
import com.altevo.app.Webservice;
import com.altevo.model.Product;
import com.altevo.utils.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CartDetailActivity extends AppCompatActivity implements View.OnClickListener,ResultCallback {
    private ImageView iv_back;
    private LinearLayout ll_toolbar_back;
    private TextView tv_title_back, txt_date_time;
    private EditText edt_address;
    private Button btn_submit;
    List<Product> product_data;
    String formattedDate,str_address,str_date,str_type,str_mob,str_name;
    SharedPreffrences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail);
        getSupportActionBar().hide();
        ll_toolbar_back = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_back.setText(getResources().getString(R.string.details));
        // The list the controller returns; setResult clears this same object after a successful
        // order.
        product_data = AppController.getInstance().getProduct_data();
        edt_address = (EditText)findViewById(R.id.edt_address);
        txt_date_time = (TextView)findViewById(R.id.txt_date_time);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The address box is display-only; submit reads sp.getAddress() again rather than the
        // box's text.
        edt_address.setEnabled(false);
        Calendar c = Calendar.getInstance();
        // Day-month-year with 24-hour time and seconds; the same string is shown on screen and
        // sent as the order date.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        formattedDate = df.format(c.getTime());
        Log.e("formattedDate",formattedDate);
        txt_date_time.setText(formattedDate);
        sp = new SharedPreffrences(getApplicationContext());
        edt_address.setText(sp.getAddress());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                // Recolours the button when tapped; nothing here restores the colour.
                btn_submit.setBackgroundColor(Color.parseColor("#24633F"));
                Gson gson = new GsonBuilder()
                          .create();
              // Gson turns the product list into one JSON array string, sent as a single request
              // parameter.
              String   jsonObjectCustomer = gson.toJson(product_data);
                Log.d("jsonObjectCustomer", gson.toJson(product_data));

           str_address = sp.getAddress();
            str_date = formattedDate;
                str_mob = sp.getMob();
                str_name = sp.getName();
                // This local instance hides the field for the rest of the case; sp.getId() is read
                // from it.
                SharedPreffrences sp = new SharedPreffrences(getApplicationContext());
                if(HelperFunction.isNetworkConnected(getApplicationContext())) {
                    Webservice webservice = new Webservice(getApplicationContext());
                    webservice.setResultCallback(this);
                    webservice.confirm_order(sp.getId(),jsonObjectCustomer, str_mob,str_name,str_address,str_date);
                }else {
                    HelperFunction.toastMessage(getApplicationContext(),getResources().getString(R.string.internet_conn));
                }

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setResult(Boolean login, String msg) {
        if(login)
        {
            AlertDialog.Builder ald = new AlertDialog.Builder(CartDetailActivity.this);
            ald.setMessage(getResources().getString(R.string.order_placed_successful));
            ald.setCancelable(false);
            ald.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Empties the shared list before going to the dashboard, so the next cart
                    // starts empty.
                    product_data.clear();
                    Intent i = new Intent(CartDetailActivity.this, DashboardActvity.class);
                    startActivity(i);
                    dialog.dismiss();
                }
            });
            ald.create();
            ald.show();

        }else {
            HelperFunction.toastMessage(getApplicationContext(),"Order Failed");
        }
    }
}
