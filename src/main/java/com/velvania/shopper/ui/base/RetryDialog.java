/*
 * Static helper with no instances; the caller passes the failed request's RequestErrorModel.
 */
package com.velvania.shopper.ui.base;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.tantitoni.R;

/** A failed request: the generic message, with the error model's retry and a cancel. */
public final class RetryDialog {

    private RetryDialog() {
    }

    public static void show(Context context, RequestErrorModel error) {
        // The positive button calls the model's function on tap; cancel only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.something_went_wrong_try_again)
                .setPositiveButton(R.string.customer_info_retry, (dialog, which) -> error.getFunction().invoke())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
