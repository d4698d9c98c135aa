/*
 * Holds only an empty constructor and a getToken method that does nothing and returns nothing.
 */
package org.dordevan.femm.control;

public class NotificationController {
    public NotificationController() {

    }

    public void getToken() {
    }
}
