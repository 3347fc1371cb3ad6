/*
 * Holds a fixed set of UI labels, mostly in Turkish, as private static strings behind instance
 * getters on a singleton. Callers read them as UiStrings.INSTANCE.getX(). No code shown writes the
 * fields after class loading, so each getter always returns its initial text.
 */
package com.velvania.shopper.strings;

/** Fixed text labels. */

public final class UiStrings {

    public static final UiStrings INSTANCE = new UiStrings();
    /**
     * The private constructor leaves INSTANCE as the only way to reach the getters from outside.
     */
    private UiStrings() {}

    //region fields

    private static String notification = "Bildirim";
    /**
     * Getters are instance methods but read static fields, so they return the same text however
     * they are reached.
     */
    public final String getNotification() {
        return notification;
    }

    private static String notificationsPage = "Bildirimler Sayfası";
    public final String getNotificationsPage() {
        return (notificationsPage);
    }

    private static String inAppSearch = "Uygulama içi Arama";
    public final String getInAppSearch() {
        return (inAppSearch);
    }

    private static String productList = "Ürün Liste";
    public final String getProductList() {
        return (productList);
    }

    private static String productDetail = "Ürün Detay";
    public final String getProductDetail() {
        return (productDetail);
    }

    private static String homePage = "Ana Sayfa";
    public final String getHomePage() {
        return (homePage);
    }

    private static String mainCategory = "Ana kategori";
    public final String getMainCategory() {
        return (mainCategory);
    }

    private static String inApp = "Uygulama içi";
    public final String getInApp() {
        return (inApp);
    }

    /**
     * Returned exactly as written, in English like "Deep Link", with no translation step.
     */
    private static String inAppMessaging = "In-App Messaging";
    public final String getInAppMessaging() {
        return (inAppMessaging);
    }

    private static String orders = "Siparişler";
    public final String getOrders() {
        return (orders);
    }

    private static String brands = "markalar";
    public final String getBrands() {
        return (brands);
    }

    private static String googleSearch = "Google Araması";
    public final String getGoogleSearch() {
        return (googleSearch);
    }

    private static String cart = "sepet";
    public final String getCart() {
        return (cart);
    }

    private static String deepLink = "Deep Link";
    public final String getDeepLink() {
        return (deepLink);
    }

    private static String favorites = "Favoriler";
    public final String getFavorites() {
        return (favorites);
    }

    private static String recentlyViewed = "Son İncelenen Ürünler";
    public final String getRecentlyViewed() {
        // Like every getter here, returns the field directly, with no lookup or fallback.
        return recentlyViewed;
    }


    //endregion

}
