/*
 * Immutable value holding an error message, a function name and a no-argument Kotlin function,
 * with equality, hashing and toString over all three fields.
 */
package com.velvania.shopper.network.errors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RequestErrorModel {
    private final String message;
    private final String funName;
    private final Function0<Unit> function;

    /**
     * funName and function have getters; message can be seen only through toString.
     */
    public RequestErrorModel(String message, String funName, Function0<Unit> function) {
        this.message = message;
        this.funName = funName;
        this.function = function;
    }

    public final String getFunName() {
        return funName;
    }

    public final Function0<Unit> getFunction() {
        return function;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RequestErrorModel) {
                RequestErrorModel other = (RequestErrorModel) o;
                // Intrinsics.areEqual is null-safe, so two nulls count as equal. The function
                // field is compared through its own equals.
                if (Intrinsics.areEqual(message, other.message) && Intrinsics.areEqual(funName, other.funName) && Intrinsics.areEqual(function, other.function)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and each step multiplies by 31. With only message set, the
        // result is message.hashCode() times 961 (31 times 31); with all three fields null, it is
        // 0.
        int result = (message != null ? message.hashCode() : 0) * 31;
        result = (result + (funName != null ? funName.hashCode() : 0)) * 31;
        return result + (function != null ? function.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RequestErrorModel(message=" + message + ", funName=" + funName + ", function=" + function + ")";
    }
}
