/*
 * Carries one product's data, filled by Gson, including pricing, stock, images, variants,
 * personalization fields, installment tables and tags, with nested bean types for the list
 * entries. It extends data-binding's BaseObservable so that seven UI-state setters call
 * notifyPropertyChanged with a fixed integer id, letting bound views refresh. All other setters
 * only assign. Most fields are exposed through getters only. Yes/no values come in both forms:
 * some are booleans, such as in_stock and is_money_order_active, and some are strings, such as
 * is_discount_active, which callers must compare as text.
 */
package com.velvania.shopper.model;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ProductItem extends BaseObservable implements Serializable {

    private String additional_field_1;
    private String additional_field_2;
    private String additional_field_3;
    /**
     * Read through getCan_add_cart_in_list(); false when absent.
     */
    private boolean can_add_cart_in_list;
    /**
     * brand_id, target_currency, title, brand, stock_unit, stock_unit_id and id start as "" rather
     * than null on a fresh instance.
     */
    private String brand_id = "";
    private String category_id;
    private String category_name;
    /**
     * One entry per card, each carrying its own list of installment plans.
     */
    private List<CreditCardInstallmentsBean> credit_card_installments;
    private String currency;
    private String currency_id;
    private String display_vat;
    private String document_info;
    /**
     * featuresContainerActive and favoriteExtraAreaShow have notifying setters, unlike most fields
     * here.
     */
    private boolean featuresContainerActive;
    private boolean favoriteExtraAreaShow;
    private int discount_percent;
    private float image_ratio;
    private String is_display_product;

    /**
     * The JSON key is_favorite is bound to favoriteActive in both directions, so setFavoriteActive
     * changes what Gson would write back under that key.
     */
    @SerializedName("is_favorite")
    private boolean favoriteActive;

    private boolean in_stock;
    /**
     * A string flag, read through is_discount_active(), so callers must compare its text rather
     * than test a boolean.
     */
    private String is_discount_active;
    private List<PersonalizationItem> personalization;
    /**
     * price_credit_cart and price_money_order are primitive doubles, so absent values read as 0.0.
     */
    private double price_credit_cart;
    private double price_money_order;
    private List<PaymentOptionsBean> payment_options;
    /**
     * Null when the JSON has no such object.
     */
    private RedirectedProductBean redirected_product;
    private String s1;
    private String s10;
    private String s2;
    private String s3;
    private String s4;
    private String s5;
    private String s6;
    private String s7;
    private String s8;
    private String s9;
    private List<TagsBean> tags;
    private String target_currency = "";
    private String title = "";
    private String variant_feature1_title;
    private String variant_feature2_title;
    private String detail;
    private String is_new_product;
    private double price_not_discounted;
    private String brand = "";
    private String stock_unit = "";
    private String stock_unit_id = "";
    /**
     * The full image list, separate from the single image field further down.
     */
    private List<ProductImageItem> image_list;
    private int vat;
    private String id = "";
    private String is_display_discounted_active;
    private String has_variant;
    private String supplier_product_code;
    private String variant_id;
    private double price_buy;
    private double price_sell;
    private String url;
    /**
     * stock_increment, stock and min_order_count are doubles, so fractional quantities are kept as
     * is.
     */
    private double stock_increment;
    private double stock;
    /**
     * A true boolean, unlike the string is_* flags, read through is_money_order_active().
     */
    private boolean is_money_order_active;
    private double min_order_count;
    /**
     * Each VariantItem may hold children of its own, so this list is the top level of a tree.
     */
    private List<VariantItem> variants;
    private String personalization_id;

    /**
     * A single image, null when absent; its picker methods return "" for a missing size.
     */
    private ProductImageItem image;

    /**
     * These four button flags each have a setter that notifies bound views.
     */
    private boolean openProductDescriptionButtonActive;
    private boolean openProductDocumentButtonActive;
    private boolean openCommentsButtonActive;
    private boolean openPaymentMethodsButtonActive;


    public String getAdditional_field_1() {
        return additional_field_1;
    }

    public String getAdditional_field_2() {
        return additional_field_2;
    }

    public String getAdditional_field_3() {
        return additional_field_3;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public boolean getCan_add_cart_in_list() {
        return can_add_cart_in_list;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<CreditCardInstallmentsBean> getCredit_card_installments() {
        return credit_card_installments;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public String getDetail() {
        return detail;
    }

    public int getDiscount_percent() {
        return discount_percent;
    }

    public String getDisplay_vat() {
        return display_vat;
    }

    public String getDocument_info() {
        return document_info;
    }

    public boolean getFavoriteActive() {
        return favoriteActive;
    }

    public boolean getFavoriteExtraAreaShow() {
        return favoriteExtraAreaShow;
    }

    public boolean getFeaturesContainerActive() {
        return featuresContainerActive;
    }

    public String getHas_variant() {
        return has_variant;
    }

    public String getId() {
        return id;
    }

    public ProductImageItem getImage() {
        return image;
    }

    public List<ProductImageItem> getImage_list() {
        return image_list;
    }

    public float getImage_ratio() {
        return image_ratio;
    }

    public boolean getIn_stock() {
        return in_stock;
    }

    public double getMin_order_count() {
        return min_order_count;
    }

    public boolean getOpenCommentsButtonActive() {
        return openCommentsButtonActive;
    }

    public boolean getOpenPaymentMethodsButtonActive() {
        return openPaymentMethodsButtonActive;
    }

    public boolean getOpenProductDescriptionButtonActive() {
        return openProductDescriptionButtonActive;
    }

    public boolean getOpenProductDocumentButtonActive() {
        return openProductDocumentButtonActive;
    }

    public List<PaymentOptionsBean> getPayment_options() {
        return payment_options;
    }

    public List<PersonalizationItem> getPersonalization() {
        return personalization;
    }

    public String getPersonalization_id() {
        return personalization_id;
    }

    public double getPrice_buy() {
        return price_buy;
    }

    public double getPrice_credit_cart() {
        return price_credit_cart;
    }

    public double getPrice_money_order() {
        return price_money_order;
    }

    public double getPrice_not_discounted() {
        return price_not_discounted;
    }

    public double getPrice_sell() {
        return price_sell;
    }

    public RedirectedProductBean getRedirected_product() {
        return redirected_product;
    }

    public String getS1() {
        return s1;
    }

    public String getS10() {
        return s10;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public String getS5() {
        return s5;
    }

    public String getS6() {
        return s6;
    }

    public String getS7() {
        return s7;
    }

    public String getS8() {
        return s8;
    }

    public String getS9() {
        return s9;
    }

    public double getStock() {
        return stock;
    }

    public double getStock_increment() {
        return stock_increment;
    }

    public String getStock_unit() {
        return stock_unit;
    }

    public String getStock_unit_id() {
        return stock_unit_id;
    }

    public String getSupplier_product_code() {
        return supplier_product_code;
    }

    public String getTarget_currency() {
        return target_currency;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVariant_feature1_title() {
        return variant_feature1_title;
    }

    public String getVariant_feature2_title() {
        return variant_feature2_title;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public List<VariantItem> getVariants() {
        return variants;
    }

    public int getVat() {
        return vat;
    }

    /**
     * The is_* accessors return the raw string flag, or null when it was never set.
     */
    public String is_discount_active() {
        return is_discount_active;
    }

    public String is_display_discounted_active() {
        return is_display_discounted_active;
    }

    public String is_display_product() {
        return is_display_product;
    }

    public boolean is_money_order_active() {
        return is_money_order_active;
    }

    public String is_new_product() {
        return is_new_product;
    }



    /**
     * Plain setter without notification, so bound views do not refresh when the installment list
     * changes.
     */
    public void setCredit_card_installments(List<CreditCardInstallmentsBean> credit_card_installments) {
        this.credit_card_installments = credit_card_installments;
    }

    /**
     * The field is assigned before notifying, so a listener that reads getFavoriteActive() during
     * the callback sees the new value.
     */
    public void setFavoriteActive(boolean favoriteActive) {
        this.favoriteActive = favoriteActive;
        // The literal id is passed straight to listeners, which match it against their own
        // property ids; it must stay in step with the binding layer's id for this property.
        notifyPropertyChanged(3);
    }

    /**
     * Same assign-then-notify order as setFavoriteActive, with its own fixed id.
     */
    public void setFavoriteExtraAreaShow(boolean favoriteExtraAreaShow) {
        this.favoriteExtraAreaShow = favoriteExtraAreaShow;
        notifyPropertyChanged(5);
    }

    /**
     * Assign-then-notify; the id differs from every other setter in this class.
     */
    public void setFeaturesContainerActive(boolean featuresContainerActive) {
        this.featuresContainerActive = featuresContainerActive;
        notifyPropertyChanged(14);
    }

    /**
     * Assign-then-notify with a fixed id, so views bound to getOpenCommentsButtonActive() refresh.
     */
    public void setOpenCommentsButtonActive(boolean openCommentsButtonActive) {
        this.openCommentsButtonActive = openCommentsButtonActive;
        notifyPropertyChanged(20);
    }

    /**
     * Assign-then-notify with a fixed id.
     */
    public void setOpenPaymentMethodsButtonActive(boolean openPaymentMethodsButtonActive) {
        this.openPaymentMethodsButtonActive = openPaymentMethodsButtonActive;
        notifyPropertyChanged(1);
    }

    /**
     * Assign-then-notify with a fixed id.
     */
    public void setOpenProductDescriptionButtonActive(boolean openProductDescriptionButtonActive) {
        this.openProductDescriptionButtonActive = openProductDescriptionButtonActive;
        notifyPropertyChanged(26);
    }

    /**
     * Assign-then-notify with a fixed id.
     */
    public void setOpenProductDocumentButtonActive(boolean openProductDocumentButtonActive) {
        this.openProductDocumentButtonActive = openProductDocumentButtonActive;
        notifyPropertyChanged(10);
    }

    /**
     * No notification, like the variant title setters below.
     */
    public void setPayment_options(List<PaymentOptionsBean> payment_options) {
        this.payment_options = payment_options;
    }

    public void setVariant_feature1_title(String variant_feature1_title) {
        this.variant_feature1_title = variant_feature1_title;
    }

    public void setVariant_feature2_title(String variant_feature2_title) {
        this.variant_feature2_title = variant_feature2_title;
    }

    /**
     * For id "42" and title "Mug" this gives "product id -> 42  product_name -> Mug", with two
     * spaces between the parts; null fields print as "null".
     */
    @Override
    public String toString() {
        return "product id -> " + id + "  product_name -> " + title;
    }

    /**
     * One payment option with a price and a title; the title starts as "" and the price as 0.0.
     */
    public static final class PaymentOptionsBean implements Serializable {

        private double price;
        private String title = "";

        public double getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Details about another product this one points to, all four strings null until set.
     */
    public static final class RedirectedProductBean implements Serializable {
        private String message;
        private String message_title;
        private String product_id;
        private String product_name;

        public String getMessage() {
            return message;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }
    }

    /**
     * A tag's title and url, both null until set.
     */
    public static final class TagsBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One card's installment offer: bank and card ids, a name, three colour code strings, an image
     * URL and the list of plans.
     */
    public static final class CreditCardInstallmentsBean implements Serializable {
        private String bank_id;
        private String card_id;
        private String card_name;
        private String color_code;
        private String color_code_text;
        private String color_code_top;
        private String image_url;
        private List<InstallmentsBean> installments;

        public String getBank_id() {
            return bank_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getColor_code() {
            return color_code;
        }

        public String getColor_code_text() {
            return color_code_text;
        }

        public String getColor_code_top() {
            return color_code_top;
        }

        public String getImage_url() {
            return image_url;
        }

        public List<InstallmentsBean> getInstallments() {
            return installments;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setColor_code(String color_code) {
            this.color_code = color_code;
        }

        public void setColor_code_text(String color_code_text) {
            this.color_code_text = color_code_text;
        }

        public void setColor_code_top(String color_code_top) {
            this.color_code_top = color_code_top;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setInstallments(List<InstallmentsBean> installments) {
            this.installments = installments;
        }

        /**
         * One installment plan; only count is numeric, while amount, commission, total and
         * extra_count are strings that callers must parse before doing arithmetic.
         */
        public static final class InstallmentsBean implements Serializable {
            private String amount;
            private String commission;
            private int count;
            private String extra_count;
            private String id;
            private String pos_id;
            private String total;

            public String getAmount() {
                return amount;
            }

            public String getCommission() {
                return commission;
            }

            public int getCount() {
                return count;
            }

            public String getExtra_count() {
                return extra_count;
            }

            public String getId() {
                return id;
            }

            public String getPos_id() {
                return pos_id;
            }

            public String getTotal() {
                return total;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setExtra_count(String extra_count) {
                this.extra_count = extra_count;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPos_id(String pos_id) {
                this.pos_id = pos_id;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
