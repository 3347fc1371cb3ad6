/*
 * Presenters call showLoading before a request and hideLoading when it ends.
 */
package com.velvania.shopper.shared.base;

/**
 * A screen that shows progress while its presenter works.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
