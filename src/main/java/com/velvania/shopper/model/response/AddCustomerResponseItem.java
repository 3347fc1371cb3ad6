/*
 * Holds the result of adding a customer: a list of DataBean entries, each carrying a customer id
 * and a mobile token, plus message items and a success flag. It extends BaseRepositoryStates and
 * exposes its fields through getters, with setters for data and message.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.BaseRepositoryStates;
import com.velvania.shopper.model.MessageItem;

import java.util.List;

public final class AddCustomerResponseItem extends BaseRepositoryStates {

    private List<DataBean> data;
    private List<MessageItem> message;
    /**
     * Defaults to false, and this class offers no setter for it.
     */
    private boolean success;

    public final List<DataBean> getData() {
        return data;
    }

    public final void setData(List<DataBean> data) {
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

    public static final class DataBean {
        // Assigned in the constructor so the getters read the fields set by deserialization
        private final String CustomerId;
        private final String MobileToken;

        /**
         * Both fields start as empty strings, so the getters return text rather than null when no
         * value is written.
         */
        public DataBean() {
            CustomerId = "";
            MobileToken = "";
        }

        public final String getCustomerId() {
            return CustomerId;
        }

        public final String getMobileToken() {
            return MobileToken;
        }

    }
}
