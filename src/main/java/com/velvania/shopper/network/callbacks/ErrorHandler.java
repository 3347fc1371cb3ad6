/*
 * Single-method callback that receives an ErrorCode to handle.
 */
package com.velvania.shopper.network.callbacks;

import com.velvania.shopper.network.errors.ErrorCode;

public interface ErrorHandler {

    void handleError(ErrorCode error);

}
