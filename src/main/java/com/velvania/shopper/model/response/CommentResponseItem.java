/*
 * Holds a response made of CommentModel entries, message items and a success flag, with a getter
 * and setter for each field; it extends BaseRepositoryStates.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.BaseRepositoryStates;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.CommentModel;

import java.util.List;

public final class CommentResponseItem extends BaseRepositoryStates {

    private List<CommentModel> data;
    private List<MessageItem> message;
    /**
     * Primitive, so it reads false until set and getSuccess never returns null.
     */
    private boolean success;

    public final List<CommentModel> getData() {
        return data;
    }

    public final void setData(List<CommentModel> data) {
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
