/*
 * Pairs a tab's title with the page it opens; Type lists the five kinds of page a tab can show.
 */
package com.velvania.shopper.model.data

/**
 * One tab of the product detail pager: its title and which page it shows.
 */
data class SlidableFragmentDataModel(
    val title: String,
    val type: Type
) {
    enum class Type {
        description,
        technicalDescription,
        installmentList,
        commentList,
        allFeatures
    }
}
