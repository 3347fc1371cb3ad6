/*
 * Reads the platform's short animation duration, in milliseconds, and hands it out as a
 * no-argument Kotlin function, so a lazy value can compute it on first use. INSTANCE is the one
 * shared object. invoke boxes the long that getDuration reads from the integer resource through
 * the application context.
 */
package com.velvania.shopper.util;

import android.content.Context;

import com.velvania.shopper.VelvaniaApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the short-duration lazy. It runs once, on the first getMShortAnimationDuration
 * call.
 */
final class ShortAnimationDurationInitializer extends Lambda<Long> implements Function0<Long> {
    public static final ShortAnimationDurationInitializer INSTANCE = new ShortAnimationDurationInitializer();

    ShortAnimationDurationInitializer() {
        // The 0 is the Lambda arity, matching the empty argument list of Function0.
        super(0);
    }

    @Override
    public Long invoke() {
        return getDuration();
    }

    public final long getDuration() {
        // The read needs getAppContext to return a context, so invoke must come after the
        // application holds one.
        Context context = VelvaniaApplication.getAppContext();

        // The platform's config_shortAnimTime is an int in milliseconds, widened here to long.
        return context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
