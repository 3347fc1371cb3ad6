/*
 * Exposes two animation durations as longs; each is computed once on first read by its initializer
 * through a Kotlin lazy delegate and cached afterwards.
 */
package com.velvania.shopper.util;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MyAnimationHelper {

    private static final Lazy mShortAnimationDurationDelegate = LazyKt.lazy(ShortAnimationDurationInitializer.INSTANCE);
    private static final Lazy mLongAnimationDurationDelegate = LazyKt.lazy(LongAnimationDurationInitializer.INSTANCE);

    public static final MyAnimationHelper INSTANCE = new MyAnimationHelper();

    private MyAnimationHelper() {
    }

    public final long getMShortAnimationDuration() {
        // The delegate returns an Object, so it is cast to Number and converted to long.
        return ((Number) mShortAnimationDurationDelegate.getValue()).longValue();
    }

    public final long getMLongAnimationDuration() {
        return ((Number) mLongAnimationDurationDelegate.getValue()).longValue();
    }

}
