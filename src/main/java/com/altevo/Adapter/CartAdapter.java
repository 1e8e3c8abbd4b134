/*
 * Renders each cart Product as a row with its name, quantity, formatted line total and image, and
 * lets the user remove the row or step its quantity up or down. Each row action edits the list
 * passed in at construction. When a callback was given, the action then hands the whole list to
 * calculateTotal so the caller can recompute the cart total. A quantity change recomputes the line
 * total as final price times the new quantity and writes both back into the Product as strings, so
 * the model matches what the row shows.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.altevo.R;
import com.altevo.model.Product;
import com.altevo.utils.Addtocartcallback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class CartAdapter extends ArrayAdapter<Product> {

    Context mContext;
    /**
     * The same list object the ArrayAdapter was built on, so removing from it here also changes
     * what getCount and getItem return once notifyDataSetChanged runs.
     */
    List<Product> book_dataSet;
    ImageLoader imageLoader;
    Addtocartcallback addtocartcallback;

    /**
     * Both are static, so every CartAdapter instance shares them; qty holds the last quantity
     * worked out by a plus or minus tap on any row.
     */
    static int count = 1;
    static int qty = 1;

    Double final_price;


    public CartAdapter(Context context, List<Product> book_list,Addtocartcallback addtocartcallback) {

        super(context, R.layout.row_cart, book_list);

        mContext = context;
        book_dataSet = book_list;
        this.addtocartcallback=addtocartcallback;
    }

    /**
     * Holds a row's child views so a recycled row can skip the findViewById lookups.
     */
    public static class ViewHolder {
        ImageView cart_img;

        TextView txt_ordername, txt_orderqty, txt_orderprice;
        ImageView imageView;

        ImageView img_add,img_minus;

        TextView txt_qty;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Product bookModel = getItem(position);

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_cart, parent, false);

            holder.txt_ordername = (TextView) convertView.findViewById(R.id.ordername);

            holder.imageView = (ImageView) convertView.findViewById(R.id.cancel_booking);
            holder.txt_orderqty = (TextView) convertView.findViewById(R.id.orderqty);
            holder.txt_orderprice = (TextView) convertView.findViewById(R.id.orderprice);
            holder.cart_img=(ImageView)convertView.findViewById(R.id.cart_img);
            holder.img_add=(ImageView)convertView.findViewById(R.id.img_add);
            holder.img_minus=(ImageView)convertView.findViewById(R.id.img_minus);
            holder.txt_qty=(TextView)convertView.findViewById(R.id.text_qty);


            // Storing the holder as the tag is what lets the else branch get it back when the
            // ListView hands over a recycled row.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }




        // The item is removed before calculateTotal and notifyDataSetChanged, so the callback sees
        // the shorter list and the ListView redraws from it.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                book_dataSet.remove(position);
                if(addtocartcallback!=null)
                    addtocartcallback.calculateTotal(book_dataSet);

                notifyDataSetChanged();
            }
        });
        holder.txt_ordername.setText(""+ book_dataSet.get(position).getName());
        holder.txt_orderqty.setText("" + book_dataSet.get(position).getQty());


        // getTotal is a numeric string; for example "125.5" parses to 125.5 and the pattern
        // "##.##" shows it as 125.5, while 10.0 shows as 10 because optional # digits drop
        // trailing zeros.
        Double price=Double.valueOf(book_dataSet.get(position).getTotal());

        Log.e("bookdataset qty2",book_dataSet.get(position).getTotal());

        holder.txt_orderprice.setText(new DecimalFormat("##.##").format(price));

        holder.txt_qty.setText(""+book_dataSet.get(position).getQty());

        // Picasso below loads the same address and replaces this image with a 400 by 400 version.
        holder.cart_img.setImageURI(Uri.parse(bookModel.getImg()));

        final ViewHolder finalHolder1 = holder;
        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new quantity comes from the row's own text, not the model; for example text
                // "3" gives qty 4, and with final price "50" the line total becomes 200.0.
                qty = Integer.parseInt(finalHolder1.txt_qty.getText().toString()) + 1;
                finalHolder1.txt_qty.setText("" + qty);

                Double total_price = Double.valueOf(book_dataSet.get(position).getFinal_price())*qty;
                finalHolder1.txt_orderprice.setText("" +total_price);
                book_dataSet.get(position).setQty("" + qty);
                book_dataSet.get(position).setTotal("" + total_price);
                if(addtocartcallback!=null)
                    addtocartcallback.calculateTotal(book_dataSet);

            }
        });

        final ViewHolder finalHolder2 = holder;
        holder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At zero the text is reset to "0" and the model is left alone; otherwise the
                // quantity drops by one, so 1 becomes 0 and the line total becomes 0.0.
                if (Integer.parseInt(finalHolder2.txt_qty.getText().toString()) == 0) {
                    Toast.makeText(getContext(), "Min limit is 0", Toast.LENGTH_LONG).show();
                    finalHolder2.txt_qty.setText("0");
                } else {

                    qty = Integer.parseInt(finalHolder2.txt_qty.getText().toString()) - 1;
                    finalHolder2.txt_qty.setText("" + qty);

                    Double total_price = Double.valueOf(book_dataSet.get(position).getFinal_price())*qty;
                    finalHolder2.txt_orderprice.setText("" +total_price);
                    book_dataSet.get(position).setQty("" + qty);
                    book_dataSet.get(position).setTotal("" + total_price);
                    if(addtocartcallback!=null)
                        addtocartcallback.calculateTotal(book_dataSet);


                }
            }
        });


        // Shows a placeholder drawable while loading and a different drawable if the load fails,
        // and scales the result to 400 by 400 pixels.
        Picasso.with(mContext).load(bookModel.getImg())
                .placeholder(R.drawable.abc_ic_menu_share_mtrl_alpha)
                .error(R.drawable.abc_btn_check_material)
                .resize(400, 400).into(holder.cart_img);




        return convertView;

    }



}
