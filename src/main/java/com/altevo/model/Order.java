/*
 * Holds one order as read by Webservice.orders: an int order id, plus the total, date and status
 * as the server's strings. It reaches the order screens through OrderHistoryCallback.
 */
package com.altevo.model;

public class Order {
    int order_id;
    String total_amount, date, status;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
