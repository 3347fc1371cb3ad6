/*
 * Holds a product gallery response: ProductItem entries in data, FilterItem entries in extra,
 * message items, a success flag and a SummaryBean with a total record count. Every field has a
 * getter and setter, and the class implements Serializable.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.FilterItem;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;

import java.io.Serializable;
import java.util.List;

public final class ProductGalleryResponseItem implements Serializable {
    private List<ProductItem> data;
    /**
     * Filter entries travel in this separate list, not inside data.
     */
    private List<FilterItem> extra;
    private List<MessageItem> message;
    private boolean success;
    /**
     * Null until set; getSummary returns it as is, so callers should check it before reading
     * totalRecordCount.
     */
    private SummaryBean summary;

    public final List<ProductItem> getData() {
        return this.data;
    }

    public final List<FilterItem> getExtra() {
        return this.extra;
    }

    public final List<MessageItem> getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final SummaryBean getSummary() {
        return this.summary;
    }

    public final void setData(List<ProductItem> data) {
        this.data = data;
    }

    public final void setExtra(List<FilterItem> extra) {
        this.extra = extra;
    }

    public final void setMessage(List<MessageItem> message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public static final class SummaryBean {
        /**
         * A plain int that reads 0 until set; nothing here links it to the size of data.
         */
        private int totalRecordCount;

        public final int getTotalRecordCount() {
            return this.totalRecordCount;
        }

        public final void setTotalRecordCount(int totalRecordCount) {
            this.totalRecordCount = totalRecordCount;
        }
    }
}
