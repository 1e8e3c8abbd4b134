/*
 * Static helpers shared across screens, none of which holds state. Lenient JSON readers turn
 * missing or JSON-null fields into defaults. A connectivity check pairs with a matching toast.
 * Regex and length checks cover email, vehicle numbers, mobile numbers and passwords. dd/MM/yyyy
 * checks compare birth and booking dates with the device clock, and the booking check is the only
 * one that shows a toast itself.
 */
package com.altevo.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperFunction {
    /**
     * Any lookup failure, including a missing key, is caught and yields "". A value whose string
     * form is "null" also becomes "", so callers never get null back.
     */
    public static  String getSafeStringObjectFromJson(JSONObject jsonObject,String key){
        String value="";

        try {
            value=jsonObject.getString(key);
            if(value.equals("null")){
                value="";
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A missing key or "null" gives 0. Other text goes to Integer.parseInt, so "3.5" or "" throws
     * a NumberFormatException that is not caught here.
     */
    public static int getSafeIntObjectFromJson(JSONObject jsonObject,String key) throws JSONException {
        int value=0;
if(jsonObject.has(key)){
    String val=jsonObject.getString(key);
    if(val==null || val.equals("null")){
        value=0;
    }else{
        value=Integer.parseInt(val);
    }
    }
    return value;
    }

    /**
     * Follows the int reader's rules with Double.parseDouble, so "12.50" gives 12.5 and
     * non-numeric text throws.
     */
    public static double getSafeDoubleObjectFromJson(JSONObject jsonObject,String key) throws JSONException {

        double value=0.0;
        if(jsonObject.has(key)){
            String val=jsonObject.getString(key);
            if(val==null || val.equals("null")){
                value=0.0;
            }else{
                value=Double.parseDouble(val);
            }
        }
        return value;
    }

    /**
     * isNull is true for both a missing key and JSON null, giving null. A value of another type
     * makes getJSONObject throw, which is caught, so callers must null-check the result.
     */
    public static JSONObject getSafeObjectFromJson(JSONObject jsonObject,String key){
        JSONObject obj=null;
        try {
            if(jsonObject.isNull(key)){
                obj= null;
            }else{
                obj=jsonObject.getJSONObject(key);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Mirrors getSafeObjectFromJson for arrays: absent, null or non-array values all return null.
     */
    public static JSONArray getSafeArrayFromJson(JSONObject jsonObject,String key){
        JSONArray obj=null;
        try {
            if(jsonObject.isNull(key)){
                obj= null;
            }else{
                obj=jsonObject.getJSONArray(key);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return obj;
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    public static void noConnection(Context ctx) {
        Toast.makeText(ctx, "No Internet Connection Available",
                Toast.LENGTH_SHORT).show();
    }
    public static void toastMessage(Context ctx,String msg){
        Toast.makeText(ctx,"Message : "+msg,Toast.LENGTH_SHORT).show();

    }

    public static boolean isValidEmail(String email) {
        String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pat = Pattern.compile(emailRegex);
        return pat.matcher(email).matches();
    }
    public static boolean isValidVehicle_no(String no) {
        // Two capital letters, two digits, two capital letters and four digits with no spaces, so
        // AB12CD3456 passes and ab12cd3456 fails.
        String vehicle_no_Regex = "^[A-Z]{2}[0-9]{2}[A-Z]{2}[0-9]{4}$";
        Pattern pat = Pattern.compile(vehicle_no_Regex);
        return pat.matcher(no).matches();
    }

    public static boolean isValidMobile(String phone){
        // exactly 10 characters allowed
        if(phone.length()>=10 && phone.length()<=10){
            return true;
        }
        return false;
    }

    /**
     * The text is trimmed first, so a field holding only spaces counts as empty.
     */
    public static boolean isEmpty(EditText editText){
        String value=editText.getText().toString().trim();
        if(value.length()==0){
            return true;
        }
        return false;
    }

    public static boolean isValidPassword(EditText et_pwd){
        // The whole trimmed text must be 8 to 24 characters from letters, digits and !@#$. So
        // abcd1234 passes, while a 7-character password or one with inner spaces fails.
        Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\!\\@\\#\\$]{8,24}");
        if(et_pwd.getText().toString().trim().length()>5 &&emailPattern.matcher(et_pwd.getText().toString().trim()).matches()){
            return true;
        }
        return false;
    }

    /**
     * Parse failure returns false. The parsed date falls at midnight, so today's date counts as
     * before now and passes, while a future date fails.
     */
    public static boolean isValidDob(String enteredDob){
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date currentDate=new Date();
            Date dob=simpleDateFormat.parse(enteredDob);
            if(dob.before(currentDate)){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * A day after today returns true and an earlier day returns false. Only today's date, parsed
     * to midnight, reaches the hour checks, whose cutoff is the current hour plus four.
     */
    public static boolean isValidBookingDate(Context ctx,String bookingDate,String bookingTime) {
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date selected_date = simpleDateFormat.parse(bookingDate);
            Date currentDate=new Date();

            String str_selected_date = simpleDateFormat.format(selected_date);
            String str_current_date = simpleDateFormat.format(currentDate);
            if(selected_date.before(currentDate)){
                Log.i("Date diff","selected date="+str_selected_date);
                if(str_selected_date.equals(str_current_date)){
                    int today_hr=currentDate.getHours();
                    int after_four_hr=today_hr+4; // booking within 4hr not allowed
                    // bookingTime=10:00 PM
                    int index=bookingTime.indexOf(":");
                    int selected_hr=Integer.parseInt(bookingTime.substring(0,index));
                    // When the cutoff is 12 or less, an AM slot needs an hour above it and any PM
                    // slot passes. At 06:xx the cutoff is 10, so 11:00 AM passes and 09:00 AM
                    // fails.
                    if(after_four_hr<=12){
                        Log.i("Selected time","hr="+selected_hr);
                        if(bookingTime.endsWith("AM")){
                            if(selected_hr>after_four_hr){
                                return true;
                            }
                            return false;
                        }else {
                            return true;
                        }
                    }else{
                        // When the cutoff is past noon it is shifted to a 12-hour value: at 14:xx
                        // it becomes 6. Then 07:00 PM passes, 05:00 PM fails with a toast, and AM
                        // slots reach the final false.
                        int hr=after_four_hr-12;
                        Log.i("Today time","hr="+hr);
                        Log.i("Selected time","hr="+selected_hr);
                        if(bookingTime.endsWith("PM")){
                            if(selected_hr>hr){
                                return true;
                            }
                            toastMessage(ctx, "Invalid Time ,Select time after 4 hr from current time.");
                            return false;
                        }

                    }
                }else{
                    return false;
                }
            }else{
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

}
