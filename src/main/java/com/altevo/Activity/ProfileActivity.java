/*
 * Shows the user's profile from SharedPreffrences in locked fields and lets the user edit and
 * resend it. Tapping the edit icon unlocks the four fields and shows the submit button. Submit
 * validates the fields, stores the trimmed values locally, then sends them through
 * Webservice.profile_details with the stored id. The server's answer comes back in setResult,
 * which either locks the form again and opens the dashboard or shows the returned message.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevo.R;
import com.altevo.app.HelperFunction;
import com.altevo.app.SharedPreffrences;
import com.altevo.app.Webservice;
import com.altevo.model.Order;
import com.altevo.utils.ResultCallback;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity implements  ResultCallback{
    private TextView tv_title_back;
    private ImageView iv_back;
    private LinearLayout ll_toolbar_back;
    private TextView trouble;
    private EditText edt_address,edt_mob,edt_name,edt_shop_name;
    private ImageView img_edit;
    private Button btn_submit;
    ArrayList<Order> orders;
    SharedPreffrences sp;
    String str_name, str_mob, str_shop_name, str_address,msg;
    /**
     * Set by the submit handler when any field fails validation, and read only within that same
     * tap.
     */
    boolean flag=false;
    SharedPreferences sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().hide();
        ll_toolbar_back=(LinearLayout)findViewById(R.id.ll_toolbar_back);
        tv_title_back=(TextView)findViewById(R.id.tv_title_back);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_title_back.setText(getResources().getString(R.string.profile));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edt_name=(EditText)findViewById(R.id.edt_name);
        edt_mob=(EditText)findViewById(R.id.edt_mob);
        edt_address=(EditText)findViewById(R.id.edt_address);
        edt_shop_name=(EditText)findViewById(R.id.edt_shop_name);
        img_edit=(ImageView)findViewById(R.id.img_edit);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        // The fields start read-only and show the values held in SharedPreffrences; only the
        // img_edit handler unlocks them.
        edt_name.setEnabled(false);
        edt_mob.setEnabled(false);
        edt_address.setEnabled(false);
        edt_shop_name.setEnabled(false);
        sp=new SharedPreffrences(getApplicationContext());
        edt_name.setText(sp.getName());
        edt_mob.setText(sp.getMob());
        edt_address.setText(sp.getAddress());
        edt_shop_name.setText(sp.getShop());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is reset on each tap so that an earlier failed attempt does not block this
                // one.
                flag=false;
                // Checks run shop name, address, mobile, then name, and each failure overwrites
                // msg, so the toast names only the last failing field. For example, with both shop
                // name and name empty the user sees "please enter Name".
                if (HelperFunction.isEmpty(edt_shop_name)){
                    flag=true;
                    msg ="please enter shop name";
                }
                if (HelperFunction.isEmpty(edt_address)){
                    flag=true;
                    msg ="please enter Address";
                }
                if (HelperFunction.isEmpty(edt_mob)){
                    flag=true;
                    msg ="please enter Mobile Number";
                }
                if (HelperFunction.isEmpty(edt_name)){
                    flag=true;
                    msg ="please enter Name";
                }
                if (flag) {
                    HelperFunction.toastMessage(getApplicationContext(), msg);
                }else {
                    str_name=edt_name.getText().toString().trim();
                    str_mob=edt_mob.getText().toString().trim();
                    str_address=edt_address.getText().toString().trim();
                    str_shop_name=edt_shop_name.getText().toString().trim();
                    // The values are written to SharedPreffrences before the request is sent, so
                    // the local copy holds the edits whatever the server answers.
                    SharedPreffrences sharedPref=new SharedPreffrences(ProfileActivity.this);
                    sharedPref.setName(str_name);
                    sharedPref.setShop(str_shop_name);
                    sharedPref.setAddress(str_address);
                    sharedPref.setMob(str_mob);
                    Webservice webservice=new Webservice(getApplicationContext());
                    webservice.setResultCallback(ProfileActivity.this);
                    // The id sent is read from the same preferences, and the reply goes to
                    // setResult through the callback set just above.
                    webservice.profile_details(sharedPref.getId(),str_name, str_mob, str_address, str_shop_name);
                }
            }
        });
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_name.setEnabled(true);
                edt_mob.setEnabled(true);
                edt_address.setEnabled(true);
                edt_shop_name.setEnabled(true);
                btn_submit.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setResult(Boolean success, String message) {
        if (success){
            HelperFunction.toastMessage(getApplicationContext(), getResources().getString(R.string.profile_update_msg));
            btn_submit.setVisibility(View.GONE);
            edt_name.setEnabled(false);
            edt_mob.setEnabled(false);
            edt_address.setEnabled(false);
            edt_shop_name.setEnabled(false);
            Intent intent=new Intent(this,DashboardActvity.class);
            startActivity(intent);
        } else {
            HelperFunction.toastMessage(getApplicationContext(), message);
        }
    }
}
