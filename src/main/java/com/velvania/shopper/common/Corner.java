/*
 * Four plain constants with no data or behaviour, one per image corner.
 */
package com.velvania.shopper.common;

/**
 * Corner of a product image where a tag or icon is drawn.
 */
public enum Corner {
    right_top,
    left_top,
    left_bottom,
    right_bottom
}
