/*
 * Each text tag setter reads its config from AppConfig. It picks the text for the app's language
 * through translated and the size for the span count through size, then hands text, colour and
 * size to applyTextTag, which gets its background from ColorsAndBackgrounds. The three text tag
 * setters differ only in the config type they read. The favourite tag is an image sized in dp and
 * loaded with Glide, while the tint and start drawable setters work on a text view's compound
 * drawables.
 */
package com.velvania.shopper.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.Translation;

/**
 * Fills tag views from the tag settings of mobile/init (AppConfig's tags). spanCount is the list's
 * display mode: 1, 2 or 3 products a row take the single, binary or triple size, anything else
 * the detail size. A tag that init did not give hides its view.
 */
public final class DataBindingAdatpers {

    private DataBindingAdatpers() {}

    public static void setNewTag(TextView view, int spanCount) {
        InitModel.Settings.Tags.New tag = AppConfig.INSTANCE.getNewTag();
        if (tag == null) {
            view.setVisibility(View.GONE);
            return;
        }
        InitModel.Settings.Tags.New.TranslationData data = translated(tag.getTranslation());
        // The text is null when the tag has no translation at all, which hides the view in
        // applyTextTag.
        applyTextTag(view, data != null ? data.getText() : null, tag.getColor(),
                size(spanCount, tag.getSizeDetailDisplay(), tag.getSizeSingleDisplay(), tag.getSizeBinaryDisplay(), tag.getSizeTripleDisplay()));
    }

    public static void setS1Tag(TextView view, int spanCount) {
        InitModel.Settings.Tags.S1 tag = AppConfig.INSTANCE.getS1Tag();
        if (tag == null) {
            view.setVisibility(View.GONE);
            return;
        }
        InitModel.Settings.Tags.S1.TranslationData data = translated(tag.getTranslation());
        applyTextTag(view, data != null ? data.getText() : null, tag.getColor(),
                size(spanCount, tag.getSizeDetailDisplay(), tag.getSizeSingleDisplay(), tag.getSizeBinaryDisplay(), tag.getSizeTripleDisplay()));
    }

    public static void setS2Tag(TextView view, int spanCount) {
        InitModel.Settings.Tags.S2 tag = AppConfig.INSTANCE.getS2Tag();
        if (tag == null) {
            view.setVisibility(View.GONE);
            return;
        }
        InitModel.Settings.Tags.S2.TranslationData data = translated(tag.getTranslation());
        applyTextTag(view, data != null ? data.getText() : null, tag.getColor(),
                size(spanCount, tag.getSizeDetailDisplay(), tag.getSizeSingleDisplay(), tag.getSizeBinaryDisplay(), tag.getSizeTripleDisplay()));
    }

    /**
     * Shows the tag's active or passive icon (an image URL) as a square of the tag's size in dp.
     */
    public static void setFavoriteTag(ImageView view, int spanCount, boolean active) {
        InitModel.Settings.Tags.Favorite tag = AppConfig.INSTANCE.getFavoriteTag();
        if (tag == null) {
            view.setVisibility(View.GONE);
            return;
        }
        int sizeDp = size(spanCount, tag.getSizeDetailDisplay(), tag.getSizeSingleDisplay(), tag.getSizeBinaryDisplay(), tag.getSizeTripleDisplay());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Missing layout params or a size of 0 or less keep the layout's own size; otherwise 24 dp
        // at density 3 sets both sides to 72 px.
        if (params != null && sizeDp > 0) {
            params.width = params.height = Math.round(sizeDp * view.getResources().getDisplayMetrics().density);
            view.setLayoutParams(params);
        }
        // Set back to visible because the same view can have been hidden by an earlier call when
        // the tag was missing.
        view.setVisibility(View.VISIBLE);
        Glide.with(view).load(active ? tag.getIconActive() : tag.getIconPassive()).into(view);
    }

    /**
     * Tints the view's compound drawables, also those set later: "main" is the app's main colour,
     * any other value is read as a colour code such as "#FF6600".
     */
    public static void setDynamicTextDrawableColor(TextView view, String colorName) {
        int color;
        if ("main".equals(colorName)) {
            color = ColorsAndBackgrounds.INSTANCE.getAppMainColor();
        } else {
            try {
                // Unlike ColorsAndBackgrounds.parse, no "#" is added; a code that Color.parseColor
                // rejects returns early and leaves any earlier tint in place.
                color = Color.parseColor(colorName);
            } catch (IllegalArgumentException e) {
                return;
            }
        }
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color));
    }

    /**
     * Puts the drawable at the start of the text; the other compound drawables stay.
     */
    public static void setTextViewStartDrawable(TextView view, int drawableId) {
        // The relative order is start, top, end, bottom, so indexes 1 to 3 keep top, end and
        // bottom.
        Drawable[] drawables = TextViewCompat.getCompoundDrawablesRelative(view);
        // WithIntrinsicBounds sizes the new drawable by its own dimensions.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view,
                AppCompatResources.getDrawable(view.getContext(), drawableId), drawables[1], drawables[2], drawables[3]);
    }

    /**
     * White text on the tag's colour, the size in sp; a tag without text is hidden.
     */
    private static void applyTextTag(TextView view, String text, String color, int sizeSp) {
        view.setText(text);
        // Visibility is set on every call in both directions, so a reused view follows its current
        // text.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        view.setTextColor(Color.WHITE);
        // tagBackground builds a new drawable on each call, so views never share one.
        view.setBackground(ColorsAndBackgrounds.INSTANCE.tagBackground(color));
        // A size of 0 or less keeps the text size from the layout.
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    private static int size(int spanCount, int detail, int single, int binary, int triple) {
        // For example, spanCount 2 returns binary, and 0 or 4 returns detail.
        switch (spanCount) {
            case 1:
                return single;
            case 2:
                return binary;
            case 3:
                return triple;
            default:
                return detail;
        }
    }

    /**
     * The value for the app's language, the Turkish one when that language has none.
     */
    private static <T> T translated(Translation<T> translation) {
        if (translation == null) {
            return null;
        }
        T value;
        // For example, language "de" with no German text returns the Turkish one, and an unlisted
        // code such as "fr" goes straight to Turkish.
        switch (AppPreferences.INSTANCE.getLanguage()) {
            case "en":
                value = translation.getEn();
                break;
            case "az":
                value = translation.getAz();
                break;
            case "ar":
                value = translation.getAr();
                break;
            case "ru":
                value = translation.getRu();
                break;
            case "de":
                value = translation.getDe();
                break;
            default:
                value = translation.getTr();
        }
        // The Turkish value may itself be null, and then the result is null.
        return value != null ? value : translation.getTr();
    }
}
