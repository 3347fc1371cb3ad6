/*
 * Top-level helpers shared by presenters and views, each standing alone with no shared state. The
 * message helper gives callers such as the cart presenter a null to fall back on, and the image
 * helpers leave loading and caching to Glide.
 */
package com.velvania.shopper.util

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/**
 * The texts of all messages, one per line. Null when there is no text at all, so callers can fall
 * back to their own text.
 */
fun getApiMessage(messages: List<MessageItem>?): String? =
    messages.orEmpty().flatMap { it.text.orEmpty() }.filter { it.isNotBlank() }
        .joinToString("\n").ifEmpty { null }

/**
 * A signed-in customer's id goes with the request, so the server can mark the products that are in
 * the customer's favorites (is_favorite).
 */
fun addFavoriteParamIfNeed(params: HashMap<String, Any>) {
    // Being logged in is not enough: an empty stored id adds nothing.
    if (AppPreferences.isLoggedIn && AppPreferences.customerId.isNotEmpty()) {
        params["customer_id"] = AppPreferences.customerId
    }
}

/**
 * The whole text drawn in typeface. TypefaceSpan(Typeface) needs API 28, hence the own span.
 */
fun withTypeFace(text: String, typeface: Typeface): CharSequence {
    val styled = SpannableString(text)
    // The span covers the whole text from 0 to length, and the exclusive flags keep it from
    // spreading onto text inserted at either edge.
    styled.setSpan(TypefaceSpanCompat(typeface), 0, styled.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return styled
}

/**
 * A MetricAffectingSpan, so the typeface applies when measuring as well as drawing and line widths
 * stay right.
 */
private class TypefaceSpanCompat(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}

/**
 * Kotlin entry point to Tool's encoder, where the encoding itself is done.
 */
fun encodeTurkishCharactersInUrl(url: String): String = Tool.encodeTurkishCharactersInUrl(url)

fun ImageView.loadUrl(url: String?) {
    Glide.with(this).load(url).into(this)
}

/**
 * A light grey box shows while the image loads and when it cannot be loaded.
 */
fun ImageView.loadUrlWithPlaceHolder(url: String?) {
    val placeHolder = ColorDrawable(Color.LTGRAY)
    Glide.with(this).load(url).placeholder(placeHolder).error(placeHolder).into(this)
}

/**
 * The products in the order of ids; an id without a product is skipped.
 */
fun sortByIds(products: List<ProductItem>, ids: List<String>): List<ProductItem> {
    // associateBy keeps the last product for a repeated id; e.g. ids [b, a, c] with products a and
    // b give [b, a].
    val productsById = products.associateBy { it.id }
    return ids.mapNotNull { productsById[it] }
}
