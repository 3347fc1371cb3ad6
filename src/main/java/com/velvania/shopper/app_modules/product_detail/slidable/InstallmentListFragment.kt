/*
 * Builds a scrollable page of installment plans from the product stored in the arguments. Each
 * card gets a header, in the card's own colours when they parse, followed by one text row per
 * plan. Every amount is followed by the product's target currency. parseColor turns the server's
 * colour codes into colour ints, and it returns null for absent or unreadable codes so the default
 * look stays.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.ui.base.BaseFragment

/**
 * Page that lists the product's credit card installments: one block per card, with its name on
 * the card's colours, then one row per installment (count, monthly amount, total).
 */
class InstallmentListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val product = arguments?.getSerializable(ARG_PRODUCT) as? ProductItem
        // A missing product or currency gives an empty string, so amounts print with no unit.
        val currency = product?.target_currency.orEmpty()

        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val padding = dp(16)
        list.setPadding(padding, padding, padding, padding)

        // A null product and a null card list both become an empty list, which shows the empty
        // text.
        val cards = product?.credit_card_installments.orEmpty()
        if (cards.isEmpty()) {
            list.addView(pageText(EMPTY_TEXT, false))
        }
        for (card in cards) {
            val header = pageText(card.card_name.orEmpty(), true)
            header.setPadding(dp(8), dp(8), dp(8), dp(8))
            // Background and text colour are applied separately, so a card with only one readable
            // code keeps the default for the other.
            parseColor(card.color_code)?.let { header.setBackgroundColor(it) }
            parseColor(card.color_code_text)?.let { header.setTextColor(it) }
            val headerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            headerParams.topMargin = dp(8)
            list.addView(header, headerParams)

            for (installment in card.installments.orEmpty()) {
                val extra = installment.extra_count
                // An extra count that is null, blank or exactly "0" adds nothing; for example, "2"
                // adds " (+2)".
                val extraText = if (extra.isNullOrBlank() || extra == "0") "" else " (+$extra)"
                // With count 3, amount "100", extra "1", total "300" and currency "EUR", the row
                // reads "3 x 100 EUR (+1)", three spaces, then the TOTAL label and "300 EUR".
                val row = pageText("${installment.count} x ${installment.amount.orEmpty()} $currency$extraText   " +
                        "$TOTAL ${installment.total.orEmpty()} $currency", false)
                row.setPadding(dp(8), dp(4), dp(8), dp(4))
                list.addView(row)
            }
        }

        val scrollView = ScrollView(context)
        scrollView.addView(list)
        return scrollView
    }

    /**
     * Null for a missing or unreadable colour, which leaves the default.
     */
    private fun parseColor(code: String?): Int? {
        if (code.isNullOrBlank()) return null
        return try {
            // The # is added when missing, so "FF0000" is parsed as "#FF0000"; a colour name given
            // without # is prefixed too, and then fails to parse.
            Color.parseColor(if (code.startsWith("#")) code else "#$code")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        private const val ARG_PRODUCT = "product"
        private const val EMPTY_TEXT = "Taksit seçeneği bulunmuyor"
        private const val TOTAL = "Toplam:"

        /**
         * A null product shows that there are no installments.
         */
        fun newInstance(productItem: ProductItem?): InstallmentListFragment {
            val fragment = InstallmentListFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARG_PRODUCT, productItem) }
            return fragment
        }
    }
}
