package com.kumulos.android;

/**
 * Stand-in for the Kumulos SDK's KumulosInApp, which is not served here. It keeps the deep-link
 * handler and the user's consent, so a run can hand the handler an in-app action.
 */
public final class KumulosInApp {
    private static InAppDeepLinkHandlerInterface deepLinkHandler;
    private static boolean consentGiven;

    private KumulosInApp() {}

    public static synchronized void setDeepLinkHandler(InAppDeepLinkHandlerInterface handler) {
        deepLinkHandler = handler;
    }

    public static synchronized void updateConsentForUser(boolean consented) {
        consentGiven = consented;
    }

    public static synchronized InAppDeepLinkHandlerInterface getDeepLinkHandler() {
        return deepLinkHandler;
    }

    public static synchronized boolean isConsentGiven() {
        return consentGiven;
    }
}
