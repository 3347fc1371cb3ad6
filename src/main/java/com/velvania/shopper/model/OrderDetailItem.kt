/*
 * Immutable order line record that implements java.io.Serializable, so standard Java serialization
 * can carry it. Every property has a default, so it can also be built with no arguments.
 */
package com.velvania.shopper.model

import java.io.Serializable

/**
 * Only the exchange rate and the two selling prices are Double. Quantity, buying price and VAT
 * stay strings, so callers must parse them. By default the currency is TL at rate 1.0 and both
 * prices are 0.0.
 */
data class OrderDetailItem(
    val ProductId: String = "",
    val ProductCode: String = "",
    val ProductName: String = "",
    val Quantity: String = "",
    val StockUnit: String = "",
    val BuyingPrice: String = "",
    val Vat: String = "",
    val SellingCurrency: String = "TL",
    val SellingCurrencyExchangeRate: Double = 1.0,
    val SellingPrice: Double = 0.0,
    val SellingPriceWithoutVat: Double = 0.0,
    val Barcode: String = "",
    val Brand: String = "",
    val SubProductId: String = "",
    val SubProductCode: String = "",
    val Property1: String = "",
    val Property2: String = "",
    val Personalization: String = "",
    val OrderNote: String = "",
    val ImageUrl: String = "",
    val GiftPackage: String = "",
    val GiftNote: String = "",
    val PostStatus: String = "",
    val PostNote: String = "",
    val OwnerId: String = "",
    val IsPackage: String = "",
    val Category: String = ""
) : Serializable
