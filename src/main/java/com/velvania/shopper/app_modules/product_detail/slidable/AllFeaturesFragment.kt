/*
 * Builds a scrollable feature page entirely in code, using pageText and dp from PageViews.
 * newInstance puts a copy of the feature list into the fragment's arguments, and onCreateView
 * reads it back. The page then gets one two-column row per item: the name in the title typeface,
 * then the value in the regular one.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.ui.base.BaseFragment

/**
 * Page that lists all features of the product, one row per feature: its name, then its value.
 */
class AllFeaturesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        @Suppress("UNCHECKED_CAST")
        val features = arguments?.getSerializable(ARG_FEATURES) as? List<ProductDetailFilterItem>

        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val padding = dp(16)
        list.setPadding(padding, padding, padding, padding)

        if (features.isNullOrEmpty()) {
            // Only the empty text is added for a null or empty list; the loop below then runs over
            // an empty list and adds nothing.
            list.addView(pageText(EMPTY_TEXT, false), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        for (feature in features.orEmpty()) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.setPadding(0, dp(4), 0, dp(4))
            // Width 0 with weight 1 on both cells splits the row evenly, so names and values line
            // up in two columns whatever their lengths.
            row.addView(pageText(feature.name.orEmpty(), true), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(pageText(feature.value.orEmpty(), false), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            list.addView(row)
        }

        val scrollView = ScrollView(context)
        scrollView.addView(list)
        return scrollView
    }

    companion object {
        private const val ARG_FEATURES = "features"
        private const val EMPTY_TEXT = "Ürün özelliği bulunmuyor"

        /**
         * A null list shows that there are no features.
         */
        fun newInstance(filterList: List<ProductDetailFilterItem>?): AllFeaturesFragment {
            val fragment = AllFeaturesFragment()
            // The list is copied into an ArrayList because Bundle.putSerializable takes a
            // Serializable and List is not declared as one; a null list stays null.
            fragment.arguments = Bundle().apply { putSerializable(ARG_FEATURES, filterList?.let { ArrayList(it) }) }
            return fragment
        }
    }
}
