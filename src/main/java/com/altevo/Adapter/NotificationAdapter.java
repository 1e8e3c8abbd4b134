/*
 * Feeds a RecyclerView with Order entries, each row showing the order's total amount, status and
 * date. onCreateViewHolder inflates a row, and the ViewHolder looks up its three text views once.
 * onBindViewHolder then only sets text for the given position, and getItemCount reports the size
 * of the list passed in.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevo.Activity.Notification_Activity;
import com.altevo.R;
import com.altevo.model.Order;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private static final int FADE_DURATION = 1000;
    private List<Order> brands;

    Notification_Activity ssc;
    Context context;

    private List<Order> catList;
    private List<Order> originalList;

    public NotificationAdapter(List<Order> catList, Context mContext, Notification_Activity ssc) {
        this.ssc = ssc;

        this.catList = catList;
        this.originalList = new ArrayList<Order>();

        context = mContext;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads from catList at bind time, so changes to that list appear once the caller notifies
        // the adapter.
        holder.txt_title.setText(catList.get(position).getTotal_amount());
        holder.txt_body.setText(catList.get(position).getStatus());
        holder.txt_date.setText(catList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return catList.size();

    }

    /**
     * Keeps the three text views found at creation so binding needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_title;
        TextView txt_body;
        TextView txt_date;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_title=(TextView)itemView.findViewById(R.id.txt_title);
            txt_body=(TextView)itemView.findViewById(R.id.txt_body);
            txt_date=(TextView)itemView.findViewById(R.id.txt_date);
        }
    }
}
