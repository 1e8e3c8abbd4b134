/*
 * Supplies Product rows to a ListView-style widget through an ArrayAdapter, using the same row
 * layout, pricing text and cart, plus/minus and order controls as the recycler adapter. getView
 * inflates a row only when no convertView is given, keeps the looked-up views in a holder stored
 * in the view's tag, and then rebinds every text, tag and listener. The plus/minus taps recompute
 * rate times quantity from the displayed text. The order button toggles booking through its tag,
 * adding the bound Product to the caller's book_dataSet or removing entries with a matching id.
 * The static qty and count fields are shared by every row and every instance.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class SearchProductNewAdapter extends ArrayAdapter<Product>{
    private List<Product> catList;
    /**
     * Static and shared by every row and instance; the handlers overwrite it before use, and the
     * order handler sets it back to 0.
     */
    static int qty=1;
    /**
     * Not assigned in this class, so rows show its default of 0 as the starting quantity unless
     * other code in the package sets it.
     */
    static int count;
    int final_price;
    /**
     * Never assigned here; while it is null or empty, booked products get the type string "NULL".
     */
    String str_type;
    Context mContext;
    Regular_fragment sc;
    LayoutInflater inflater;
    private List<Product> originalList;
    /**
     * The caller's list, stored by reference, so bookings made through the order button are
     * visible outside the adapter.
     */
    private List<Product> book_dataSet;
    private List<ListPosition> positions;

    /**
     * Passing catList to super makes getItem and ArrayAdapter operations act on the same list this
     * class indexes; originalList is a separate list holding the same Product objects.
     */
    public SearchProductNewAdapter(List<Product> catList, Context mContext, Regular_fragment sc, List<Product> book_dataSet)
    {
        super(mContext, R.layout.regular_product_item, catList);
        this.sc = sc;
        this.catList = catList;
        this.originalList=new ArrayList<>();
        originalList.addAll(this.catList);
        this.mContext=mContext;
        this.book_dataSet=book_dataSet;
    }

    /**
     * Holds the row's child views and is stored in the row's tag, so reused rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView imageView;
        ImageView img_add;
        ImageView img_minus;
        TextView txtName,txt_qty,txt_item_detail,txt_total,txt_actual_price;
        TextView txt_rate,txt_save_upto,txt_p_name;
        Button btn_order,linear_btn_cart;

        LinearLayout linear_cart,linear_plus_minus;
    }


    /**
     * Inflates and builds a holder only when convertView is null, and otherwise takes the holder
     * from the tag; the binding below always runs, because a reused row still carries another
     * position's data and listeners.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Product dataModel = getItem(position);
        final ViewHolder viewHolder;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The inflater field is reassigned on every inflation and read nowhere else in this
            // class.
            inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.regular_product_item, parent, false);
            viewHolder.txtName= (TextView) convertView.findViewById(R.id.list_item_text);
            viewHolder.imageView= (ImageView) convertView.findViewById(R.id.list_item_image);
            viewHolder.txt_rate= (TextView) convertView.findViewById(R.id.list_item_final_price);
            viewHolder.txt_actual_price= (TextView) convertView.findViewById(R.id.list_item_actual_price);
            viewHolder.btn_order= (Button) convertView.findViewById(R.id.btn_order);
            viewHolder.txt_qty=(TextView) convertView.findViewById(R.id.text_qty);
            viewHolder.txt_item_detail=(TextView) convertView.findViewById(R.id.list_item_detail);
            viewHolder.txt_total=(TextView) convertView.findViewById(R.id.txt_total);
            viewHolder.img_add= (ImageView) convertView.findViewById(R.id.img_add);
            viewHolder.img_minus= (ImageView) convertView.findViewById(R.id.img_minus);
            viewHolder.linear_btn_cart= (Button) convertView.findViewById(R.id.linear_btn_cart);
            viewHolder.linear_cart= (LinearLayout) convertView.findViewById(R.id.linear_cart);
            viewHolder.linear_plus_minus= (LinearLayout) convertView.findViewById(R.id.linear_plus_minus);
            viewHolder.txt_save_upto = (TextView) convertView.findViewById(R.id.txt_save_upto);
            // Storing the holder here is what lets the else branch recover it when this row is
            // reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtName.setText(dataModel.getName());
        viewHolder.txt_item_detail.setText(dataModel.getUnit()+ " Rs."+dataModel.getMrp());
        viewHolder.txt_rate.setText(dataModel.getFinal_price());
        viewHolder.imageView.setImageURI(Uri.parse(dataModel.getImg()));
        // Resets the quantity text on every call, so a reused row does not carry over the previous
        // item's quantity.
        viewHolder.txt_qty.setText(""+count);
        viewHolder.txt_actual_price.setText(dataModel.getActual_price());
        viewHolder.txt_save_upto.setText("Rs. "+dataModel.getDiscount());
        Picasso.with(getContext()).load(dataModel.getImg()).resize(150, 150).into(viewHolder.imageView);
        viewHolder.txtName.setTag(position);
        viewHolder.imageView.setTag(position);
        viewHolder.txt_rate.setTag(position);
        viewHolder.txt_item_detail.setTag(position);
        viewHolder.txt_actual_price.setTag(position);
        viewHolder.txt_save_upto.setTag(position);
        // 1 if book_dataSet already contains this product (Product.equals), otherwise 0; the order
        // handler checks the string form "0".
        viewHolder.btn_order.setTag(book_dataSet.contains(dataModel) ? 1 : 0);
        viewHolder.txt_actual_price.setPaintFlags( viewHolder.txt_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only toggles visibility between the cart button and the plus/minus controls.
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
                // The quantity is read from the text and incremented. For example, rate "25" with
                // quantity "1" shows quantity 2 and "Total Amount :- Rs.50", and the order button
                // is revealed.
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
                // At 0, the cart button returns and the quantity stays "0". Otherwise the quantity
                // is decremented and the total recomputed, e.g. rate 25 and quantity 2 give 1 and
                // Rs.25.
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


                // With tag "0", the row is booked with total = rate × quantity, e.g. 25 × 2 =
                // "50". Otherwise the row is unbooked.
                final_price = 0;
                if (viewHolder.btn_order.getTag().toString().equals("0"))
                {
                    final_price = Integer.parseInt(viewHolder.txt_rate.getText().toString());
                    qty = Integer.parseInt(viewHolder.txt_qty.getText().toString());
                    final_price *= qty;
                    viewHolder.btn_order.setTag(1);
                    // catList.get(position) and dataModel come from the same list and position, so
                    // setting the id and final price copies the product's values onto itself.
                    Product prod = catList.get(position);
                    prod.setId(dataModel.getId());
                    prod.setFinal_price(dataModel.getFinal_price());
                    prod.setQty(String.valueOf(qty));
                    prod.setTotal(String.valueOf(final_price));
                    if (str_type != null && !str_type.equals(""))
                    {
                        prod.setProduct_type(str_type);

                    } else
                    {
                        prod.setProduct_type("NULL");
                    }

                    // The same Product object now sits in both catList and book_dataSet.
                    book_dataSet.add(prod);
                } else {
                    viewHolder.btn_order.setTag(0);
                    // The id must be an integer string, or parseInt throws; its int-to-string form
                    // is matched against each booked entry's getId().
                    int id = Integer.parseInt(catList.get(position).getId());
                    for (int j = 0; j < book_dataSet.size(); j++) {
                        if (("" + id).equals(book_dataSet.get(j).getId())) {
                            book_dataSet.remove(j);
                        }
                    }
                    viewHolder.txt_qty.setText("0");
                }
                // Clears the shared qty after either branch.
                qty=0;
            }
        });

        // Return the completed view to render on screen
        return convertView;
    }
    /**
     * Reports catList's size directly; because super received the same list, this agrees with
     * ArrayAdapter's view of it.
     */
    public int getCount() {
        return catList.size();
    }

}
