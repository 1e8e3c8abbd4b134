/*
 * Wraps the private preferences file user_pref so the signed-in user's id, name, mobile, password,
 * shop name, address, type, pincode, login flag and language persist across launches. Each setter
 * writes one key and calls commit, which writes synchronously before returning. Each getter reads
 * the file again, so these getters never consult the private fields set alongside. Instances
 * created on any Context see the same stored values.
 */
package com.altevo.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreffrences {

    String preference_file_key="user_pref";
    SharedPreferences sharedPref;
    Context context;

    private String type;
    private String id;
    private String name;
    private String shop_name;
    private String mob;
    private String address;
    private String password;
    private String shop;
    private String pincode;
    boolean isLoggedIn;
    boolean isLangFirstSelected;
    private String language;

    /**
     * The file is opened once per instance, and MODE_PRIVATE keeps it readable only by this app.
     */
    public SharedPreffrences(Context context) {
        this.context=context;
        sharedPref = context.getSharedPreferences(preference_file_key, Context.MODE_PRIVATE);

    }

    /**
     * A missing key gives "", the same default every string getter uses except getId.
     */
    public String getPincode() {
        return sharedPref.getString("pincode","");
    }

    public void setPincode(String pincode) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("pincode",pincode);
        editor.commit();
        this.pincode = pincode;
    }

    public String getType() {
        return sharedPref.getString("type","");
    }

    public void setType(String type) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("type",type);
        editor.commit();
        this.type = type;
    }

    public String getAddress() {
        return sharedPref.getString("address","");
    }

    public void setAddress(String address) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("address",address);
        editor.commit();
        this.address = address;
    }

    public String getPassword() {
        return sharedPref.getString("password","");
    }

    public void setPassword(String password) {

        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("password",password);
        editor.commit();
        this.password = password;
    }

    public String getName() {
        return sharedPref.getString("name","");
    }

    public void setName(String name) {

        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("name",name);
        editor.commit();
        this.name = name;
    }

    /**
     * Reads the same shop_name key as getShop_name, so setShop and setShop_name overwrite each
     * other.
     */
    public String getShop() {

        return sharedPref.getString("shop_name","");
    }

    public void setShop(String shop) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("shop_name",shop);
        editor.commit();
        this.shop = shop;
    }

    /**
     * Defaults to "0" rather than "", which is also what callers get after logout clears reg_id.
     */
    public String getId() {
        return sharedPref.getString("reg_id","0");
    }

    public void setId(String id) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("reg_id",id);
        editor.commit();
        this.id = id;
    }

    public String getShop_name() {
        return sharedPref.getString("shop_name","");
    }

    public void setShop_name(String shop_name) {
        // Chained form of the same edit-and-commit sequence the other setters use.
        sharedPref.edit().putString("shop_name",shop_name).commit();
        this.shop_name = shop_name;
    }

    public String getMob() {

        return sharedPref.getString("mob","");
    }

    public void setMob(String mob) {

        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("mob",mob);
        editor.commit();
        this.mob = mob;
    }


    public boolean isLoggedIn() {
        return sharedPref.getBoolean("isLoggedIn",false);
    }

    /**
     * Logging out stores null for reg_id, name, mob and password, which the editor treats as
     * removing them, in the same commit as the flag. Address, shop name, type, pincode and
     * language survive.
     */
    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean("isLoggedIn",loggedIn);
        if(!loggedIn){
            editor.putString("reg_id",null);
            editor.putString("name",null);
            editor.putString("mob",null);
            editor.putString("password",null);
        }
        editor.commit();
    }

    public boolean isLangFirstSelected() {
        return sharedPref.getBoolean("isLangFirstSelected",false);
    }

    /**
     * Only the flag is written; setLanguage stores the language itself separately under lang.
     */
    public void setLangFirstSelected(boolean langFirstSelected) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean("isLangFirstSelected",langFirstSelected);
        editor.commit();
    }

    public String getLanguage() {
        return sharedPref.getString("lang","");
    }

    public void setLanguage(String language) {
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("lang",language);
        editor.commit();
        this.language = language;
    }
}
