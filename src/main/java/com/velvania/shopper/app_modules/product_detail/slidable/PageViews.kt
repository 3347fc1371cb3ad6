/*
 * Two Fragment helpers that the product detail pages use to build views in code. pageText makes a
 * 14sp text line in the app typefaces, and dp turns density-independent pixels into whole pixels
 * for the current screen.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velvania.shopper.custom_views.AppTypefaces

/**
 * A line of text on a product detail page: semi-bold for a title, regular otherwise.
 */
internal fun Fragment.pageText(value: String, title: Boolean): TextView {
    // requireContext throws when the fragment is not attached, so this works from onCreateView
    // onwards.
    val textView = TextView(requireContext())
    textView.text = value
    textView.typeface = if (title) AppTypefaces.getSemiBold() else AppTypefaces.getRegular()
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    return textView
}

/**
 * The result is truncated by toInt: 16dp at density 1.5 gives 24, and 5dp at density 1.5 gives 7
 * rather than 7.5.
 */
internal fun Fragment.dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
