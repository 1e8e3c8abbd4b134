/*
 * Callback that receives a list of Product objects through setProduct.
 */
package com.altevo.utils;

import com.altevo.model.Product;

import java.util.List;

public interface ProductCallback {
    void setProduct(List<Product> Products);
}
