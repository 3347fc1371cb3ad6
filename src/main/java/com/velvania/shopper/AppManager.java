/*
 * Picks the build's shop from its package name and reads that shop's settings from Java system
 * properties. setPackageName replaces the static instance, so a caller that kept an earlier
 * getInstance() result still reads with the old type, while getConfig always goes through the
 * current one. Each setting key is built from the type's enum name: a null package gives Demo and
 * the address key velvania.Demo.url.
 */
package com.velvania.shopper;

/**
 * Which shop this build is: the package name gives the app type, and the app type's server
 * address and API credentials come from settings (Java system properties
 * "velvania.TYPE.url", "velvania.TYPE.user" and "velvania.TYPE.pass", TYPE being the app type's
 * name). A missing address leaves ApiClient on its demo fallback.
 */
public final class AppManager {

    public enum AppType {
        Demo,
        Marasmarket,
        VipBrands,
        DurustToptan
    }

    public static final class AppConfig {
        private final String url;
        private final AppType type;

        AppConfig(String url, AppType type) {
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public AppType getType() {
            return type;
        }
    }

    /**
     * Demo until setPackageName runs, so settings read before then use the Demo keys.
     */
    private static AppManager instance = new AppManager(AppType.Demo);

    private final AppType appType;

    private AppManager(AppType appType) {
        this.appType = appType;
    }

    /**
     * Each shop's app has its own package (this one, com.example.giftshop, is Marasmarket's, whose
     * launcher icon VelvaniaApplication switches); any other package is the demo shop.
     */
    public static void setPackageName(String packageName) {
        AppType type;
        // A null package is switched on as the empty string, which matches no case and falls to
        // Demo.
        switch (packageName == null ? "" : packageName) {
            case "com.example.giftshop":
                type = AppType.Marasmarket;
                break;
            case "com.velvania.vipbrands":
                type = AppType.VipBrands;
                break;
            case "com.velvania.durusttoptan":
                type = AppType.DurustToptan;
                break;
            default:
                type = AppType.Demo;
        }
        instance = new AppManager(type);
    }

    public static AppManager getInstance() {
        return instance;
    }

    public static AppConfig getConfig() {
        // A new AppConfig on every call; its url is null when the property is unset.
        return new AppConfig(instance.setting("url"), instance.appType);
    }

    public AppType getAppType() {
        return appType;
    }

    /** The user name that auth/login/{user} takes. */
    public String getToken() {
        return setting("user");
    }

    public String getPass() {
        return setting("pass");
    }

    private String setting(String name) {
        return System.getProperty("velvania." + appType.name() + "." + name);
    }
}
