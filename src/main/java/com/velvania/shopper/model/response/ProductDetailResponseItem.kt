package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailFilterItem

/**
 * Reply of product/find/{product} read for the detail page: the product comes first in data and
 * its features are the first list in extra.
 */
class ProductDetailResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<ProductItem>? = null,
    var extra: List<List<ProductDetailFilterItem>>? = null
)
