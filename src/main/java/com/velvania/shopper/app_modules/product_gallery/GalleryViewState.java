/*
 * Holds the gallery's display transform (scale, rotation, pivot, translation) and its grid column
 * count as bindable state for data binding. Each setter stores the new value and then calls
 * notifyPropertyChanged with a fixed property id, so bound views refresh the matching attribute.
 * Values are not compared before notifying, so setting the same value still triggers a refresh.
 */
package com.velvania.shopper.app_modules.product_gallery;

import androidx.databinding.BaseObservable;

public final class GalleryViewState extends BaseObservable {
    /**
     * Scale starts at 1 and spanCount at 2; rotation, pivots and translations start at 0, which is
     * the untransformed state.
     */
    private float scale = 1.0f;
    private int spanCount = 2;
    private float rotation;
    private float pivotY;
    private float translationX;
    private float pivotX;
    private float translationY;

    public final float getTranslationY() {
        return this.translationY;
    }

    public final void setTranslationY(float translationY) {
        this.translationY = translationY;
        // Each setter has its own property id; reusing one id on another setter would refresh the
        // wrong binding.
        notifyPropertyChanged(25);
    }

    public final int getSpanCount() {
        return this.spanCount;
    }

    public final void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        notifyPropertyChanged(19);
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
        notifyPropertyChanged(13);
    }

    public final float getPivotY() {
        return this.pivotY;
    }

    public final void setPivotY(float pivotY) {
        this.pivotY = pivotY;
        notifyPropertyChanged(6);
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
        notifyPropertyChanged(28);
    }

    public final float getTranslationX() {
        return this.translationX;
    }

    public final void setTranslationX(float translationX) {
        this.translationX = translationX;
        notifyPropertyChanged(21);
    }

    public final float getPivotX() {
        return this.pivotX;
    }

    public final void setPivotX(float pivotX) {
        this.pivotX = pivotX;
        notifyPropertyChanged(4);
    }
}
