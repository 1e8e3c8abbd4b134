/*
 * Holds fixed endpoint addresses for the backend's PHP scripts as public static final strings.
 * They cover user login, registration and profile lookup, notification key upload, saving and
 * listing, banners, categories, products, order confirmation, pincode lookup, monthly and yearly
 * order records, and OTP confirmation and resend. Every constant shares one host and path prefix,
 * so moving the backend means editing each line.
 */
package com.altevo.app;

/**
 * Holds only compile-time constants, which Java inlines into callers, so changing a value needs
 * those callers recompiled too.
 */
public class Const {

    //User
    public static final String LOGIN__URL = "https://backend.example/shop_app/ShopApp/login.php";
    public static final String REGISTRATION_URL = "https://backend.example/shop_app/ShopApp/registration.php";
    public static final String URL_USER_DETAILS = "https://backend.example/shop_app/ShopApp/get_profile_details.php";


    //Notifications
    public static final String URL_INSERT_FCM_KEY = "https://backend.example/shop_app/ShopApp/insertKey.php";
    public static final String URL_NOTIFICATION = "https://backend.example/shop_app/ShopApp/save_notification.php";
    public static final String URL_DISPLAY_NOTIFICATIONS = "https://backend.example/shop_app/ShopApp/get_notification.php";


    public static final String GET_BANNER_URL = "https://backend.example/shop_app/ShopApp/banner.php";
    public static final String GET_CAT_URL = "https://backend.example/shop_app/ShopApp/get_cat.php";
    public static final String GET_ALL_PRODUCTS_URL = "https://backend.example/shop_app/ShopApp/get_all_products.php";
    public static final String CONFIRM_ORDER_URL = "https://backend.example/shop_app/ShopApp/dummy.php";
    public static final String GET_PINCODE_URL = "https://backend.example/shop_app/ShopApp/get_pincode.php";

    public static final String GET_MONTHLY_ORDERS_URL = "https://backend.example/shop_app/ShopApp/monthly_record.php";
    public static final String GET_YEARLY_ORDERS_URL = "https://backend.example/shop_app/ShopApp/year_record.php";
    public static final String CONFIRM_OTP = "https://backend.example/shop_app/ShopApp/confirm_otp.php";
    public static final String RESEND_OTP = "https://backend.example/shop_app/ShopApp/resend_otp.php";

}
