/*
 * Callback that receives a list of Product objects through setBanner.
 */
package com.altevo.utils;

import com.altevo.model.Product;

import java.util.List;

public interface BannerCallback {
    void setBanner(List<Product> banners);
}
