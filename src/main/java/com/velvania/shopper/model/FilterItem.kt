/*
 * Describes a filter group and its options as serializable data; options can nest through an
 * optional children list, which stays null when an option has no sub-options.
 */
package com.velvania.shopper.model

import java.io.Serializable

/**
 * data object that represents filters
 */
data class FilterItem (var id: String,
                       var name: String,
                       var select_single: Int,
                       var list: ArrayList<FilterChildItem>
): Serializable {
    data class FilterChildItem (var id: String,
                                var name: String,
                                var selected: String,
                                var count: Int,
                                var children: ArrayList<FilterChildItem>? = null
    ): Serializable
}
