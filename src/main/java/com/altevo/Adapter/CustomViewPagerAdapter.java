/*
 * Supplies ViewPager pages, one per Product, each an inflated card whose image Picasso loads from
 * the product's image address. The page view itself is the key object. instantiateItem returns the
 * view it added, isViewFromObject matches by identity, and destroyItem removes that same view from
 * the container.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altevo.R;
import com.altevo.model.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomViewPagerAdapter extends PagerAdapter  {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Product> mainImagesList;

    public CustomViewPagerAdapter(Context context, List<Product> mainImagesList) {
        this.context = context;
        this.mainImagesList = mainImagesList;
        // The inflater is fetched once here and reused for every page built in instantiateItem.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Falls back to the container itself if inflating fails
        View view=container;
        try {
            // Inflating with attachToRoot false and then calling addView below attaches the page
            // exactly once.
            view = layoutInflater.inflate(R.layout.card_layout, container, false);
            final Product item = mainImagesList.get(position);

            ImageView imageView=(ImageView)view.findViewById(R.id.hot_deal_food_image);
            Picasso.with(context).load(item.getImg())
                    .placeholder(R.drawable.ic_menu_gallery)
                    .error(R.drawable.ic_menu_gallery).into(imageView);

            // Reached only if inflation, the list lookup and the Picasso call all succeed; on an
            // exception the page is not added.
            container.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public int getCount() {
        return mainImagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page View itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Casts the key back to the View that instantiateItem added.
        container.removeView((View) view);
    }


}
