/*
 * Collects a four-digit OTP typed one character per box, while GenericTextWatcher moves focus
 * forward on entry and back on deletion. Verify joins the four boxes and sends them with the
 * stored mobile number through Webservice.confirm_otp, and the reply arrives in setResult. The "no
 * code" link calls Webservice.resend_otp, and that reply arrives in setResult1. Each request shows
 * progressBar, which the matching callback dismisses. A request is sent only when the network
 * check passes and SharedPreffrences reports a logged-in user.
 */
package com.altevo.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.altevo.utils.ResultCallback;
import com.altevo.utils.ResultCallback1;

public class AutoOtpReaderActivity extends AppCompatActivity implements ResultCallback, ResultCallback1,View.OnClickListener {
    private LinearLayout ll_toolbar_back;
    private TextView tv_title_back, trouble;
    private ImageView iv_back;
    EditText editText1,editText2,editText3,editText4;
    Button btn_verify;
    String message;
    SharedPreffrences sp;
    String mob;

    TextView nocode;
    String str_uid;
    String str_mob;
    Boolean verify = false;
    /**
     * Shared by both requests; each callback dismisses whichever dialog was last stored here.
     */
    ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_otp_reader);
      getSupportActionBar().hide();
        sp = new SharedPreffrences(getApplicationContext());
        nocode = (TextView)findViewById(R.id.nocode);
        btn_verify =(Button)findViewById(R.id.btn_verify);
        editText1 = (EditText)findViewById(R.id.edit1);
        editText2 = (EditText)findViewById(R.id.edit2);
        editText3 = (EditText)findViewById(R.id.edit3);
        editText4 = (EditText)findViewById(R.id.edit4);
        editText1.addTextChangedListener(new GenericTextWatcher(editText1));
        editText2.addTextChangedListener(new GenericTextWatcher(editText2));
        editText3.addTextChangedListener(new GenericTextWatcher(editText3));
        editText4.addTextChangedListener(new GenericTextWatcher(editText4));
        btn_verify.setOnClickListener(this);
        nocode.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.nocode:
            // Resend happens only when online and logged in; when logged out, the tap does
            // nothing.
            if(HelperFunction.isNetworkConnected(getApplicationContext())) {
                if (sp.isLoggedIn()) {
                    mob = sp.getMob();
                    // The dialog is not cancellable, so it stays until setResult1 dismisses it.
                    progressBar = ProgressDialog.show(this, null, "Please Wait...", true, false);
                    Webservice service = new Webservice(getApplicationContext());
                    // Registers through setResultCallback1, so the resend reply goes to setResult1
                    // rather than setResult.
                    service.setResultCallback1(this);
                    service.resend_otp(mob);
                    verify = false;

                }
            }else {
                AlertDialog.Builder ald = new AlertDialog.Builder(this);
                ald.setIcon(R.drawable.circle);
                ald.setMessage(R.string.internet_conn);
                ald.setCancelable(false);
                ald.setNegativeButton(getResources().getString(R.string.ok)+"..!!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ald.create();
                ald.show();
            }
            break;
            case R.id.btn_verify:
                if(HelperFunction.isNetworkConnected(getApplicationContext())) {
                // All four boxes must be non-empty, otherwise the tap does nothing; boxes holding
                // "1", "2", "3", "4" produce the code "1234".
                if(editText1.getText().length()>0 && editText2.getText().length()>0 && editText3.getText().length()>0 && editText4.getText().length()>0) {
                    message = editText1.getText().toString() + editText2.getText().toString() + editText3.getText().toString() + editText4.getText().toString();
                    if (sp.isLoggedIn()) {
                        // Same non-cancellable wait dialog as resend, built step by step;
                        // setResult dismisses it.
                        progressBar = new ProgressDialog(this);
                        progressBar.setIndeterminate(true);
                        progressBar.setMessage("Please Wait...");
                        progressBar.setCancelable(false);
                        progressBar.show();
                        mob = sp.getMob();
                        Webservice service = new Webservice(getApplicationContext());
                        service.setResultCallback(this);
                        service.confirm_otp(message, mob);
                    }
                    verify = true;
                }
                }else{
                    AlertDialog.Builder ald = new AlertDialog.Builder(this);
                    ald.setIcon(R.drawable.circle);
                    ald.setMessage(R.string.internet_conn);
                    ald.setCancelable(false);
                    ald.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ald.create();
                    ald.show();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setResult(Boolean login, String msg) {
        if (login) {
            progressBar.dismiss();
            AlertDialog.Builder ald = new AlertDialog.Builder(this);
            ald.setIcon(R.drawable.circle);
            ald.setMessage(getResources().getString(R.string.login_successful)+"...");
            ald.setCancelable(false);
            ald.setNegativeButton(getResources().getString(R.string.ok)+"..!!!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(AutoOtpReaderActivity.this, DashboardActvity.class);
                    startActivity(i);
                    dialog.dismiss();
                }
            });
            ald.create();
            ald.show();
        } else {
            // The code is wiped, and the watchers react to the boxes being emptied one by one.
            progressBar.dismiss();
            editText1.setText("");
            editText2.setText("");
            editText3.setText("");
            editText4.setText("");
            HelperFunction.toastMessage(getApplicationContext(),getResources().getString(R.string.enter_otp_again)+"...");
        }
    }

    @Override
    public void setResult1(Boolean login, String msg) {
        progressBar.dismiss();
        if (login) {
            editText1.setText("");
            editText2.setText("");
            editText3.setText("");
            editText4.setText("");
            HelperFunction.toastMessage(getApplicationContext(),getResources().getString(R.string.enter_otp_again)+"...");
    }
    }
    /**
     * Watches one box and moves focus by the length of its text: one character moves to the next
     * box, and an empty box moves back to the previous one.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {

                // The first box only moves forward, since no box comes before it.
                case R.id.edit1:
                    if (text.length() == 1)
                        editText2.requestFocus();
                    break;
                case R.id.edit2:
                    if (text.length() == 1)
                        editText3.requestFocus();
                    else if (text.length() == 0)
                        editText1.requestFocus();
                    break;
                case R.id.edit3:
                    if (text.length() == 1)
                        editText4.requestFocus();
                    else if (text.length() == 0)
                        editText2.requestFocus();
                    break;
                // The last box only moves back on deletion, so a filled fourth box keeps focus
                // until Verify is tapped.
                case R.id.edit4:
                    if (text.length() == 0)
                        editText3.requestFocus();
                    break;
            }
        }
        /**
         * The two remaining TextWatcher methods are required by the interface and left empty.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
