/*
 * Holds one personalization field attached to a product, as a serializable bean filled by Gson or
 * by the setters, with no validation or behaviour beyond storing values. Text attributes such as
 * name, value, type, required, min, max and regex are kept as strings, and callers parse them when
 * needed. A price with its description and a list of OptionsBean choices sit alongside them. Two
 * boolean flags, isDataIncluded and isPriceIncluded, start false and are changed only through
 * their setters.
 */
package com.velvania.shopper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PersonalizationItem implements Serializable {

    /**
     * index, name, value, type, required, min, max and regex start as "" so a fresh instance
     * returns empty text rather than null; an explicit JSON null still overwrites them.
     */
    private String index = "";
    private String id;
    private String name = "";
    private String value = "";
    /**
     * Kept as a string, not a boolean; read through is_vat_included() and written through
     * set_vat_included, and null until set.
     */
    private String is_vat_included;
    private String price_description;
    /**
     * Primitive double, so a missing value reads as 0.0 rather than null.
     */
    private double price;
    private String type = "";
    /**
     * required, min and max are strings, so any numeric or yes/no meaning must be parsed by the
     * caller.
     */
    private String required = "";
    private String min = "";
    private String max = "";
    private String regex = "";

    /**
     * "default" is a Java keyword, so the JSON key of that name is bound to defaultValue through
     * Gson's annotation; it is the one renamed field here.
     */
    @SerializedName("default")
    private String defaultValue;

    /**
     * Null until set or present in the JSON, so callers must check before iterating.
     */
    private List<OptionsBean> options;
    /**
     * Gson binds these two by their exact field names, while the setters drop the "is" prefix
     * (setDataIncluded, setPriceIncluded).
     */
    private boolean isDataIncluded;
    private boolean isPriceIncluded;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public double getPrice() {
        return price;
    }

    public String getPrice_description() {
        return price_description;
    }

    public String getRegex() {
        return regex;
    }

    public String getRequired() {
        return required;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isDataIncluded() {
        return isDataIncluded;
    }

    public boolean isPriceIncluded() {
        return isPriceIncluded;
    }

    public String is_vat_included() {
        return is_vat_included;
    }

    public void setDataIncluded(boolean dataIncluded) {
        isDataIncluded = dataIncluded;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceIncluded(boolean priceIncluded) {
        isPriceIncluded = priceIncluded;
    }

    public void setPrice_description(String price_description) {
        this.price_description = price_description;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void set_vat_included(String is_vat_included) {
        this.is_vat_included = is_vat_included;
    }

    /**
     * One selectable choice for this field, an id and name pair, both null until set.
     */
    public static final class OptionsBean  implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
