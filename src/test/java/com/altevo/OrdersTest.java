/*
 * Checks the three order screens against orders placed on the local server in stub: one from last
 * year, one from another month of this year and one from today, in that order. The assertions
 * expect id 3 for today's order and id 2 for the other month's. Notifications must list all three
 * with the newest first, the monthly list only today's order, and the yearly list both of this
 * year's orders, newest first.
 */
package com.altevo;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altevo.Activity.Monthlylist_Activity;
import com.altevo.Activity.Notification_Activity;
import com.altevo.Activity.YearlyList_Activity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class OrdersTest extends StandInTest {
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Stays inside the current year. In month 3 this is the first day of month 4, and in month 12
     * the first day of month 11, so it is never this month and never last year.
     */
    private static final LocalDate OTHER_MONTH = TODAY.withDayOfMonth(1).plusMonths(TODAY.getMonthValue() == 12 ? -1 : 1);

    // orders of this shop on the stand-in: this month, another month of this year, last year
    private void placeOrders() {
        signIn();
        order(TODAY.minusYears(1), "900");
        order(OTHER_MONTH, "1500");
        order(TODAY, "2700");
    }

    private void order(LocalDate day, String total) {
        // The order's total goes in as the total of its only product, and its date in the format
        // that date builds.
        stub.answer("dummy.php", Map.of("id", "1", "products", "[{\"total\":\"" + total + "\"}]", "date", date(day)));
    }

    private static String date(LocalDate day) {
        // Example: the fifth day of month 3 becomes "05-03-" plus the four-digit year and "
        // 10:00:00", the text the screens are expected to show.
        return day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 10:00:00";
    }

    private static String row(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append(" ");
        }
        return text.toString().trim();
    }

    private static String orders(Monthlylist_Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_orders);
        await(() -> list.getAdapter() != null);
        // The result starts with the screen's title, which both list screens take from getTitle,
        // followed by one "id amount date," entry per row.
        StringBuilder rows = new StringBuilder(((TextView) screen.findViewById(R.id.tv_title_back)).getText() + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(" ").append(row(list.getAdapter().getView(i, null, list), R.id.order_id, R.id.order_amount, R.id.order_date)).append(",");
        }
        return rows.toString();
    }

    @Test
    public void notificationsShowTheOrdersNewestFirst() {
        placeOrders();
        Notification_Activity screen = start(Notification_Activity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2700 Pending " + date(TODAY),
                row(item(list, 0), R.id.txt_title, R.id.txt_body, R.id.txt_date));
        assertEquals("900", row(item(list, 2), R.id.txt_title));
    }

    @Test
    public void monthlyListShowsThisMonthsOrders() {
        placeOrders();
        assertEquals("Monthly Orders: 3 Rs.2700 " + date(TODAY) + ",", orders(start(Monthlylist_Activity.class)));
    }

    @Test
    public void yearlyListShowsThisYearsOrders() {
        placeOrders();
        assertEquals("Yearly Orders: 3 Rs.2700 " + date(TODAY) + ", 2 Rs.1500 " + date(OTHER_MONTH) + ",", orders(start(YearlyList_Activity.class)));
    }
}
