/*
 * Binds a list of Product rows into a RecyclerView. Each row shows the name, unit and MRP, the
 * final price, the struck-through actual price, the discount, and an image loaded with Picasso. A
 * cart button swaps in plus/minus controls, and those controls rewrite the quantity text and a
 * total equal to rate times quantity. The order button toggles the row between booked and not
 * booked through its tag, adding the bound Product to the caller's book_dataSet or removing
 * entries with the same id. Quantities are read back from the on-screen text on every tap, and the
 * static qty field is shared across all rows and instances.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private List<Product> catList;
    /**
     * Static, so one value is shared by every row and adapter instance; each handler writes it
     * before reading it, and the order handler resets it to 0 afterwards.
     */
    static int qty=1;
    /**
     * Nothing in this class assigns count, so rows bind its default of 0 as their starting
     * quantity unless other code in the package sets it.
     */
    static int count;
    /**
     * Scratch value shared by the click handlers of all rows; each handler assigns it before using
     * it.
     */
    int final_price;
    /**
     * Not assigned in this class; while it is null or empty, booked products get the literal type
     * string "NULL".
     */
    String str_type;
    Context mContext;
    Regular_fragment sc;
    LayoutInflater inflater;
    private List<Product> originalList;
    /**
     * The caller's list, kept by reference, so additions and removals made by the order button are
     * seen by whoever owns it.
     */
    private List<Product> book_dataSet;
    private List<ListPosition> positions;

    /**
     * catList is kept by reference, while originalList is a separate list filled with the same
     * Product objects at construction time.
     */
    public RecyclerAdapter(List<Product> catList, Context mContext, Regular_fragment sc, List<Product> book_dataSet, List<ListPosition> positions) {
        this.sc = sc;
        this.catList = catList;
        this.originalList=new ArrayList<>();
        originalList.addAll(this.catList);
        this.mContext=mContext;
        this.book_dataSet=book_dataSet;
        this.positions= positions;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.regular_product_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * Runs for fresh and recycled holders alike, so every text, tag and listener is set again; the
     * listeners capture this call's position and viewHolder.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txtName.setText(catList.get(position).getName());
        viewHolder.txt_item_detail.setText(catList.get(position).getUnit()+ " Rs."+catList.get(position).getMrp());
        // The add, minus and order handlers parse this text with Integer.parseInt, so the final
        // price must be a plain integer string.
        viewHolder.txt_rate.setText(catList.get(position).getFinal_price());
        viewHolder.imageView.setImageURI(Uri.parse(catList.get(position).getImg()));
        // Resets the quantity on each bind, so a recycled holder does not keep the quantity shown
        // for its previous row.
        viewHolder.txt_qty.setText(""+count);
        viewHolder.txt_actual_price.setText(catList.get(position).getActual_price());
        viewHolder.txt_save_upto.setText("Rs. "+catList.get(position).getDiscount());
        Picasso.with(mContext).load(catList.get(position).getImg()).resize(150, 150).into(viewHolder.imageView);
        viewHolder.txtName.setTag(position);
        viewHolder.imageView.setTag(position);
        viewHolder.txt_rate.setTag(position);
        viewHolder.txt_item_detail.setTag(position);
        viewHolder.txt_actual_price.setTag(position);
        viewHolder.txt_save_upto.setTag(position);
        // Tag 1 marks a product already in book_dataSet (by Product.equals), and 0 marks one that
        // is not; the order handler compares the tag's string form with "0".
        viewHolder.btn_order.setTag(book_dataSet.contains(catList.get(position)) ? 1 : 0);
        // OR-ing keeps the existing paint flags and adds strike-through.
        viewHolder.txt_actual_price.setPaintFlags( viewHolder.txt_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only swaps visibility, showing the plus/minus controls and hiding the cart button; no
        // quantity or list is touched.
        viewHolder.linear_btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                viewHolder.linear_plus_minus.setVisibility(View.VISIBLE);
                viewHolder.linear_btn_cart.setVisibility(View.GONE);
            }
        });
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Rate and quantity come from the TextViews. For example, rate "40" with quantity
                // "2" becomes quantity 3 and shows "Total Amount :- Rs.120"; the order button is
                // then made visible.
                final_price = Integer.parseInt(viewHolder.txt_rate.getText().toString());
                qty = Integer.parseInt(viewHolder.txt_qty.getText().toString()) + 1;
                viewHolder.txt_qty.setText(""+ qty);
                int total = final_price * qty;
                viewHolder.txt_total.setText("Total Amount :- Rs."+total);
                viewHolder.btn_order.setVisibility(View.VISIBLE);
            }
        });
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the row returns to the cart-button state and stays at "0". Otherwise the
                // quantity drops by one and the total is recomputed, e.g. rate 40 and quantity 3
                // give 2 and Rs.80.
                int i = Integer.parseInt(viewHolder.txt_qty.getText().toString());
                if(i==0) {
                    viewHolder.linear_btn_cart.setVisibility(View.VISIBLE);
                    viewHolder.linear_plus_minus.setVisibility(View.GONE);
                    viewHolder.txt_qty.setText("0");
                }
                else {
                    qty = Integer.parseInt(viewHolder.txt_qty.getText().toString()) - 1;
                    viewHolder.txt_qty.setText("" + qty);
                    final_price = Integer.parseInt(viewHolder.txt_rate.getText().toString());
                    int total = final_price * qty;
                    viewHolder.txt_total.setText("Total Amount :- Rs."+total);
                }
            }
        });
        viewHolder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {



                // With tag "0", the row is booked: total = rate × quantity, e.g. 40 × 2 = "80".
                // With any other tag, the row is unbooked.
                final_price = 0;
                if (viewHolder.btn_order.getTag().toString().equals("0"))
                {
                    final_price = Integer.parseInt(viewHolder.txt_rate.getText().toString());
                    qty = Integer.parseInt(viewHolder.txt_qty.getText().toString());
                    final_price *= qty;
                    viewHolder.btn_order.setTag(1);
                    // prod is the same object held in catList, so the list being displayed is
                    // changed too; the id and final-price setters write its own values back onto
                    // it.
                    Product prod = catList.get(position);
                    prod.setId(catList.get(position).getId());
                    prod.setFinal_price(catList.get(position).getFinal_price());
                    prod.setQty(String.valueOf(qty));
                    prod.setTotal(String.valueOf(final_price));
                    // Falls back to the literal string "NULL" when no type has been set.
                    if (str_type != null && !str_type.equals(""))
                    {
                        prod.setProduct_type(str_type);

                    } else
                        {
                            prod.setProduct_type("NULL");
                        }

                    book_dataSet.add(prod);
                } else {
                    viewHolder.btn_order.setTag(0);
                    // The id is parsed to an int and turned back into a string for comparison, so
                    // catList ids must be integer strings or parseInt throws; entries whose
                    // getId() equals that string are removed.
                    int id = Integer.parseInt(catList.get(position).getId());
                    for (int j = 0; j < book_dataSet.size(); j++) {
                        if (("" + id).equals(book_dataSet.get(j).getId())) {
                            book_dataSet.remove(j);
                        }
                    }
                    viewHolder.txt_qty.setText("0");
                }
                // Runs after either branch, so the shared qty is 0 when the next handler starts.
                qty=0;
            }
        });

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }
    /**
     * Caches each row's view lookups once at inflation, so binding never calls findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView img_add;
        ImageView img_minus;
        TextView txtName,txt_qty,txt_item_detail,txt_total,txt_actual_price;
        TextView txt_rate,txt_save_upto,txt_p_name;
        Button btn_order,linear_btn_cart;
        LinearLayout linear_cart,linear_plus_minus;

        public ViewHolder(View view) {
            super(view);
            txtName= (TextView) view.findViewById(R.id.list_item_text);
            imageView= (ImageView) view.findViewById(R.id.list_item_image);
            txt_rate= (TextView) view.findViewById(R.id.list_item_final_price);
            txt_actual_price= (TextView) view.findViewById(R.id.list_item_actual_price);
            btn_order= (Button) view.findViewById(R.id.btn_order);
            txt_qty=(TextView) view.findViewById(R.id.text_qty);
            txt_item_detail=(TextView) view.findViewById(R.id.list_item_detail);
            txt_total=(TextView) view.findViewById(R.id.txt_total);
            img_add= (ImageView) view.findViewById(R.id.img_add);
            img_minus= (ImageView) view.findViewById(R.id.img_minus);
            linear_btn_cart= (Button) view.findViewById(R.id.linear_btn_cart);
            linear_cart= (LinearLayout) view.findViewById(R.id.linear_cart);
            linear_plus_minus= (LinearLayout) view.findViewById(R.id.linear_plus_minus);
            txt_save_upto = (TextView) view.findViewById(R.id.txt_save_upto);
        }
    }

}
