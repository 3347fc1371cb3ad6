/*
 * Holds one display setting for each product-detail section (comments, description, installment,
 * technical specs) in static fields, so every reference sees the same values, including INSTANCE,
 * the only instance the private constructor allows. Callers pass a section and a text code to
 * setProductDetailOption, which maps the code through controlValue, and read the result back
 * through the getters. Each setting starts as ClassicClickable.
 */
package com.velvania.shopper.util;

public final class ProductDetailOptions {

    public enum detailOptions {
        Comment,
        Description,
        Installment,
        Technicial
    }
    public enum detailShowSettings {
        ClassicClickable
        ,AutoOpen
        ,HideOption
    }


    public static final ProductDetailOptions INSTANCE = new ProductDetailOptions();
    private static detailShowSettings technicialSpecifications = detailShowSettings.ClassicClickable;
    private static detailShowSettings commentOption = detailShowSettings.ClassicClickable;
    private static detailShowSettings descriptionOption  = detailShowSettings.ClassicClickable;
    private static detailShowSettings installmentOption  = detailShowSettings.ClassicClickable;


    public final detailShowSettings getTechnicialSpecifications() {
        return technicialSpecifications;
    }

    /**
     * Stores the value as given and skips the text mapping, so unlike the other sections this one
     * can be set to null.
     */
    public final void setTechnicialSpecifications(detailShowSettings value) {
        technicialSpecifications = value;
    }

    private ProductDetailOptions(){}
    /**
     * Matching is case-sensitive: "hide" gives HideOption, while "Hide", null or any other text
     * falls back to ClassicClickable, so a bad code never leaves a setting unset.
     */
    private final detailShowSettings controlValue(String optValue)
    {
        if (optValue != null)
        {
            switch (optValue) {
                case "autoOpen":
                    return detailShowSettings.AutoOpen;
                case "clickable":
                    return detailShowSettings.ClassicClickable;
                case "hide":
                    return detailShowSettings.HideOption;
            }
        }
        return detailShowSettings.ClassicClickable;
    }
    public final detailShowSettings getCommentOption()
    {
        return commentOption;
    }
    public final detailShowSettings getDescriptionOption()
    {
        return descriptionOption;
    }
    public final detailShowSettings getInstallmentOption()
    {
        return installmentOption;
    }
    public final void setProductDetailOption(detailOptions option, String optValue)
    {
        switch (option)
        {
            case Comment:
                commentOption = controlValue(optValue);
                break;
            case Installment:
                installmentOption = controlValue(optValue);
                break;
            case Description:
                descriptionOption = controlValue(optValue);
                break;
            case Technicial:
                technicialSpecifications = controlValue(optValue);
        }
    }

}
