/*
 * Callback that passes a single int position to its implementer.
 */
package com.velvania.shopper.app_modules.product_detail;

public interface PositionCallback {
    void onPosition(int position);
}
