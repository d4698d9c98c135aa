package com.kumulos.android;

/**
 * Stand-in for the Kumulos SDK's PushMessage (not served here): a push notification's title and
 * text. A run builds one to hand the registered push action handler.
 */
public final class PushMessage {
    private final String title;
    private final String message;

    public PushMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
