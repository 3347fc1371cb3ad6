/*
 * Models a cart result as plain mutable holders: an outer object with a success flag, a message
 * list and a DataBean payload. DataBean carries cart-level prices, delivery choices, on/off flags,
 * the product lines, the campaign list and an optional hopi block. Nearly every field has a
 * default, so an instance built with no arguments is already readable, with nulls only on the
 * nullable fields. The only logic lives in ProductsBean getters: order and gift notes never read
 * as null, and stock is clamped when read.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.PersonalizationItem
import java.io.Serializable

class GetCartResponseItem : Serializable{
    var success: Boolean = false
    var message: List<MessageItem>? = null
    var data: DataBean? = null

    class DataBean {
        /**
         * Unlike the other amounts, the total count is nullable, so readers must handle null even
         * though it starts at 0.0.
         */
        var cart_total_count: Double? = 0.0
        var error: String? = null
        var products: List<ProductsBean>? = null
        var min_order_price: Double = 0.0
        var delivery_date: String? = null
        var delivery_date_text: String? = null
        var delivery_hour: String? = null
        var delivery_hour_text: String? = null
        var gift_package_cost: String? = null
        var confirmation_text: String? = null
        var price_cart: Double = 0.0
        var price_campaign: Double = 0.0
        var price_coupon: Double = 0.0
        var price_gift_package: Double = 0.0
        var price_general: Double = 0.0
        var price_personalization: Double = 0.0
        var target_currency: String? = null
        var cargo_payment_type: Int = 0
        var price_cargo: Double = 0.0
        var customer_id: String? = null
        var customer_code: String? = null
        var cart_message: String? = null
        var is_discount_coupon_active: Boolean = false
        var is_order_note_active: Boolean = false
        var is_gift_note_active: Boolean = false
        var display_confirmation_box: Boolean = false
        var is_confirmation_box_active: Boolean = false
        var is_favor_coupon_active: Boolean = false
        var favor_coupon: String? = null
        var is_campaign_active: Boolean = false
        var is_delivery_hour_active: Boolean = false
        var is_delivery_date_active: Boolean = false
        var is_buy_button_active: Boolean = false
        var is_cargo_free: Boolean = false
        var display_cargo: Boolean = false
        var is_member_logged_in: Boolean = false

        var campaign_list: List<CampaignListBean>? = null

        var hopi: CartHopiModel? = null

        /**
         * These two are immutable data classes with nullable constructor parameters and no
         * defaults, so every property must be passed when one is built, and equality compares all
         * of them.
         */
        data class CartHopiModel(
            val status: Int?,
            val customer: HopiCustomer?
        )

        data class HopiCustomer(
            val signedIn: Int?,
            val coinAmount: Double?,
            val coinBenefitTotal: Double?,
            val campaignCode: String?,
            val campaignName: String?,
            val campaignCargoFree: Boolean?
        )

        class ProductsBean {
            var id: String? = null
            var title: String? = null
            var personalization_id: String? = null
            var vat: Int = 0
            var price_total: Double = 0.0
            var price_sell: Double = 0.0
            var price_not_discounted: Double = 0.0
            var target_currency: String? = null
            var image: ImageBean? = null
            var variant_id: Int = 0
            var campaign_name: String? = null
            var campaign_percent: Int = 0
            var variant_name: String? = null
            var is_gift_package_active: Boolean = false
            /**
             * This is a nullable String, not a Boolean, so it cannot be tested as a flag directly.
             */
            var is_display_discounted_active: String? = null
            var personalization: List<PersonalizationItem>? = null
            /**
             * The getter swaps a stored null for "", so assigning null is allowed but callers
             * always read a non-null string; gift_notes below works the same way.
             */
            var order_notes: String? = ""
                get() = field?:""
            var gift_notes: String? = ""
                get() = field?:""


            var cart_index: Int = 0

            /**
             * Quantity fields are Doubles defaulting to 1.0, so fractional amounts can be held;
             * stock_increment is a val and stays 1.0 from Kotlin code.
             */
            var min_order_count: Double = 1.0
            val stock_increment: Double = 1.0
            /**
             * For example, after stock = 7200.0 the first read returns 5000.0 and leaves 5000.0 in
             * the field, while 4200.0 reads back unchanged.
             */
            var stock: Double = 1.0
                get() {
                    // Stock is capped at 5000 and the cap is stored back
                    if (field > 5000) field = 5000.0
                    return field
                }
            var count: Double = 1.0
            val stock_unit: String? = ""
            val stock_unit_id: String? = ""

            class ImageBean {
                var id: String? = null
                var variant_type_id: String? = null
                var small: String? = null
                var medium: String? = null
                var big: String? = null
                var title: String? = null
            }
        }

        class CampaignListBean {
            var id: String? = null
            var group: String? = null
            var title: String? = null
            var description: String? = null
            var selected: Boolean = false
        }
    }
}
