/*
 * Shows a list of Order rows with the order id, the amount prefixed by "Rs." and the date, using a
 * ViewHolder stored as the tag to reuse recycled rows. The constructor keeps a copy of the
 * starting orders in originalList; the rows themselves come from the list passed to the
 * ArrayAdapter.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.altevo.Activity.Monthlylist_Activity;
import com.altevo.R;
import com.altevo.model.Order;

import java.util.ArrayList;

public class MonthlyAdapter extends ArrayAdapter<Order> {

    private ArrayList<Order> dataSet;
    Context mContext;
    int temp_position;

    Monthlylist_Activity fc;

    private ArrayList<Order> catList;
    private ArrayList<Order> originalList;


    public MonthlyAdapter(ArrayList<Order> catList, Context context, Monthlylist_Activity fc) {
        super(context, R.layout.monthly_item, catList);
        this.fc = fc;

        this.catList = catList;
        // originalList is a separate copy, so later changes to catList leave it as it was at
        // construction.
        this.originalList = new ArrayList<Order>();
        this.originalList.addAll(catList);

        mContext = context;
    }


    private static class ViewHolder {
        TextView text_order_id,text_order_amount,text_order_date;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Order bookModel = getItem(position);

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.monthly_item, parent, false);

            holder.text_order_id = (TextView) convertView.findViewById(R.id.order_id);
            holder.text_order_amount = (TextView) convertView.findViewById(R.id.order_amount);
            holder.text_order_date =(TextView) convertView.findViewById(R.id.order_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The id is an int; joining it with "" turns it into text, because passing a bare int to
        // setText would be read as a string resource id.
        int order_id=bookModel.getOrder_id();

        holder.text_order_id.setText(""+order_id);
        holder.text_order_amount.setText("Rs."+ bookModel.getTotal_amount());
        holder.text_order_date.setText(bookModel.getDate());



        // Each view is tagged with the position it currently shows, and the tags are rewritten
        // whenever a recycled row is bound again.
        holder.text_order_id.setTag(position);
        holder.text_order_amount.setTag(position);
        holder.text_order_date.setTag(position);

        return convertView;
    }
}
