/*
 * Drives the shop screens through Robolectric against the ShopAppStub server that StandInTest sets
 * up. It covers the dashboard's banners, category grid and per-category fragments, the menu,
 * ordering regular and customize products, the cart and its Rs.2500 minimum, the order details
 * screen and the booking-time check. Rows are driven with the small helpers text, click and
 * dialog, and fragments are reached with category. The cart that each screen fills is read from
 * AppController's product list. Placed orders are checked on screen and by asking the server for
 * the shop's notifications; prices such as Leaf Tea 1 kg at 450 a unit come from the server's
 * catalogue.
 */
package com.altevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.altevo.Activity.AddtoCartActivity;
import com.altevo.Activity.CartDetailActivity;
import com.altevo.Activity.Custom_fragment;
import com.altevo.Activity.DashboardActvity;
import com.altevo.Activity.Monthlylist_Activity;
import com.altevo.Activity.Notification_Activity;
import com.altevo.Activity.ProductActivity;
import com.altevo.Activity.ProfileActivity;
import com.altevo.Activity.Regular_fragment;
import com.altevo.Activity.YearlyList_Activity;
import com.altevo.Adapter.RecyclerAdapter;
import com.altevo.Adapter.SearchProductNewAdapter;
import com.altevo.Adapter.SubMenuAdapter;
import com.altevo.app.AppController;
import com.altevo.app.HelperFunction;
import com.altevo.model.Product;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopTest extends StandInTest {

    /**
     * Returns the text as a String so that assertions can join several fields with spaces and
     * compare them as one string; the id must name a TextView or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each performClick runs the listener at once, so the next assertion already sees every click;
     * a times of 0 clicks nothing.
     */
    private static void click(View view, int id, int times) {
        for (int i = 0; i < times; i++) {
            view.findViewById(id).performClick();
        }
    }

    /**
     * Polls through await so that a dialog shown only after an asynchronous answer is still
     * caught; the test fails when await's limit passes with no AlertDialog.
     */
    private static AlertDialog dialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // the dashboard with the products of its category at that position of the grid
    private Fragment category(DashboardActvity dashboard, int position) {
        GridView grid = (GridView) dashboard.findViewById(R.id.grid_categories);
        await(() -> grid.getAdapter() != null);
        // The click goes straight to the grid with a null item view, so the item click handling
        // must not depend on that view.
        grid.performItemClick(null, position, position);
        // Ready means the fragment in frame_products has its list bound: a Custom_fragment holds
        // the ListView list_products, any other fragment the RecyclerView recycler_view, and
        // either counts once its adapter is set.
        await(() -> {
            Fragment fragment = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_products);
            View list = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(
                    fragment instanceof Custom_fragment ? R.id.list_products : R.id.recycler_view);
            return list instanceof ListView ? ((ListView) list).getAdapter() != null : list != null && ((RecyclerView) list).getAdapter() != null;
        });
        // Looked up again because the fragment found inside the lambda is local to it.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_products);
    }

    @Test
    public void dashboardShowsBannersCategoriesAndEachCategorysFragment() {
        DashboardActvity dashboard = start(DashboardActvity.class);
        ViewPager banners = (ViewPager) dashboard.findViewById(R.id.view_pager);
        GridView grid = (GridView) dashboard.findViewById(R.id.grid_categories);
        await(() -> banners.getAdapter() != null && grid.getAdapter() != null);
        // Two banners and the first three category names are expected from the server's catalogue,
        // in that order.
        assertEquals(2, banners.getAdapter().getCount());
        Adapter categories = grid.getAdapter();
        assertEquals("Masala Tea Biscuits", ((Product) categories.getItem(0)).getName() + " " + ((Product) categories.getItem(1)).getName()
                + " " + ((Product) categories.getItem(2)).getName());

        // Position 0 is expected to open a Custom_fragment with cat_id 1 and two products in its
        // ListView, and position 1 a Regular_fragment with two rows.
        Fragment masala = category(dashboard, 0);
        assertTrue(masala instanceof Custom_fragment);
        assertEquals("1", masala.getArguments().getString("cat_id"));
        assertEquals(2, ((ListView) masala.getView().findViewById(R.id.list_products)).getAdapter().getCount());

        Fragment tea = category(dashboard, 1);
        assertTrue(tea instanceof Regular_fragment);
        assertEquals(2, ((RecyclerView) tea.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Position 3 is a category with no products: its ListView is expected to be bound but to
        // hold 0 items.
        Fragment pickles = category(dashboard, 3);
        assertEquals(0, ((ListView) pickles.getView().findViewById(R.id.list_products)).getAdapter().getCount());
    }

    @Test
    public void dashboardMenuOpensEveryScreen() {
        DashboardActvity dashboard = start(DashboardActvity.class);
        int[] items = {R.id.menu_products, R.id.menu_cart, R.id.menu_profile, R.id.menu_notification, R.id.menu_monthly, R.id.menu_yearly};
        Class<?>[] screens = {ProductActivity.class, AddtoCartActivity.class, ProfileActivity.class, Notification_Activity.class,
                Monthlylist_Activity.class, YearlyList_Activity.class};
        // getNextStartedActivity removes the intent it returns, so each round checks only the
        // screen that its own menu click started.
        for (int i = 0; i < items.length; i++) {
            shadowOf(dashboard).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void regularProductsGoToTheCartAndTheOrderReachesTheStandIn() {
        // Signing in gives the saved preferences the shop id and address that are asserted later
        // on the details screen and in the stored order.
        signIn();
        DashboardActvity dashboard = start(DashboardActvity.class);
        Fragment tea = category(dashboard, 1);
        View leafTea = item((RecyclerView) tea.getView().findViewById(R.id.recycler_view), 0);
        // linear_add shows the order button; then 7 adds and 1 minus leave quantity 6, and 6 × 450
        // gives Rs.2700.
        click(leafTea, R.id.linear_add, 1);
        assertEquals(View.VISIBLE, leafTea.findViewById(R.id.btn_order).getVisibility());
        click(leafTea, R.id.img_add, 7);
        click(leafTea, R.id.img_minus, 1);
        assertEquals("6 Total Amount :- Rs.2700", text(leafTea, R.id.text_qty) + " " + text(leafTea, R.id.txt_total));
        click(leafTea, R.id.btn_order, 1);
        // Kept as cart so that, after the order is placed, the same list can be checked for
        // emptiness.
        List<Product> cart = AppController.getInstance().getProduct_data();
        assertEquals("Leaf Tea 1 kg 6 2700", cart.get(0).getName() + " " + cart.get(0).getQty() + " " + cart.get(0).getTotal());

        // The cart screen is expected to show 2700 and "1 item". Because 2700 is at least 2500,
        // continuing goes straight to the details screen with no minimum-order dialog.
        click(tea.getView(), R.id.btn_book, 1);
        AddtoCartActivity cartScreen = next(dashboard, AddtoCartActivity.class);
        assertEquals("Rs.2700 1 item", text(cartScreen.getWindow().getDecorView(), R.id.totalprice) + " " + text(cartScreen.getWindow().getDecorView(), R.id.txt_tamt));
        click(cartScreen.getWindow().getDecorView(), R.id.btn_continue, 1);
        CartDetailActivity details = next(cartScreen, CartDetailActivity.class);
        View screen = details.getWindow().getDecorView();
        // The address comes from the signed-in shop, and the booking time is expected to begin
        // with today's date as dd-MM-yyyy.
        assertEquals("12 Market Road", text(screen, R.id.edt_address));
        assertTrue(text(screen, R.id.txt_date_time).startsWith(new SimpleDateFormat("dd-MM-yyyy").format(new Date())));

        // After submitting, the dialog's negative button returns to the dashboard and the cart is
        // expected to be empty.
        click(screen, R.id.btn_submit, 1);
        AlertDialog placed = dialog();
        assertEquals("Your order is placed successfully", ((TextView) placed.findViewById(android.R.id.message)).getText().toString());
        placed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(details, DashboardActvity.class);
        assertTrue(cart.isEmpty());
        // Reads the orders back for shop id 1, the only shop registered. The server is expected to
        // hold order 1 with total 2700, status Pending and the exact date and time shown on the
        // details screen.
        JsonArray orders = stub.answer("get_notification.php", Map.of("id", "1")).getAsJsonArray("data");
        assertEquals("{\"order_id\":1,\"total_amount\":\"2700\",\"status\":\"Pending\",\"date\":\"" + text(screen, R.id.txt_date_time) + "\"}",
                orders.get(0).toString());
    }

    @Test
    public void regularRowKeepsItsOwnPriceAfterAnOrderAndItsOrderWhenBoundAgain() {
        // Each item() call creates and binds a fresh holder, so the later btn_order click acts on
        // a newly bound row for the same product.
        RecyclerView list = (RecyclerView) category(start(DashboardActvity.class), 1).getView().findViewById(R.id.recycler_view);
        View leafTea = item(list, 0);
        // After linear_add, 3 adds give quantity 3, which is ordered. The later minus leaves 2,
        // and the row shows 2 × 450 = 900 rather than the ordered amount.
        click(leafTea, R.id.linear_add, 1);
        click(leafTea, R.id.img_add, 3);
        click(leafTea, R.id.btn_order, 1);
        click(leafTea, R.id.img_minus, 1);
        assertEquals("2 Total Amount :- Rs.900", text(leafTea, R.id.text_qty) + " " + text(leafTea, R.id.txt_total));
        // Ordering from a row bound again for the product already ordered takes that product out,
        // so the cart ends empty.
        click(item(list, 0), R.id.btn_order, 1);
        assertTrue(AppController.getInstance().getProduct_data().isEmpty());
    }

    /**
     * Builds a bare product with only id, final price and image URL set; every other field keeps
     * Product's default.
     */
    private static Product regular(String id, String price) {
        Product product = new Product();
        product.setId(id);
        product.setFinal_price(price);
        product.setImg("https://backend.example/shop_app/images/" + id + ".png");
        return product;
    }

    // rows a and b of one adapter: each row is priced by its own rate and quantity, and a second order takes the product back
    private static void orderFromOneOfTwoRows(View a, View b) {
        List<Product> cart = AppController.getInstance().getProduct_data();
        // Row a costs 450 and row b 220. Row a goes to 2 and back to 1, showing Rs.450 whatever
        // b's three clicks did. Then a reaches 2 and b 4, and a's order is 2 × 450 = 900,
        // untouched by b's 4 × 220.
        click(a, R.id.img_add, 2);
        click(b, R.id.img_add, 3);
        click(a, R.id.img_minus, 1);
        assertEquals("Total Amount :- Rs.450", text(a, R.id.txt_total));
        click(a, R.id.img_add, 1);
        click(b, R.id.img_add, 1);
        click(a, R.id.btn_order, 1);
        assertEquals("2 900", cart.get(0).getQty() + " " + cart.get(0).getTotal());
        // A second order click on the same row removes the product, leaving the cart empty.
        click(a, R.id.btn_order, 1);
        assertTrue(cart.isEmpty());
    }

    @Test
    public void adaptersThatNoScreenUsesYetOrderAsTheScreensDo() {
        Context context = RuntimeEnvironment.getApplication();
        List<Product> products = List.of(regular("201", "450"), regular("301", "220"));
        List<Product> cart = AppController.getInstance().getProduct_data();
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Two nulls fill constructor arguments. The cart argument is AppController's list, so
        // orders land where orderFromOneOfTwoRows reads them.
        recycler.setAdapter(new RecyclerAdapter(products, context, null, cart, null));
        orderFromOneOfTwoRows(item(recycler, 0), item(recycler, 1));
        ListView list = new ListView(context);
        SearchProductNewAdapter search = new SearchProductNewAdapter(products, context, null, cart);
        orderFromOneOfTwoRows(search.getView(0, null, list), search.getView(1, null, list));
        // Orders product 201 from a new row, then hands that same view back as convertView for
        // position 1. The reused view must order product 301 rather than take 201 out, so the cart
        // ends with two entries.
        View row = search.getView(0, null, list);
        click(row, R.id.img_add, 1);
        click(row, R.id.btn_order, 1);
        View reused = search.getView(1, row, list);
        click(reused, R.id.img_add, 1);
        click(reused, R.id.btn_order, 1);
        assertEquals(2, cart.size());
        // Emptied so that the SubMenuAdapter check starts from an empty cart.
        cart.clear();

        SubMenuAdapter subMenu = new SubMenuAdapter(products, context, null, cart);
        // Row a gets one add and a separate row for position 1 gets two. The test expects a's
        // order to carry quantity 2 at a's price: 2 × 450 = 900.
        View a = subMenu.getView(0, null, list);
        click(a, R.id.img_add, 1);
        click(subMenu.getView(1, null, list), R.id.img_add, 2);
        click(a, R.id.btn_order, 1);
        assertEquals("2 900", cart.get(0).getQty() + " " + cart.get(0).getTotal());
        // No assertion follows; this line requires only that a SubMenuAdapter over an empty list
        // can be set on a ListView without throwing.
        list.setAdapter(new SubMenuAdapter(new ArrayList<>(), context, null, cart));
    }

    @Test
    public void customizeProductsTakeTheSpinnersQuantityAndOutOfStockOnesHaveNoOrderButton() {
        Fragment masala = category(start(DashboardActvity.class), 0);
        ListView list = (ListView) masala.getView().findViewById(R.id.list_products);
        View garamMasala = list.getAdapter().getView(0, null, list);
        Spinner quantity = (Spinner) garamMasala.findViewById(R.id.spin_customize_qty);
        // The spinner offers 24 and 48. Choosing 48 and ordering is expected to give quantity 48
        // at 45 a unit, 2160.0, with product type Customize.
        assertEquals("24 48", quantity.getItemAtPosition(0) + " " + quantity.getItemAtPosition(1));
        quantity.setSelection(1);
        click(garamMasala, R.id.btn_order, 1);
        Product item = AppController.getInstance().getProduct_data().get(0);
        assertEquals("48 2160.0 Customize", item.getQty() + " " + item.getTotal() + " " + item.getProduct_type());
        // Ordering again from the same row, handed back as convertView, takes the product out of
        // the cart.
        click(list.getAdapter().getView(0, garamMasala, list), R.id.btn_order, 1);
        assertTrue(AppController.getInstance().getProduct_data().isEmpty());
        // Once product_qty is cleared on that Product, a row built with no convertView refuses to
        // order: it shows "Select Qty" and the cart stays empty.
        item.setProduct_qty(null);
        click(list.getAdapter().getView(0, null, list), R.id.btn_order, 1);
        assertEquals("Select Qty", ShadowToast.getTextOfLatestToast());
        assertTrue(AppController.getInstance().getProduct_data().isEmpty());

        // Position 1 is out of stock: its stock label is visible and its order button is gone.
        View chilli = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, chilli.findViewById(R.id.stock_status).getVisibility());
        assertEquals(View.GONE, chilli.findViewById(R.id.btn_order).getVisibility());
    }

    @Test
    public void productScreenOrdersCategoryTwosRegularProducts() {
        // ProductActivity is expected to list two regular products with Leaf Tea first. After two
        // adds and a minus, its order is expected to hold quantity 2, priced 2 × 450 = 900, and
        // btn_book then opens the cart screen.
        ProductActivity products = start(ProductActivity.class);
        RecyclerView list = (RecyclerView) products.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View leafTea = item(list, 0);
        click(leafTea, R.id.img_add, 2);
        click(leafTea, R.id.img_minus, 1);
        click(leafTea, R.id.btn_order, 1);
        Product item = AppController.getInstance().getProduct_data().get(0);
        assertEquals("Leaf Tea 1 kg 2 900", item.getName() + " " + item.getQty() + " " + item.getTotal());
        products.findViewById(R.id.btn_book).performClick();
        next(products, AddtoCartActivity.class);
    }

    /**
     * Puts a product into AppController's cart list before any screen starts, so the cart screen
     * opens already filled. It returns the product so the caller can set its price or read its
     * quantity later.
     */
    private static Product inCart(String name, String qty, String total) {
        Product product = new Product();
        product.setName(name);
        product.setQty(qty);
        product.setTotal(total);
        product.setImg("https://backend.example/shop_app/images/" + qty + ".png");
        AppController.getInstance().getProduct_data().add(product);
        return product;
    }

    @Test
    public void cartTotalsFollowRemovalsAndAnOrderUnderRs2500IsToldWhatIsMissing() {
        // 900 for 2 Leaf Tea plus 1080.0 for 24 Garam Masala gives Rs.1980 over 2 items; Leaf
        // Tea's final price of 450 is what each add on its row counts.
        Product leafTea = inCart("Leaf Tea 1 kg", "2", "900");
        leafTea.setFinal_price("450");
        inCart("Garam Masala 100 g", "24", "1080.0");
        AddtoCartActivity cart = start(AddtoCartActivity.class);
        View screen = cart.getWindow().getDecorView();
        assertEquals("Rs.1980 2 items", text(screen, R.id.totalprice) + " " + text(screen, R.id.txt_tamt));
        ListView list = (ListView) cart.findViewById(R.id.cartdetail_list);
        // One add raises Leaf Tea to 3 and the total by 450 to 2430. The minus brings it back to
        // 1980, and cancelling row 1 drops the 1080, leaving Rs.900 and 1 item.
        click(list.getAdapter().getView(0, null, list), R.id.img_add, 1);
        assertEquals("3 Rs.2430 2 items", leafTea.getQty() + " " + text(screen, R.id.totalprice) + " " + text(screen, R.id.txt_tamt));
        click(list.getAdapter().getView(0, null, list), R.id.img_minus, 1);
        click(list.getAdapter().getView(1, null, list), R.id.cancel_booking, 1);
        assertEquals("Rs.900 1 item", text(screen, R.id.totalprice) + " " + text(screen, R.id.txt_tamt));

        // 900 is under 2500, so continuing shows a dialog naming the shortfall, 2500 − 900 =
        // 1600.00; its negative button returns to the dashboard.
        click(screen, R.id.btn_continue, 1);
        AlertDialog tooLittle = dialog();
        assertEquals("Your order is less than Rs. 2500\nOrder for Rs.1600.00", ((TextView) tooLittle.findViewById(android.R.id.message)).getText().toString());
        tooLittle.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(cart, DashboardActvity.class);
        // Cancelling the last row leaves Rs.0 and "0 item".
        click(list.getAdapter().getView(0, null, list), R.id.cancel_booking, 1);
        assertEquals("Rs.0 0 item", text(screen, R.id.totalprice) + " " + text(screen, R.id.txt_tamt));
    }

    @Test
    public void sameDayBookingIsValidFourHoursAhead() {
        // The date is written as dd/MM/yyyy, unlike the dd-MM-yyyy shown on the details screen. A
        // booking today at 11:00 PM is expected to be valid only while the hour is below 19: at
        // 18:59 it is 4 h 1 min ahead, and from 19:00 on it is four hours or less away.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(new Date().getHours() < 19, HelperFunction.isValidBookingDate(RuntimeEnvironment.getApplication(), today, "11:00 PM"));
    }

    @Test
    public void refusedOrderSaysOrderFailed() {
        // Signed in but with nothing in the cart, submitting is expected to end in the "Order
        // Failed" toast and to leave shop 1 with no orders on the server.
        signIn();
        CartDetailActivity details = start(CartDetailActivity.class);
        details.findViewById(R.id.btn_submit).performClick();
        await(() -> "Message : Order Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stub.answer("get_notification.php", Map.of("id", "1")).getAsJsonArray("data").size());
    }
}
