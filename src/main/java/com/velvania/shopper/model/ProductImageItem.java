/*
 * Holds the URLs of one image in small, medium and big sizes, together with a title and variant
 * ids. Two picker methods choose one URL from app-wide size settings read from AppConfig.INSTANCE.
 * getDefaultImageSizeDetail keys on getBigTextSize, and getDefaultImageSizeList keys on
 * getTextSize. Each maps the setting's small, medium or big constant to the field of the same name
 * and returns "" in place of null.
 */
package com.velvania.shopper.model;

import com.velvania.shopper.AppConfig;

import kotlin.NoWhenBranchMatchedException;

import java.io.Serializable;

public final class ProductImageItem implements Serializable {

    private String small;
    private String medium;
    private String big;
    private String title;
    private String variant_id;
    private String variant_type_id;

    /**
     * Picks the URL matching getBigTextSize(), e.g. medium returns this.medium; any other enum
     * constant throws Kotlin's NoWhenBranchMatchedException.
     */
    public String getDefaultImageSizeDetail() {
        String url;
        switch (AppConfig.INSTANCE.getBigTextSize()) {
            case small:
                url = this.small;
                break;
            case medium:
                url = this.medium;
                break;
            case big:
                url = this.big;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // A missing URL becomes "", so callers get a non-null string even when that size was never
        // set.
        if (url != null) {
            return url;
        } else {
            return "";
        }
    }

    /**
     * Same mapping as getDefaultImageSizeDetail but keyed on getTextSize(), so the two methods can
     * return different sizes for the same item.
     */
    public String getDefaultImageSizeList() {
        String url;
        switch (AppConfig.INSTANCE.getTextSize()) {
            case small:
                url = this.small;
                break;
            case medium:
                url = this.medium;
                break;
            case big:
                url = this.big;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        if (url != null) {
            return url;
        }else {
            return "";
        }
    }

    public String getSmall() {
        return small;
    }

    public String getTitle() {
        return title;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public String getVariant_type_id() {
        return variant_type_id;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public void setVariant_type_id(String variant_type_id) {
        this.variant_type_id = variant_type_id;
    }
}
