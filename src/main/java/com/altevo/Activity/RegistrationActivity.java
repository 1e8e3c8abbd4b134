/*
 * Collects a new shop's details and sends them as a sign-up request. onCreate reads the mobile
 * number passed in the launching Intent, fills the shop-type spinner from a string array and asks
 * Webservice for the pincode list, which arrives in setProduct and fills the second spinner.
 * Tapping the submit image runs isValiData and, when there is a network connection, builds a User
 * and calls signUp with the entered code. setResult toasts the reply and opens Login_Activity on
 * success. Tapping the phone number opens the dialer with that number.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.altevo.R;
import com.altevo.app.HelperFunction;
import com.altevo.app.Webservice;
import com.altevo.model.Product;
import com.altevo.model.User;
import com.altevo.utils.ProductCallback;
import com.altevo.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback,ProductCallback {
    private TextInputLayout txt_ip_name, txt_ip_shopname, txt_ip_address;
    private TextInputEditText edt_name, edt_shopname, edt_address;
    private ImageView img_reg_submit;
    private Spinner spn_type, spn_pincode;
    private EditText admin_code;
    String str_type, str_pincode, str_mob,str_code;
    private TextView       txt_phoneno;
    Boolean flag = false;
    List<Product> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getSupportActionBar().hide();
        // The launching Intent must carry extras. str_mob is the only source of the user's mobile
        // number, since the form has no field for it.
        str_mob = getIntent().getExtras().getString("mob");
        txt_ip_name = (TextInputLayout) findViewById(R.id.txt_ip_name);
        txt_ip_shopname = (TextInputLayout) findViewById(R.id.txt_ip_shopname);
        txt_ip_address = (TextInputLayout) findViewById(R.id.txt_ip_address);
        img_reg_submit = (ImageView) findViewById(R.id.img_reg_submit);
        spn_type = (Spinner) findViewById(R.id.spn_type);
        spn_pincode = (Spinner) findViewById(R.id.spn_pincode);
        txt_phoneno = (TextView) findViewById(R.id.txt_phoneno);
        admin_code = (EditText) findViewById(R.id.admin_code);
        edt_name = (TextInputEditText) findViewById(R.id.edt_name);
        edt_shopname = (TextInputEditText) findViewById(R.id.edt_shopname);
        edt_address = (TextInputEditText) findViewById(R.id.edt_address);
        txt_phoneno.setOnClickListener(this);
        img_reg_submit.setOnClickListener(this);
        Webservice webservice = new Webservice(getApplicationContext());
        webservice.setProductCallback(this);
        // Pincodes load asynchronously, so str_pincode stays null until setProduct fills the
        // spinner and a selection event fires.
        webservice.getpincode();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.spinner_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_type.setAdapter(adapter);
        spn_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // str_type follows the selected entry. A Spinner fires onItemSelected for its
                // initial item once laid out, which makes the first array entry the default.
                str_type = spn_type.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_reg_submit) {
            // Validation runs before the network check, so field errors show even when offline.
            if (isValiData()) {
                if (HelperFunction.isNetworkConnected(getApplicationContext())) {
                    User user = new User();
                    user.setName(edt_name.getText().toString().trim());
                    user.setShopname(edt_shopname.getText().toString().trim());
                    user.setAddress(edt_address.getText().toString().trim());
                    user.setShop_type(str_type);
                    user.setMob(str_mob);
                    user.setPincode(str_pincode);
                    // The code is sent untrimmed, unlike the other text fields.
                    str_code=admin_code.getText().toString();
                    Webservice webservice = new Webservice(getApplicationContext());
                    webservice.setResultCallback(this);
                    webservice.signUp(user,str_code);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }else if (id==R.id.txt_phoneno){
            String phoneNumber=txt_phoneno.getText().toString();
            Intent callintent=new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills the dialer with the number and the user still places the
            // call, so no call permission is needed.
            callintent.setData(Uri.parse("tel:"+phoneNumber));
            startActivity(callintent);
        }
    }

    /**
     * Forces the soft keyboard visible when the view takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns true only when every check passes, and also sets or clears each field's error.
     * Fields are checked in the order address, shop name, then name, and requestFocus is called
     * for each empty one. When several fields are empty, focus therefore ends on name, since its
     * request comes last.
     */
    public boolean isValiData() {
        flag = true;
        // An empty code only shows a toast; it sets no inline error.
        if (HelperFunction.isEmpty(admin_code)){
            flag = false;
            HelperFunction.toastMessage(getApplicationContext(),"Please Enter Code");
        }
        // The length check counts raw text including spaces, so "  a" passes with a length of 3
        // while a two-letter entry fails.
        if (edt_address.getText().toString().length() < 3) {
            flag = false;
            txt_ip_address.setError(null);
            txt_ip_address.setErrorEnabled(true);
            txt_ip_address.setError(getResources().getString(R.string.enter_valid_address));
        } else {
            txt_ip_address.setError(null);
        }
        // This check runs after the length check. When HelperFunction.isEmpty reports the field
        // empty, its message replaces the length message, so the user sees enter_address instead
        // of enter_valid_address.
        if (HelperFunction.isEmpty(edt_address)) {
            flag = false;
            txt_ip_address.setErrorEnabled(true);
            txt_ip_address.setError(getResources().getString(R.string.enter_address));
            requestFocus(txt_ip_address);
        }
        // Shop name and name repeat the address pattern: a check for fewer than 3 characters, then
        // an emptiness check whose message takes over.
        if (edt_shopname.getText().length() < 3) {
            flag = false;
            txt_ip_shopname.setError(null);
            txt_ip_shopname.setErrorEnabled(true);
            txt_ip_shopname.setError(getResources().getString(R.string.enter_valid_shopname));
        } else {
            txt_ip_shopname.setError(null);
        }
        if (HelperFunction.isEmpty(edt_shopname)) {
            flag = false;
            txt_ip_shopname.setErrorEnabled(true);
            txt_ip_shopname.setError(getResources().getString(R.string.enter_shopname));
            requestFocus(txt_ip_shopname);
        }
        if (edt_name.getText().length() < 3) {
            flag = false;
            txt_ip_name.setError(null);
            txt_ip_name.setErrorEnabled(true);
            txt_ip_name.setError(getResources().getString(R.string.enter_valid_name));
        } else {
            txt_ip_name.setError(null);
        }
        if (HelperFunction.isEmpty(edt_name)) {
            flag = false;
            txt_ip_name.setErrorEnabled(true);
            txt_ip_name.setError(getResources().getString(R.string.enter_name));
            requestFocus(txt_ip_name);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setResult(Boolean success, String message) {
        if (success) {
            HelperFunction.toastMessage(getApplicationContext(), message);
            Intent goto_Login = new Intent(getApplicationContext(), Login_Activity.class);
            startActivity(goto_Login);
        } else {
            HelperFunction.toastMessage(getApplicationContext(), message);
        }
    }

    @Override
    public void setProduct(List<Product> products) {
        this.products = products;
        if (products != null) {
            List<String> pincodes=new ArrayList<>();
            for (int i=0;i<products.size();i++){
                pincodes.add(String.valueOf(products.get(i).getQty()));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pincodes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_pincode.setAdapter(adapter);
            // The listener is set after the adapter, so str_pincode follows the chosen entry,
            // including the first one selected by default.
            spn_pincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    str_pincode = spn_pincode.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }
}
