/*
 * Carries a generic response whose data list has no fixed element type, alongside message items
 * and a success flag; every field has a getter and setter, and the class extends
 * BaseRepositoryStates.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.BaseRepositoryStates;
import com.velvania.shopper.model.MessageItem;

import java.util.List;

public final class ClassicResponseItem extends BaseRepositoryStates {

    /**
     * Wildcard element type, so readers must cast each element to whatever they expect.
     */
    private List<?> data;
    private List<MessageItem> message;
    private boolean success;

    public final List<?> getData() {
        return data;
    }

    public final void setData(List<?> data) {
        this.data = data;
    }

    public final List<MessageItem> getMessage() {
        return message;
    }

    public final void setMessage(List<MessageItem> message) {
        this.message = message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
