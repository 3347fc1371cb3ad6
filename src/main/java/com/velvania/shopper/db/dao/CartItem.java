/*
 * Room entity for one row of cart_item, keyed by product and variant. CartDao reads all rows,
 * inserts new ones and raises item_count in place.
 */
package com.velvania.shopper.db.dao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * One cart line kept on the device: a product and variant with the count added to the cart. The
 * product and variant together name the line, so adding the same variant again adds to its count.
 */
@Entity(tableName = "cart_item", primaryKeys = {"product_id", "variant_id"})
public class CartItem {

    // Key columns may not be null, so both ids start empty; an empty variantId is the line of a
    // product added without a variant.
    @NonNull
    @ColumnInfo(name = "product_id")
    private String productId = "";

    @NonNull
    @ColumnInfo(name = "variant_id")
    private String variantId = "";

    // A double, so the count can hold fractions; CartDao's query refers to it by the column name
    // item_count.
    @ColumnInfo(name = "item_count")
    private double count;

    // Room builds rows through this constructor and the setters.
    public CartItem() {
    }

    // Ignored by Room, which would otherwise see two constructors; it is for code that creates a
    // line directly.
    @Ignore
    public CartItem(@NonNull String productId, @NonNull String variantId, double count) {
        this.productId = productId;
        this.variantId = variantId;
        this.count = count;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    public void setProductId(@NonNull String productId) {
        this.productId = productId;
    }

    @NonNull
    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(@NonNull String variantId) {
        this.variantId = variantId;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Product "12", no variant and count 1 give "product id -> 12  variant id ->   count ->
        // 1.0".
        return "product id -> " + productId + "  variant id -> " + variantId + "  count -> " + count;
    }
}
