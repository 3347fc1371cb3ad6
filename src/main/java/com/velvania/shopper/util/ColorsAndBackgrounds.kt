/*
 * Every property is a getter, so each read is computed from the current color settings; reads
 * after color is set see the new colours, while views already styled keep their drawables.
 * detailVariantSelectColor falls back to appMainColor, so an unset variant colour follows the main
 * colour into the selection and tag backgrounds.
 */
package com.velvania.shopper.util

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.velvania.shopper.model.InitModel

/**
 * Colours and backgrounds from the colour settings of mobile/init. Until color is set (and for any
 * value that does not parse as a colour) the plain defaults below apply. Every background read
 * builds a new drawable, since a drawable's state belongs to the one view that shows it.
 */
object ColorsAndBackgrounds {

    /**
     * Set by the code that reads mobile/init: initModel.data.settings.color.
     */
    var color: InitModel.Settings.Color? = null

    /**
     * Used when md_app_main_color is missing or does not parse, and it is in turn the fallback of
     * the variant and tag colours.
     */
    val appMainColor: Int
        get() = parse(color?.md_app_main_color, 0xFF212121.toInt())

    val detailVariantSelectColor: Int
        get() = parse(color?.md_detail_variant_select_color, appMainColor)

    val commonDiscountBackground: Drawable
        get() = rounded(parse(color?.md_common_discount_rate_color, 0xFFE53935.toInt()))

    val commonInStockBackground: Drawable
        get() = rounded(parse(color?.md_common_stock_tag_color, 0xFF43A047.toInt()))

    val commonStockOutBackground: Drawable
        get() = rounded(parse(color?.md_common_sold_out_color, 0xFF9E9E9E.toInt()))

    /**
     * Text variants: filled with the variant colour when selected (the text turns white), outlined
     * in it otherwise.
     */
    val detailVariantSelectedBackground: Drawable
        get() = selectedState(rounded(detailVariantSelectColor), rounded(Color.WHITE, 1, detailVariantSelectColor))

    /**
     * Image variants: a thick frame in the variant colour when selected, a thin grey one otherwise.
     */
    val detailImageVariantSelectedBackground: Drawable
        get() = selectedState(rounded(Color.TRANSPARENT, 2, detailVariantSelectColor), rounded(Color.TRANSPARENT, 1, Color.LTGRAY))

    /**
     * Background of a product tag (new, s1, s2) in the tag's own colour, the main colour if it has
     * none.
     */
    fun tagBackground(tagColor: String?): Drawable = rounded(parse(tagColor, appMainColor))

    /**
     * Accepts "#RRGGBB" / "#AARRGGBB", with or without the "#".
     */
    private fun parse(value: String?, fallback: Int): Int {
        if (value.isNullOrBlank()) return fallback
        val code = value.trim()
        return try {
            // "ff6600" gets a "#" and parses; a code such as "zz" makes Color.parseColor throw
            // IllegalArgumentException, and the fallback is returned.
            Color.parseColor(if (code.startsWith("#")) code else "#$code")
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }

    private fun rounded(fill: Int, strokeDp: Int = 0, strokeColor: Int = 0): GradientDrawable {
        // System density is used, as there is no Context here; corners are 4 dp, e.g. 12 px at
        // density 3.
        val density = Resources.getSystem().displayMetrics.density
        val drawable = GradientDrawable()
        drawable.setCornerRadius(4 * density)
        drawable.setColor(fill)
        // A stroke of 0 dp draws no outline; the width is rounded to whole pixels, e.g. 1 dp at
        // density 2.625 gives 3 px.
        if (strokeDp > 0) drawable.setStroke(Math.round(strokeDp * density), strokeColor)
        return drawable
    }

    private fun selectedState(selected: Drawable, normal: Drawable): Drawable {
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_selected), selected)
        // The empty state set matches any state, so it has to come after the selected one or it
        // would always win.
        states.addState(intArrayOf(), normal)
        return states
    }
}
