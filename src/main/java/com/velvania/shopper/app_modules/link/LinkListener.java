/*
 * Callbacks for opening a link URL and toggling link availability.
 */
package com.velvania.shopper.app_modules.link;

public interface LinkListener {

    void showLink(String url);

    void setLinkEnabled(boolean canShow);
}
