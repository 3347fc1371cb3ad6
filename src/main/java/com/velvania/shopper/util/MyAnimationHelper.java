package com.velvania.shopper.util;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MyAnimationHelper {

    /**
     * Lazy, so each duration is read from resources only on first access and then reused for every
     * later call.
     */
    private static final Lazy mShortAnimationDurationDelegate = LazyKt.lazy(ShortAnimationDurationInitializer.INSTANCE);
    private static final Lazy mLongAnimationDurationDelegate = LazyKt.lazy(LongAnimationDurationInitializer.INSTANCE);

    public static final MyAnimationHelper INSTANCE = new MyAnimationHelper();

    private MyAnimationHelper() {
    }

    public final long getMShortAnimationDuration() {
        Lazy lazy = mShortAnimationDurationDelegate;
        return ((Number) lazy.getValue()).longValue();
    }

    public final long getMLongAnimationDuration() {
        Lazy lazy = mLongAnimationDurationDelegate;
        return ((Number) lazy.getValue()).longValue();
    }

}
