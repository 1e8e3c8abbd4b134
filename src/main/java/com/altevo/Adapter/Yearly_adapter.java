/*
 * Shows orders in a list, each row giving the order id, the amount prefixed with "Rs." and the
 * date from an Order. Rows come from the list handed to ArrayAdapter. Each inflated row keeps its
 * looked-up TextViews in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.altevo.Activity.YearlyList_Activity;
import com.altevo.R;
import com.altevo.model.Order;

import java.util.ArrayList;

public class Yearly_adapter extends ArrayAdapter<Order> {

    int temp_position;
    Context mContext;
    private ArrayList<Order> catList;
    private ArrayList<Order> originalList;
    private ArrayList<Order> dataSet;

    YearlyList_Activity fc;

    /**
     * The same list goes to ArrayAdapter, which getItem reads from; originalList is a copy taken
     * once here.
     */
    public Yearly_adapter(ArrayList<Order> catList, Context mContext, YearlyList_Activity fc)
    {
        super(mContext, R.layout.monthly_item, catList);
        this.fc = fc;
        this.catList=catList;
        originalList=new ArrayList<>();
        originalList.addAll(this.catList);
        this.mContext=mContext;

    }


    /**
     * Caches the three TextViews of one monthly_item row.
     */
    private static class ViewHolder {
        TextView text_order_id,text_order_amount,text_order_date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Order user = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored in the tag; otherwise the tag already holds the holder set here.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.monthly_item, parent, false);
            viewHolder.text_order_id = (TextView) convertView.findViewById(R.id.order_id);
            viewHolder.text_order_amount = (TextView) convertView.findViewById(R.id.order_amount);
            viewHolder.text_order_date=(TextView) convertView.findViewById(R.id.order_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The int id goes through string concatenation because setText(int) would read it as a
        // string resource id.
        int orderid=user.getOrder_id();
        viewHolder.text_order_id.setText(""+orderid);
        viewHolder.text_order_amount.setText("Rs."+user.getTotal_amount());
        viewHolder.text_order_date.setText(user.getDate());

        // Tags record the row's current position on each TextView and are rewritten on every call,
        // since a recycled row may now show another position.
        viewHolder.text_order_id.setTag(position);
        viewHolder.text_order_amount.setTag(position);
        viewHolder.text_order_date.setTag(position);
        return convertView;
    }
}
