package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CategoryModel

/**
 * Reply of category/tree: the categories under the requested parent.
 */
class CategoriesResponse(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<CategoryModel>? = null
)
