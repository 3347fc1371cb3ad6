/*
 * Holds an address list response: DataBean address records, an untyped message list, a success
 * flag and a SummaryBean carrying a total record count. The outer class implements Serializable
 * and exposes getters only. Within DataBean, company_name is the single field that can be changed
 * through a method, and every other field is read-only here.
 */
package com.velvania.shopper.model.response;

import java.io.Serializable;
import java.util.List;

public final class getAddressResponseItem implements Serializable {
    /**
     * Wildcard element type, unlike the MessageItem lists in the other responses, so readers get
     * plain objects and must cast them.
     */
    private List<?> message;
    private List<DataBean> data;
    private boolean success;
    /**
     * Null until written, so check getSummary for null before reading totalRecordCount.
     */
    private SummaryBean summary;

    public final List<DataBean> getData() {
        return this.data;
    }

    public final List<?> getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final SummaryBean getSummary() {
        return this.summary;
    }

    /**
     * Holds only the int totalRecordCount, which reads 0 when no value is written and has no
     * setter.
     */
    public static final class SummaryBean {
        private int totalRecordCount;

        public final int getTotalRecordCount() {
            return this.totalRecordCount;
        }
    }

    /**
     * One address record whose twenty fields are all Strings, so none is parsed or validated here
     * and any of them can be null when not written.
     */
    public static final class DataBean {
        private String id;
        private String title;
        private String company_name;
        private String name;
        private String also_invoice_address;
        private String tax_number;
        private String tax_office;
        private String address;
        private String district;
        private String city;
        private String city_code;
        private String town;
        private String town_code;
        private String country;
        private String country_code;
        /**
         * Kept as text, so leading zeros or letters in the value are preserved exactly as
         * received.
         */
        private String zip;
        private String mobile_phone;
        private String other_phone;
        private String partner;
        /**
         * Paired with partner; both are plain strings with getters only.
         */
        private String partner_params;

        public final String getAddress() {
            return this.address;
        }

        public final String getAlso_invoice_address() {
            return this.also_invoice_address;
        }

        public final String getCity() {
            return this.city;
        }

        public final String getCity_code() {
            return this.city_code;
        }

        public final String getCompany_name() {
            return this.company_name;
        }

        public final String getCountry() {
            return this.country;
        }

        public final String getCountry_code() {
            return this.country_code;
        }

        public final String getDistrict() {
            return this.district;
        }

        public final String getId() {
            return this.id;
        }

        public final String getMobile_phone() {
            return this.mobile_phone;
        }

        public final String getName() {
            return this.name;
        }

        public final String getOther_phone() {
            return this.other_phone;
        }

        public final String getPartner() {
            return this.partner;
        }

        public final String getPartner_params() {
            return this.partner_params;
        }

        public final String getTax_number() {
            return this.tax_number;
        }

        public final String getTax_office() {
            return this.tax_office;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getTown() {
            return this.town;
        }

        public final String getTown_code() {
            return this.town_code;
        }

        public final String getZip() {
            return this.zip;
        }

        /**
         * The only setter in DataBean, letting callers replace company_name after the record is
         * built while the other fields keep whatever was written when it was created.
         */
        public final void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
