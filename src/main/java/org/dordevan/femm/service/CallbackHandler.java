package org.dordevan.femm.service;

/**
 * Tells a screen or controller how a load or save ended: dataLoaded on success, otherwise
 * dataDidNotLoad with a message to show.
 */
public interface CallbackHandler {
    void dataLoaded();
    void dataDidNotLoad(String message);
}
