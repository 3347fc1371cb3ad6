/*
 * Zero-argument Kotlin function that repeats a failed setLocation call. It reads the view model
 * and the three codes stored in the error handler that created it.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryAction extends Lambda implements Function0 {

    final SetLocationErrorHandler handler;

    public Object invoke() {
        this.retry();
        return Unit.INSTANCE;
    }

    /**
     * Starts a fresh request with loading, scheduling and error handling, as setLocation always
     * does.
     */
    public final void retry() {
        SetLocationErrorHandler errorHandler = this.handler;
        errorHandler.viewModel.setLocation(errorHandler.countryCode, errorHandler.cityCode, errorHandler.townCode);
    }

    RetryAction(SetLocationErrorHandler handler) {
        super(0);
        this.handler = handler;
    }
}
