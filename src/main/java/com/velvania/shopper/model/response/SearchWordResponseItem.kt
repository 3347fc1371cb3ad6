package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/**
 * Products matching a search word.
 */
class SearchWordResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<SearchProductModel>? = null
) {
    /**
     * One search hit; also kept in the search history, where id and title identify an entry.
     */
    data class SearchProductModel(
        val id: String? = null,
        val title: String? = null,
        val image: String? = null
    )
}
