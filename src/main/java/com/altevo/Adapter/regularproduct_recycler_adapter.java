/*
 * Binds regular products into RecyclerView rows showing name, offer price, struck-through actual
 * price, savings, unit with MRP, an image and a stock status. For an available product, an add
 * button reveals the plus/minus controls and the order button. The plus and minus images change
 * the quantity text and show a running total, and the order button toggles the product into or out
 * of the caller's booked list. Row state lives in the views themselves: the quantity in its text,
 * and ordered or not in the order button's tag, which each bind recomputes from whether
 * book_dataSet contains the product.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevo.Activity.Regular_fragment;
import com.altevo.R;
import com.altevo.model.ListPosition;
import com.altevo.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class regularproduct_recycler_adapter extends RecyclerView.Adapter<regularproduct_recycler_adapter.ViewHolder> {
    Context mContext;
    private List<Product> originalList;
    private List<Product> catList;
    private List<ListPosition> positions;
    private List<Product> book_dataSet;
    /**
     * Never assigned in the shown code, so it keeps the default 0 and every bound row starts at
     * quantity 0.
     */
    static  int  count;
    Regular_fragment sc;
    int final_price;
    /**
     * Static and shared across rows and instances; each click handler overwrites it, and the order
     * handler resets it to 0.
     */
    static int qty;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName,txt_rate,txt_total,txt_qty,txt_actual_rate,txt_save_upto,txt_item_detail,txt_stock_status;
        ImageView imageView,img_order,img_add,img_minus;
        Button btn_order,linear_add;
        LinearLayout linear_plus_minus;
        public ViewHolder(View v) {
            super(v);
            txtName = (TextView) v.findViewById(R.id.list_item_text);
            imageView = (ImageView) v.findViewById(R.id.list_item_image);
            txt_rate = (TextView) v.findViewById(R.id.list_item_price);
            txt_actual_rate = (TextView) v.findViewById(R.id.list_item_actual_price);
            txt_save_upto = (TextView) v.findViewById(R.id.txt_save_upto);
            txt_item_detail = (TextView) v.findViewById(R.id.list_item_detail);
            txt_total = (TextView) v.findViewById(R.id.txt_total);
            btn_order= (Button) v.findViewById(R.id.btn_order);
            txt_qty=(TextView)v.findViewById(R.id.text_qty);
            img_add=(ImageView)v.findViewById(R.id.img_add);
            img_minus=(ImageView)v.findViewById(R.id.img_minus);
            linear_add=(Button) v.findViewById(R.id.linear_add);
            linear_plus_minus=(LinearLayout) v.findViewById(R.id.linear_plus_minus);
            txt_stock_status=(TextView)v.findViewById(R.id.stock_status);
        }
    }
    /**
     * Enables stable ids, with getItemId supplying the position as the id.
     */
    public regularproduct_recycler_adapter(List<Product> catList, Context mContext, Regular_fragment regular_product_fragment, List<Product> book_dataSet) {
        this.sc = regular_product_fragment;
        this.catList=catList;
        originalList=new ArrayList<>();
        originalList.addAll(this.catList);
        this.mContext=mContext;
        this.book_dataSet=book_dataSet;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_regular_product_item, parent, false);
        return new ViewHolder(v);
    }
    /**
     * The id follows the slot in catList, not a particular product.
     */
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only rebound to the position it was
     * created for, and visibility and quantity set on its views stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txtName.setText(catList.get(position).getName());
        viewHolder.txt_rate.setText(catList.get(position).getFinal_price());
        viewHolder.txt_actual_rate.setText(catList.get(position).getActual_price());
        viewHolder.txt_save_upto.setText("Rs. "+catList.get(position).getDiscount());
        viewHolder.txt_item_detail.setText("( "+catList.get(position).getUnit()+" Rs."+catList.get(position).getMrp()+" )");

        viewHolder.imageView.setImageURI(Uri.parse(catList.get(position).getImg()));
        viewHolder.txt_qty.setText(""+count);
        Picasso.with(mContext).load(catList.get(position).getImg()).resize(150,150).into(viewHolder.imageView);
        // The tag is 1 if book_dataSet contains this product by equals, else 0; the order handler
        // adds the catList object itself, so a rebound ordered row comes back as 1.
        viewHolder.btn_order.setTag(book_dataSet.contains(catList.get(position)) ? 1 : 0);
        viewHolder.txtName.setTag(position);
        viewHolder.imageView.setTag(position);
        viewHolder.txt_rate.setTag(position);
        viewHolder.txt_actual_rate.setTag(position);
        viewHolder.txt_save_upto.setTag(position);
        viewHolder.txt_item_detail.setTag(position);
        // ORs in the strikethrough flag, so the actual price is crossed out while the other paint
        // flags stay.
        viewHolder.txt_actual_rate.setPaintFlags(viewHolder.txt_actual_rate.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
        // Any status other than exactly "Available" hides the add button, the quantity controls
        // and the order button and shows the status text; getStock_status must not return null, or
        // equals throws NullPointerException.
        if(!catList.get(position).getStock_status().equals("Available")){
            viewHolder.linear_add.setVisibility(View.GONE);
            viewHolder.linear_plus_minus.setVisibility(View.GONE);
            viewHolder.txt_stock_status.setVisibility(View.VISIBLE);
            viewHolder.btn_order.setVisibility(View.GONE);
        }
        else{
        // Only available rows get this listener: a click shows the order button and the plus/minus
        // controls and hides the add button itself.
        viewHolder.linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.btn_order.setVisibility(View.VISIBLE);
                viewHolder.linear_add.setVisibility(View.GONE);
                viewHolder.linear_plus_minus.setVisibility(View.VISIBLE);
            }
        });
        }
        // Adds one to the shown quantity and shows rate times quantity; e.g. at rate 40, quantity
        // 2 becomes 3 and shows "Total Amount :- Rs.120". The rate text must parse as an int.
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final_price=Integer.parseInt(viewHolder.txt_rate.getText().toString());
                qty=Integer.parseInt(viewHolder.txt_qty.getText().toString())+1;
                viewHolder.txt_qty.setText(""+qty);
                int temp_total=final_price*qty;
                viewHolder.txt_total.setText("Total Amount :- Rs."+temp_total);
            }
        });

        // At quantity 0, another minus folds the row back to its add button and hides the order
        // button; otherwise it decrements and refreshes the total, e.g. 3 at rate 40 becomes 2 and
        // Rs.80.
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp=Integer.parseInt(viewHolder.txt_qty.getText().toString());
            if(temp==0){
                viewHolder.btn_order.setVisibility(View.GONE);
                viewHolder.linear_plus_minus.setVisibility(View.GONE);
                viewHolder.linear_add.setVisibility(View.VISIBLE);
                viewHolder.txt_qty.setText("0");
            }
            else
            {
                qty=temp-1;
                viewHolder.txt_qty.setText(""+qty);
                final_price=Integer.parseInt(viewHolder.txt_rate.getText().toString());
                int temp_total=final_price*qty;
                viewHolder.txt_total.setText("Total Amount :- Rs."+temp_total);
            }
            }
        });

        // Tag 0 means not ordered: ordering computes rate times shown quantity, stores quantity
        // and total as strings on the catList Product, appends that same object to book_dataSet,
        // then tags the button 1 and recolors it. Tag 1 cancels: it recolors the button, tags it
        // 0, removes booked entries with this product's id and returns the row to its add button
        // with quantity 0.
        viewHolder.btn_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final_price=0;
                if(viewHolder.btn_order.getTag().toString().equals("0")) {
                    final_price=Integer.parseInt(viewHolder.txt_rate.getText().toString());
                    qty=Integer.parseInt(viewHolder.txt_qty.getText().toString());
                    final_price=final_price * qty;
                    viewHolder.btn_order.setBackgroundColor(Color.parseColor("#41e488"));
                    viewHolder.btn_order.setTag(1);
                    Product product = catList.get(position);
                    // These two calls write each field's own value back, so the id and final price
                    // stay as they were.
                    product.setId(catList.get(position).getId());
                    product.setFinal_price(catList.get(position).getFinal_price());
                    product.setQty(String.valueOf(qty));
                    product.setTotal(String.valueOf(final_price));
                    Log.e("bookdataset qty",""+final_price);
                    book_dataSet.add(product);
                    Log.e("bookdataset qty1",product.getTotal());
                }
                else{
                    viewHolder.btn_order.setBackgroundColor(Color.parseColor("#6B3323"));
                    viewHolder.btn_order.setTag(0);
                    String cat_id=catList.get(position).getId();

                    // Ids are compared as strings with equals, so cat_id must not be null.
                    for(int i=0;i<book_dataSet.size();i++){
                        if(cat_id.equals(book_dataSet.get(i).getId())){
                            book_dataSet.remove(i);
                        }
                    }
                    viewHolder.linear_plus_minus.setVisibility(View.GONE);
                    viewHolder.linear_add.setVisibility(View.VISIBLE);
                    viewHolder.txt_qty.setText("0");
                }
                qty=0;
            }
        });



    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

}
