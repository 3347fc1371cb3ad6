/*
 * Represents one node of a product's variant tree as a serializable bean. Each node has a type,
 * type id, image, variant id, stock count, price and in-stock and selected flags. Its optional
 * children list holds further VariantItem nodes, so levels nest to any depth. type_image has a
 * getter but no setter.
 */
package com.velvania.shopper.model;

import java.io.Serializable;
import java.util.List;

public final class VariantItem implements Serializable {
    private String type;
    private String type_id;
    private String type_image;
    private String variant_id;

    private boolean in_stock;
    /**
     * Changed only through setSelected; false on a new instance.
     */
    private boolean selected;

    /**
     * A boxed Double that starts at 0.0, but setPrice(null) or a JSON null makes getPrice() return
     * null, and unboxing that throws NullPointerException.
     */
    private Double price = 0.0;

    private int stock;

    /**
     * Null when a node has no children, so code walking the tree must check before recursing.
     */
    private List<VariantItem> children;

    public List<VariantItem> getChildren() {
        return children;
    }

    public boolean getIn_stock() {
        return in_stock;
    }

    public Double getPrice() {
        return price;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getStock() {
        return stock;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_image() {
        return type_image;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public void setChildren(List<VariantItem> children) {
        this.children = children;
    }

    public void setIn_stock(boolean in_stock) {
        this.in_stock = in_stock;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

}
