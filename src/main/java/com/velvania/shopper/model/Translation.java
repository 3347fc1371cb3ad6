/*
 * Holds one value of type T for each of six language codes: tr, en, az, ar, ru and de. All six are
 * set once in the constructor and never change afterwards. Each value is read through its own
 * getter, with no lookup by code.
 */
package com.velvania.shopper.model;

public final class Translation<T> {
    private final T tr;
    private final T en;
    private final T az;
    private final T ar;
    private final T ru;
    private final T de;

    /**
     * Arguments are positional in the order tr, en, az, ar, ru, de; passing them in getter order
     * would store values under the wrong language.
     */
    public Translation(T tr, T en, T az, T ar, T ru, T de) {
        this.tr = tr;
        this.en = en;
        this.az = az;
        this.ar = ar;
        this.ru = ru;
        this.de = de;
    }

    public T getAr() {
        return this.ar;
    }

    public T getAz() {
        return this.az;
    }

    public T getDe() {
        return this.de;
    }

    public T getEn() {
        return this.en;
    }

    public T getRu() {
        return this.ru;
    }

    public T getTr() {
        return this.tr;
    }

    @Override
    public String toString() {
        // Prints each language on its own line, e.g. "tr : a" then " en : b"; null values print as
        // "null".
        return "tr : " + this.tr + "\n en : " + this.en + "\n az :" + this.az + "\n ar : " + this.ar + "\n ru : " + this.ru + "\n de : " + this.de;
    }
}
