/*
 * Shows products in a list whose rows have a quantity counter and an order button that books or
 * unbooks the product in the caller's book_dataSet. Each position gets its own view type, so the
 * widget only hands getView a convertView that was built for that same position. That is why the
 * order button's tag is set to 0 once, at inflation, and its booked state and background colour
 * persist for the row. The plus/minus buttons change only the quantity text, starting from the
 * static count of 1. The order button computes rate times quantity and stores it on the Product.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

public class SubMenuAdapter extends ArrayAdapter<Product>{
    private List<Product> catList;
    /**
     * Static, so it is shared by every row and instance; the order handler resets it to 1 after
     * each toggle.
     */
    static int qty=1;
    /**
     * Starting quantity shown on every bind, so rows open at "1".
     */
    static int count=1;
    int final_price;
    Context mContext;
    ProductActivity sc;
    private List<Product> originalList;
    private List<Product> book_dataSet;
    private ImageLoader imageLoader;
    private List<ListPosition> positions;

    /**
     * Passing catList to super keeps getItem on the same list; originalList is a separate list of
     * the same Product objects.
     */
    public SubMenuAdapter(List<Product> catList, Context mContext, ProductActivity sc, List<Product> book_dataSet)
    {
        super(mContext, R.layout.list_item_layout, catList);
        this.sc = sc;
        this.catList = catList;
        this.originalList=new ArrayList<>();
        originalList.addAll(this.catList);
        this.mContext=mContext;
        this.book_dataSet=book_dataSet;
    }

    private static class ViewHolder {
        ImageView imageView;
        ImageView img_add;
        ImageView img_minus;
        ImageView img_order;
        TextView txtName,txt_qty;
        TextView txt_rate;
        Button btn_order;
    }

    /**
     * One view type per item, with at least 1 because a view type count must be positive; e.g. an
     * empty list reports 1 and five items report 5.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Combined with the type count above, each position is its own type, so recycled views go only
     * to the position that created them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Product dataModel = getItem(position);
        final ViewHolder viewHolder; // view lookup cache stored in tag
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_layout, parent, false);
            viewHolder.txtName= (TextView) convertView.findViewById(R.id.list_item_text);
            viewHolder.imageView= (ImageView) convertView.findViewById(R.id.list_item_image);
            viewHolder.txt_rate= (TextView) convertView.findViewById(R.id.list_item_price);
            viewHolder.btn_order= (Button) convertView.findViewById(R.id.btn_order);
            viewHolder.txt_qty=(TextView) convertView.findViewById(R.id.text_qty);
            viewHolder.img_add= (ImageView) convertView.findViewById(R.id.img_add);
            viewHolder.img_minus= (ImageView) convertView.findViewById(R.id.img_minus);
            // Set only at inflation and never rebound; since views are not shared between
            // positions, the tag keeps this row's booked state across calls.
            viewHolder.btn_order.setTag(0);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.txtName.setText(dataModel.getName());
        viewHolder.txt_rate.setText(dataModel.getFinal_price());
        viewHolder.imageView.setImageURI(Uri.parse(dataModel.getImg()));
        // The quantity is reset to count on every getView call, even for a booked row.
        viewHolder.txt_qty.setText(""+count);
        Picasso.with(getContext()).load(dataModel.getImg()).resize(150, 150).into(viewHolder.imageView);
        viewHolder.txtName.setTag(position);
        viewHolder.imageView.setTag(position);
        viewHolder.txt_rate.setTag(position);

        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only the quantity changes here; no total is displayed. For example, "1" becomes
                // "2".
                final_price = Integer.parseInt(viewHolder.txt_rate.getText().toString());
                qty = Integer.parseInt(viewHolder.txt_qty.getText().toString()) + 1;
                viewHolder.txt_qty.setText(""+ qty);
            }
        });
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 a toast is shown and the text stays "0"; otherwise the quantity is
                // decremented by one.
                int i=Integer.parseInt(viewHolder.txt_qty.getText().toString());
                if(i==0)
                {
                    Toast.makeText(getContext(), "Minimum Limit is 0", Toast.LENGTH_LONG).show();
                    viewHolder.txt_qty.setText("0");
                }
                else
                {
                    qty = Integer.parseInt(viewHolder.txt_qty.getText().toString()) - 1;
                    viewHolder.txt_qty.setText("" + qty);
                }
            }
        });
        viewHolder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With tag "0", the row is booked. total = rate × quantity, e.g. rate 30 and
                // quantity 2 store total "60" and qty "2" on the Product, which is the same object
                // held in catList, before it is added to book_dataSet.
                final_price = 0;
                // tag "0" means the item is not booked yet, "1" means it is
                if (viewHolder.btn_order.getTag().toString().equals("0"))
                {
                    final_price = Integer.parseInt(viewHolder.txt_rate.getText().toString());
                    qty = Integer.parseInt(viewHolder.txt_qty.getText().toString());
                    final_price *= qty;
                    viewHolder.btn_order.setBackgroundColor(Color.parseColor("#41e488"));
                    viewHolder.btn_order.setTag(1);
                    Product prod = catList.get(position);
                    prod.setQty(String.valueOf(qty));
                    prod.setTotal(String.valueOf(final_price));
                    book_dataSet.add(prod);

                } else {
                    // Unbooking restores the other background colour and removes entries whose
                    // getId() equals the int-parsed id, so ids must be integer strings; the
                    // quantity text returns to "1".
                    viewHolder.btn_order.setBackgroundColor(Color.parseColor("#897A71"));
                    viewHolder.btn_order.setTag(0);
                    int id = Integer.parseInt(catList.get(position).getId());
                    for (int j = 0; j < book_dataSet.size(); j++) {
                        if (("" + id).equals(book_dataSet.get(j).getId())) {
                            book_dataSet.remove(j);
                        }
                    }
                    viewHolder.txt_qty.setText("1");
                }
                // Resets the shared qty to the starting value after either branch.
                qty=1;
            }
        });

        // Return the completed view to render on screen
        return convertView;
    }


}
