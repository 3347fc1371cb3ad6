package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.common.Corner;

/**
 * Each corner maps to 1–4; any corner not listed keeps 0.
 */
public final class CornerSwitchMap {
    // Branch index of each corner, used by switch statements over Corner
    public static final int[] SWITCH_INDEX = new int[Corner.values().length];

    static {
        SWITCH_INDEX[Corner.right_top.ordinal()] = 1;
        SWITCH_INDEX[Corner.left_top.ordinal()] = 2;
        SWITCH_INDEX[Corner.left_bottom.ordinal()] = 3;
        SWITCH_INDEX[Corner.right_bottom.ordinal()] = 4;
    }
}
