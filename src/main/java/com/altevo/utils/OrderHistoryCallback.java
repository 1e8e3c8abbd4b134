/*
 * Callback that receives an ArrayList of Order objects through setOrder.
 */
package com.altevo.utils;

import com.altevo.model.Order;

import java.util.ArrayList;

public interface OrderHistoryCallback {
    void setOrder(ArrayList<Order> orders);
}
