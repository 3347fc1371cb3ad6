/*
 * Holds a customer-check response: a list of DataBean customer records, message items and a
 * success flag, all read through getters. Unlike AddCustomerResponseItem, it extends no base class
 * and offers no setters on either class.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.MessageItem;

import java.util.List;

public final class CustomerCheckResponseItem {
    private List<DataBean> data;
    private List<MessageItem> message;
    /**
     * Boxed and initialised to false rather than left null.
     */
    private final Boolean success = false;

    public final List<DataBean> getData() {
        return this.data;
    }

    public final List<MessageItem> getMessage() {
        return this.message;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

    public static final class DataBean {
        /**
         * Boxed, so it can be null, and unboxing a null birthdate into a long throws
         * NullPointerException.
         */
        private Long birthdate;
        private String email;
        private String gender;
        private String id;
        /**
         * The primitive int and long fields read 0 when no value has been written.
         */
        private int kvkk;
        private long kvkk_approval_time;
        private String mobile_token;
        private String name;
        private String surname;
        /**
         * Declared final with 0.0 and handed out as a Double by getCart_total_count.
         */
        private final Double cart_total_count = 0.0;

        public final Long getBirthdate() {
            return this.birthdate;
        }

        public final Double getCart_total_count() {
            return this.cart_total_count;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getGender() {
            return this.gender;
        }

        public final String getId() {
            return this.id;
        }

        public final int getKvkk() {
            return this.kvkk;
        }

        public final long getKvkk_approval_time() {
            return this.kvkk_approval_time;
        }

        public final String getMobile_token() {
            return this.mobile_token;
        }

        public final String getName() {
            return this.name;
        }

        public final String getSurname() {
            return this.surname;
        }
    }

}
