/*
 * Binds a product list into RecyclerView rows where the user sets a quantity with plus and minus
 * images and toggles an order button that adds the product to, or removes it from, a booked list
 * supplied by the caller. book_dataSet is the caller's own List object, so additions and removals
 * are visible to the caller without any callback. Each row keeps its state in its views: the
 * quantity in txt_qty's text, and whether it is ordered in the order button's tag (0 or 1). The
 * static qty field only carries the value between steps of one click.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.altevo.Activity.ProductActivity;
import com.altevo.R;
import com.altevo.model.ListPosition;
import com.altevo.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Submenu_recyclerAdapter extends RecyclerView.Adapter<Submenu_recyclerAdapter.ViewHolder> {
    Context mContext;
    private ImageLoader imageLoader;
    private List<Product> originalList;
    private List<Product> catList;
    private List<ListPosition> positions;
    private List<Product> book_dataSet;
    /**
     * Shared by every instance; the shown code only reads it, so each bound row starts with
     * quantity 1.
     */
    static  int  count=1;
    ProductActivity sc;
    int final_price;
    Integer[] spn_customize_qty = {24,48};
    /**
     * Static, so it is shared by all rows and all instances; every plus, minus and order click
     * overwrites it, and each order click resets it to 1.
     */
    static int qty=1;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName,txt_rate,txt_qty;
        ImageView imageView,img_order,img_add,img_minus;
        Button btn_order;
        Spinner spin_customize_qty,spin_type;
        public ViewHolder(View v) {
            super(v);
            txtName = (TextView) v.findViewById(R.id.list_item_text);
            imageView = (ImageView) v.findViewById(R.id.list_item_image);
            txt_rate = (TextView) v.findViewById(R.id.list_item_price);
            btn_order= (Button) v.findViewById(R.id.btn_order);
            txt_qty=(TextView)v.findViewById(R.id.text_qty);
            img_add=(ImageView)v.findViewById(R.id.img_add);
            img_minus=(ImageView)v.findViewById(R.id.img_minus);
            spin_customize_qty=(Spinner) v.findViewById(R.id.spin_customize_qty);
            // Integer tag 0 marks the row as not ordered; the order handler compares
            // getTag().toString() with "0", so the tag must stay a value that prints as 0 or 1.
            btn_order.setTag(0);
        }
    }
    /**
     * Copies catList into originalList once; catList and book_dataSet are kept by reference, so
     * the caller's later changes to them show up here.
     */
    public Submenu_recyclerAdapter(List<Product> catList, Context mContext, ProductActivity sublistview_activity, List<Product> book_dataSet) {
        this.sc = sublistview_activity;
        this.catList=catList;
        originalList=new ArrayList<>();
        originalList.addAll(this.catList);
        this.mContext=mContext;
        this.book_dataSet=book_dataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_layout, parent, false);
        return new Submenu_recyclerAdapter.ViewHolder(v);
    }
    /**
     * Returns the position itself as the id, so an id names a row slot rather than a particular
     * product.
     */
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only rebinds a holder to the position it
     * was created for, and the tag and quantity kept in a row's views stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txtName.setText(catList.get(position).getName());
        viewHolder.txt_rate.setText(catList.get(position).getFinal_price());
        // The URI is set first, then Picasso loads the same image resized to 150 by 150 pixels
        // into this view, replacing it when the load completes.
        viewHolder.imageView.setImageURI(Uri.parse(catList.get(position).getImg()));
        viewHolder.txt_qty.setText(""+count);

        Picasso.with(mContext).load(catList.get(position).getImg()).resize(150,150).into(viewHolder.imageView);
        viewHolder.txtName.setTag(position);
        viewHolder.imageView.setTag(position);
        viewHolder.txt_rate.setTag(position);


        // Reads the row's quantity from its text, adds one and writes it back; Integer.parseInt on
        // the rate text throws NumberFormatException unless the price is a plain integer string.
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final_price=Integer.parseInt(viewHolder.txt_rate.getText().toString());
                qty=Integer.parseInt(viewHolder.txt_qty.getText().toString())+1;
                viewHolder.txt_qty.setText(""+qty);
            }
        });

        // Quantity never goes below 0: at 0 it shows a toast and rewrites "0"; otherwise it
        // decrements, e.g. 2 becomes 1.
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp=Integer.parseInt(viewHolder.txt_qty.getText().toString());
            if(temp==0){
                Toast.makeText(mContext,"Minimum Limit is 0",Toast.LENGTH_LONG).show();
                viewHolder.txt_qty.setText("0");
            }
            else
            {
                qty=temp-1;
                viewHolder.txt_qty.setText(""+qty);
            }
            }
        });

        // Toggles on the tag. Ordering multiplies rate by quantity, e.g. rate 50 and quantity 3
        // give total 150, stores both as strings on the Product taken from catList (the same
        // object, so the list entry changes too) and appends it to book_dataSet. Cancelling
        // removes booked entries with a matching id and resets the shown quantity to 1.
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
                    product.setQty(String.valueOf(qty));
                    product.setTotal(String.valueOf(final_price));
                    book_dataSet.add(product);
                }
                else{
                    viewHolder.btn_order.setBackgroundColor(Color.parseColor("#897A71"));
                    viewHolder.btn_order.setTag(0);
                    // The id is parsed as an int and printed back, so it must be a numeric string,
                    // and the comparison uses that reprinted form.
                    int sub_cat_id=Integer.parseInt(catList.get(position).getId());

                    for(int i=0;i<book_dataSet.size();i++){
                        if((""+sub_cat_id).equals(book_dataSet.get(i).getId())){
                            book_dataSet.remove(i);
                        }
                    }
                    viewHolder.txt_qty.setText("1");
                }
                qty=1;
            }
        });



    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

}
