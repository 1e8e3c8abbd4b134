/*
 * Runs the home screen: a banner pager and a category grid, both filled from one Webservice that
 * this activity answers as BannerCallback and ProductCallback. onCreate asks for banners and
 * categories only when a network is found, and otherwise shows a toast. Tapping a category puts a
 * product-list fragment for it into frame_products. The options menu opens the other screens or
 * signs out.
 */
package com.altevo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.altevo.Adapter.Cat_Adapter;
import com.altevo.Adapter.CustomViewPagerAdapter;
import com.altevo.R;
import com.altevo.app.HelperFunction;
import com.altevo.app.SharedPreffrences;
import com.altevo.app.Webservice;
import com.altevo.model.Product;
import com.altevo.utils.BannerCallback;
import com.altevo.utils.ProductCallback;

import java.util.List;

public class DashboardActvity extends AppCompatActivity implements BannerCallback, ProductCallback {
    ViewPager viewPager;
    GridView gridView;
    /**
     * Set by setProduct. The grid gets an adapter, and so takes clicks, only once this is a
     * non-null list, which lets onItemClick index it.
     */
    List<Product> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        gridView = (GridView) findViewById(R.id.grid_categories);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product category = categories.get(position);
                // A category whose product_type is exactly "Customize" gets Custom_fragment; any
                // other value, null included, gets Regular_fragment.
                Fragment fragment = "Customize".equals(category.getProduct_type()) ? new Custom_fragment() : new Regular_fragment();
                Bundle bundle = new Bundle();
                // The fragment reads this id back from its arguments under "cat_id" to ask for
                // that category's products.
                bundle.putString("cat_id", category.getId());
                fragment.setArguments(bundle);
                // replace drops whatever fragment was there, so only the last tapped category is
                // shown.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_products, fragment).commit();
            }
        });
        if (HelperFunction.isNetworkConnected(getApplicationContext())) {
            Webservice webservice = new Webservice(getApplicationContext());
            webservice.setBannerCallback(this);
            webservice.setProductCallback(this);
            // Both requests go out together on the same Webservice and may answer in either order;
            // each answer reaches its own callback.
            webservice.getbanner();
            webservice.getcategory();
        } else {
            HelperFunction.toastMessage(getApplicationContext(), getResources().getString(R.string.internet_conn));
        }
    }

    @Override
    public void setBanner(List<Product> banners) {
        // A null list means the request or its parse failed, and the pager is left empty.
        if (banners != null) {
            viewPager.setAdapter(new CustomViewPagerAdapter(this, banners));
        }
    }

    @Override
    public void setProduct(List<Product> products) {
        categories = products;
        if (products != null) {
            gridView.setAdapter(new Cat_Adapter(products, this, this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_products:
                screen = ProductActivity.class;
                break;
            case R.id.menu_cart:
                screen = AddtoCartActivity.class;
                break;
            case R.id.menu_profile:
                screen = ProfileActivity.class;
                break;
            case R.id.menu_notification:
                screen = Notification_Activity.class;
                break;
            case R.id.menu_monthly:
                screen = Monthlylist_Activity.class;
                break;
            case R.id.menu_yearly:
                screen = YearlyList_Activity.class;
                break;
            // Signing out clears the logged-in flag and finishes the dashboard, so going back from
            // the login screen does not return here.
            case R.id.menu_logout:
                new SharedPreffrences(getApplicationContext()).setLoggedIn(false);
                screen = Login_Activity.class;
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
