/*
 * Shows customizable products in a list. Each row offers a quantity spinner built from the
 * product's comma-separated quantity string, recalculates the shown prices for the picked
 * quantity, and toggles the product in or out of a shared order list. The toggle state lives in
 * the order button's tag: 0 for not ordered and 1 for ordered, first set from whether book_dataSet
 * already contains the product. Adding writes quantity, total and the "Customize" type onto the
 * catList Product and appends it to book_dataSet; removing deletes entries that have the same id.
 */
package com.altevo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.altevo.Activity.Custom_fragment;
import com.altevo.R;
import com.altevo.model.ListPosition;
import com.altevo.model.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Customize_ProductNewAdapter extends ArrayAdapter<Product> {

    Context mContext;
    String str_qty;
    Custom_fragment sc;

    Double final_price;

    private List<Product> catList;
    /**
     * The order list shared with the caller; rows add to it and remove from it directly, without
     * notifying this adapter.
     */
    private List<Product> book_dataSet;
    private List<Product> originalList;
    private List<ListPosition> positions;

    static int count = 0;
    String str_type;
    int Qty;
    String[] spn_type = {"Box", "Outer"};

    Integer[] spn_customize_qty = { 24, 48};

    static int qty = 1;


    public Customize_ProductNewAdapter(List<Product> catList, Context context, Custom_fragment sc, List<Product> book_list, List<ListPosition> positions) {
        super(context, R.layout.customize_product_item, catList);
        this.sc = sc;
        this.catList = catList;
        this.originalList = new ArrayList<Product>();
        this.originalList.addAll(catList);

        this.mContext = context;
        this.book_dataSet = book_list;
        this.positions = positions;
    }

    private static class ViewHolder {
        TextView txt_p_name,txt_stock_status,txt_actual_price,txt_save_upto,txt_pouch;
        Button btn_order, customize_btn_cart;
        TextView txtName, txt_item_detail, txt_total;
        ImageView imageView;
        Spinner spin_customize_qty;
        TextView txt_rate;

    }

    /**
     * One view type per row, together with getItemViewType returning the position, means the
     * ListView only hands a row back its own earlier view, so one product's spinner and button
     * state never land on another product. Math.max keeps the count at 1 or more for an empty
     * list, because the framework needs a positive count.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    /**
     * The id is just the position, with no link to the product's own id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Product dataModel = getItem(position);

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.customize_product_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.list_item_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.list_item_image);
            holder.txt_rate = (TextView) convertView.findViewById(R.id.list_item_final_price);
            holder.txt_actual_price=(TextView)convertView.findViewById(R.id.list_item_actual_price);
            holder.btn_order = (Button) convertView.findViewById(R.id.btn_order);
            holder.txt_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
            holder.txt_total = (TextView) convertView.findViewById(R.id.txt_total);
            holder.customize_btn_cart = (Button) convertView.findViewById(R.id.customize_btn_cart);
            holder.spin_customize_qty = (Spinner) convertView.findViewById(R.id.spin_customize_qty);
            holder.txt_save_upto=(TextView)convertView.findViewById(R.id.txt_save_upto);
            holder.txt_pouch=(TextView)convertView.findViewById(R.id.txt_pouch);
            holder.txt_stock_status=(TextView)convertView.findViewById(R.id.stock_status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Any status other than exactly "Available" hides the order button and shows the stock
        // label; the else branch changes only the button.
        if (!catList.get(position).getStock_status().equals("Available")){

            holder.btn_order.setVisibility(View.GONE);

            holder.txt_stock_status.setVisibility(View.VISIBLE);

        }else{
            holder.btn_order.setVisibility(View.VISIBLE);
        }

        Log.e("Qty", String.valueOf(dataModel.getProduct_qty()));

        // When product_qty is null the spinner gets no new adapter here and keeps whatever it
        // already had.
        if(dataModel.getProduct_qty() != null) {

            // Comma-separated quantity options for the spinner
            String[] numStrArr = dataModel.getProduct_qty().split(",");
            // For example "24,48" gives the options 24 and 48; a piece that isn't a plain integer,
            // such as one with a space around it, makes parseInt throw NumberFormatException.
            Integer[] numArr = new Integer[numStrArr.length];
            for (int i = 0; i < numArr.length; i++) {
                numArr[i] = Integer.parseInt(numStrArr[i]);
                Log.e("numArr", "" + numArr[i]);
            }


            ArrayAdapter<Integer> aa1 = new ArrayAdapter<Integer>(this.getContext(), R.layout.layout_spinner_item1, numArr);
            aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            holder.spin_customize_qty.setAdapter(aa1);
        }
            final ViewHolder finalHolder = holder;
            holder.spin_customize_qty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    // str_qty is a field shared by all rows, so it holds the last selection made
                    // in any row.
                    str_qty = finalHolder.spin_customize_qty.getSelectedItem().toString();

                    int selectedQty = Integer.parseInt(finalHolder.spin_customize_qty.getSelectedItem().toString());

                    // The prices and the discount are parsed from strings on every selection, so a
                    // null or non-numeric value throws here.
                    Double extprice = Double.valueOf(dataModel.getFinal_price());

                    Double price = Double.valueOf(dataModel.getActual_price());

                    Double discount = Double.valueOf(dataModel.getDiscount());

                    if (!str_qty.equals(R.string.select_month)) {

                        // Each shown figure is the per-unit value times the chosen quantity; for
                        // example actual price 10, final price 8 and discount 2 with 24 selected
                        // show 240, 192 and 48.
                        Double text_Total = price * selectedQty;
                        Double text_extPrice = extprice * selectedQty;
                        Double discountprice = discount * selectedQty;
                        finalHolder.txt_actual_price.setText(new DecimalFormat("##.##").format(text_Total));
                        finalHolder.txt_rate.setText(new DecimalFormat("##.##").format(text_extPrice));
                        finalHolder.txt_total.setText("Total Amount:- Rs." + new DecimalFormat("##.##").format(text_extPrice));
                        finalHolder.txt_save_upto.setText("Rs. "+ new DecimalFormat("##.##").format(discountprice));
                    }

                    else {
                        Toast.makeText(getContext(), "Select Qty", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });



          // These set per-unit text; the spinner listener above replaces the rate and the actual
          // price with values scaled by quantity when it reports a selection.
          holder.txt_pouch.setText(dataModel.getBag());
          holder.txtName.setText(dataModel.getName());
          holder.txt_item_detail.setText(dataModel.getUnit() + " " + "Rs." + dataModel.getMrp());
          holder.txt_rate.setText(dataModel.getFinal_price());
          holder.imageView.setImageURI(Uri.parse(dataModel.getImg()));
          holder.txt_actual_price.setText(dataModel.getActual_price());

            Picasso.with(getContext()).load(dataModel.getImg())
                .resize(150, 150).into(holder.imageView);


        // contains relies on Product.equals; the items appended below are the catList objects
        // themselves, so an ordered row that is bound again comes back tagged 1.
        holder.btn_order.setTag(book_dataSet.contains(dataModel) ? 1 : 0);
        holder.txt_pouch.setTag(position);
        holder.txtName.setTag(position);
        holder.imageView.setTag(position);
        holder.txt_rate.setTag(position);
        holder.txt_item_detail.setTag(position);
        holder.txt_actual_price.setTag(position);
        // The bitwise OR adds strike-through while keeping the paint flags already set.
        holder.txt_actual_price.setPaintFlags(holder.txt_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



        final ViewHolder finalHolder1 = holder;
        holder.btn_order.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The field is reset on every tap, so it only holds the total worked out by this
                // tap.
                final_price = 0.0;

                // Tag "0" means not yet ordered, "1" means added to the order list
                if (finalHolder1.spin_customize_qty.getSelectedItem() == null) {
                    Toast.makeText(getContext(), "Select Qty", Toast.LENGTH_SHORT).show();
                } else if (finalHolder1.btn_order.getTag().toString().equals("0")) {

                    // Comparing the tag's string form works for the Integer values set in this
                    // class; for example final price "8" with 48 selected stores the total
                    // "384.0".
                    final_price = Double.valueOf(dataModel.getFinal_price());

                    Qty = Integer.parseInt(finalHolder1.spin_customize_qty.getSelectedItem().toString());

                    final_price = final_price * Qty;


                    // Green marks an ordered row, and the brown in the else branch marks a row
                    // that is not ordered.
                    finalHolder1.btn_order.setBackgroundColor(Color.parseColor("#41e488"));
                    finalHolder1.btn_order.setTag(1);

                    // getItem returns from catList, so dataModel and this product are the same
                    // object; it is changed in place and then appended, making the list row and
                    // the order entry one object.
                    Product product = catList.get(position);
                    product.setId(dataModel.getId());
                    product.setFinal_price(dataModel.getFinal_price());
                    product.setQty(finalHolder1.spin_customize_qty.getSelectedItem().toString());
                    product.setTotal(String.valueOf(final_price));
                    product.setProduct_type("Customize");
                    Log.e("QTYY", finalHolder1.spin_customize_qty.getSelectedItem().toString());

                    book_dataSet.add(product);
                } else {

                    finalHolder1.btn_order.setBackgroundColor(Color.parseColor("#6B3323"));
                    finalHolder1.btn_order.setTag(0);
                    // Order entries are matched by their id string, not by object identity.
                    String id = catList.get(position).getId();
                    for (int i = 0; i < book_dataSet.size(); i++) {
                        if (id.equals(book_dataSet.get(i).getId())) {
                            book_dataSet.remove(i);
                        }
                    }

                }
            }
        });

   return convertView;

    }


}
