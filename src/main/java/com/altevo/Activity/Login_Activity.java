/*
 * Signs a shop in by mobile number: the click checks the number and the network, then asks
 * Webservice to look it up, and this activity takes both of its answers. A found number marks the
 * user logged in and opens the OTP reader. Any other parsed answer opens registration with the
 * number. A request that fails or cannot be parsed only shows its message.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altevo.R;
import com.altevo.app.HelperFunction;
import com.altevo.app.SharedPreffrences;
import com.altevo.app.Webservice;
import com.altevo.utils.ResultCallback;
import com.altevo.utils.ResultCallback1;

public class Login_Activity extends AppCompatActivity implements View.OnClickListener, ResultCallback, ResultCallback1 {
    EditText edt_mob;
    Button btn_login;
    /**
     * Kept from the click so that setResult can pass the typed number on to registration.
     */
    String str_mob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        edt_mob = (EditText) findViewById(R.id.edt_mob);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        str_mob = edt_mob.getText().toString().trim();
        if (!HelperFunction.isValidMobile(str_mob)) {
            HelperFunction.toastMessage(getApplicationContext(), "Please Enter Valid Mobile Number");
        } else if (HelperFunction.isNetworkConnected(getApplicationContext())) {
            Webservice webservice = new Webservice(getApplicationContext());
            webservice.setResultCallback(this);
            webservice.setResultCallback1(this);
            webservice.login(str_mob);
        } else {
            HelperFunction.toastMessage(getApplicationContext(), getResources().getString(R.string.internet_conn));
        }
    }

    // answered: a registered mobile goes on to the OTP, an unknown one to the registration
    @Override
    public void setResult(Boolean registered, String msg) {
        // registered is true only when the answer's status is "success", so any other status also
        // leads to registration.
        if (registered) {
            new SharedPreffrences(getApplicationContext()).setLoggedIn(true);
            startActivity(new Intent(this, AutoOtpReaderActivity.class));
        } else {
            Intent intent = new Intent(this, RegistrationActivity.class);
            intent.putExtra("mob", str_mob);
            startActivity(intent);
        }
    }

    // the request failed
    @Override
    public void setResult1(Boolean result, String msg) {
        // msg is the network error's text or the JSON parse error's message.
        HelperFunction.toastMessage(getApplicationContext(), msg);
    }
}
