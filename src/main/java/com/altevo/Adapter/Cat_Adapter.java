/*
 * Binds a list of Product items into grid cells, each showing the product name and an image that
 * Picasso loads at 150 by 150 pixels. Cells reuse recycled views through a ViewHolder stored as
 * the view's tag. The constructor keeps a separate copy of the starting list in originalList,
 * while the grid itself shows the list passed in.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.altevo.Activity.DashboardActvity;
import com.altevo.R;
import com.altevo.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Cat_Adapter extends ArrayAdapter<Product> {

    private List<Product> book_dataSet;
    Context context;
    ImageLoader imageLoader;

    DashboardActvity ssc;

    private List<Product> catList;
    private List<Product> originalList;

    public Cat_Adapter(List<Product> catList, Context mContext, DashboardActvity ssc) {
        super(mContext, R.layout.grid_item_layout, catList);
        this.ssc = ssc;

        this.catList = catList;
        // originalList is a new ArrayList filled from catList, so later additions to or removals
        // from catList don't change it.
        this.originalList = new ArrayList<Product>();
        this.originalList.addAll(catList);

        context = mContext;

    }

    private static class ViewHolder {

        TextView textview_subcat_name;
        ImageView searchsubcat_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Product bookModel = getItem(position);

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.grid_item_layout, parent, false);
            holder.textview_subcat_name = (TextView) convertView.findViewById(R.id.grid_name);
            holder.searchsubcat_img = (ImageView) convertView.findViewById(R.id.grid_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textview_subcat_name.setText(bookModel.getName());
        // The URI is set first, and then Picasso loads the same address and replaces the image
        // once it is fetched.
        holder.searchsubcat_img.setImageURI(Uri.parse(bookModel.getImg()));
        Picasso.with(getContext()).load(bookModel.getImg())
                .resize(150, 150).into(holder.searchsubcat_img);

        // Both views are tagged with the position they currently show, and the tags are rewritten
        // each time a recycled cell is bound again.
        holder.textview_subcat_name.setTag(position);
        holder.searchsubcat_img.setTag(position);


        return convertView;
    }

}
