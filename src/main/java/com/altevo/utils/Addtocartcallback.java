/*
 * Single-method callback that receives a list of Product items for totalling.
 */
package com.altevo.utils;

import com.altevo.model.Product;

import java.util.List;

public interface Addtocartcallback{
    void calculateTotal(List<Product> productList);
}
