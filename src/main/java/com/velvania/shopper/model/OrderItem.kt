/*
 * Holds one order as a flat set of header, payment, cargo, invoice and delivery fields, plus its
 * line items in OrderDetails. Implementing Serializable lets the object go through Java
 * serialization, which succeeds only if OrderDetailItem is serializable too. The single method
 * derives one image URL for the whole order from those line items.
 */
package com.velvania.shopper.model

import java.io.Serializable

/**
 * Every property except OrderDetails has a default, so OrderItem(OrderDetails = emptyList()) is
 * the smallest valid construction and gives blank strings, zero amounts and an ExchangeRate of
 * 1.0. A missing value therefore looks the same as an explicit empty or zero one. Amounts use
 * mixed types: OrderTotalPrice and DiscountTotal are Double, while OrderSubtotal and TaxTotal are
 * String. TransactionId is the only nullable property. As a data class, equals and hashCode
 * compare every property, including the OrderDetails list.
 */
data class OrderItem(
    val OrderId: String = "",
    val OrderCode: String = "",
    val OrderDateTimeStamp: Long = 0,
    val UpdateDate: String = "",
    val UpdateDateTimeStamp: String = "",
    val OrderStatusId: String = "",
    val OrderTotalPrice: Double = 0.0,
    val OrderSubtotal: String = "",
    val DiscountTotal: Double = 0.0,
    val TaxTotal: String = "",
    val Currency: String = "",
    val SiteDefaultCurrency: String = "",
    val Language: String = "",
    val ExchangeRate: Double = 1.0,
    val CustomerId: String = "",
    val CustomerCode: String = "",
    val CustomerUsername: String = "",
    val CustomerGroupId: String = "",
    val PaymentTypeId: String = "",
    val PaymentType: String = "",
    val Bank: String = "",
    val BankTransactionVendor: String = "",
    val Installment: String = "",
    val PaymentInfo: String = "",
    val CargoTrackingCode: String = "",
    val CargoId: String = "",
    val CargoCode: String = "",
    val Cargo: String = "",
    val CustomerName: String = "",
    val CustomerPhone: String = "",
    val ServiceName: String = "",
    val ServiceChargeWithoutVat: String = "",
    val ServiceChargeWithVat: Double = 0.0,
    val ServiceVatPercent: String = "",
    val CargoChargeWithoutVat: String = "",
    val CargoChargeWithVat: Double = 0.0,
    val CargoVatPercent: String = "",
    val RepresentativeCode: String = "",
    val RepresentativeName: String = "",
    val Application: String = "",
    val WsOrderNumber: String = "",
    val CampaignIds: String = "",
    val ApproveType: String = "",
    val NonMemberShopping: String = "",
    val DeliveryDateTimeStamp: Long = 0,
    val DeliveryDate: String = "",
    val VoucherCode: String = "",
    val VoucherDiscountType: String = "",
    val VoucherDiscountValue: String = "",
    val OrderStatus: String = "",
    val OrderStatusTranslated: String = "",
    val InvoiceAddressId: String = "",
    val CustomerInvoiceAdressId: String = "",
    val InvoiceType: String = "",
    val InvoiceName: String = "",
    val InvoiceCompany: String = "",
    val InvoiceTaxdep: String = "",
    val InvoiceTaxno: String = "",
    val InvoiceMobile: String = "",
    val InvoiceTel: String = "",
    val InvoiceAddress: String = "",
    val InvoiceCity: String = "",
    val InvoiceTown: String = "",
    val InvoiceNeighbourhood: String = "",
    val Invoice_country: String = "",
    val InvoiceZipcode: String = "",
    val DeliveryAddressId: String = "",
    val CustomerDeliveryAdressId: String = "",
    val DeliveryName: String = "",
    val DeliveryMobile: String = "",
    val DeliveryTel: String = "",
    val DeliveryAddress: String = "",
    val DeliveryCity: String = "",
    val DeliveryTown: String = "",
    val DeliveryNeighbourhood: String = "",
    val DeliveryCountry: String = "",
    val DeliveryZipcode: String = "",
    val TransactionId: String? = "",
    val OrderDetails: List<OrderDetailItem>
) : Serializable {

    // Gives one image URL for the whole order, taken from OrderDetails in list order. Reordering
    // the list can change the result, and the return type is never null.
    fun getFirstProductFirstImage(): String {
        // getOrNull returns null for an empty list instead of throwing IndexOutOfBoundsException.
        // This returns an empty string both when there are no details and when the first detail
        // has a null ImageUrl. Later details are never checked.
        return OrderDetails.getOrNull(0)?.ImageUrl ?: ""
    }
}
