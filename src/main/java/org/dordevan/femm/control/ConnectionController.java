/*
 * Watches Android connectivity-change broadcasts and tells registered listeners when the active
 * network reports itself connected. It also offers an on-demand check. The constructor registers
 * the receiver on the given context straight away, so callbacks can start as soon as an instance
 * exists. The receiver and isNetworkAvailable apply the same test: a non-null active network whose
 * isConnected is true.
 */
package org.dordevan.femm.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether the device is connected to the internet and notifies
 * registered listeners when a connection becomes available.
 */
public class ConnectionController {

    /**
     * Created and registered in the constructor, and kept in a field so the same instance can be
     * referred to later.
     */
    BroadcastReceiver networkStateReceiver;
    Context context;

    private List<InternetConnectivityListener> listeners = new ArrayList<>();

    public ConnectionController(Context context) {
        this.context = context;
        networkStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // The broadcast fires on any connectivity change, but listeners hear only about
                // those where the device is connected at that moment. Two changes in a row while
                // connected therefore notify twice.
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    notifyListenersInternetConnected();
                }
            }
        };

        context.registerReceiver(networkStateReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void notifyListenersInternetConnected() {
        // Loops over a snapshot, so a listener that adds or removes listeners inside
        // onInternetConnected does not shift indices or skip entries in this pass.
        List<InternetConnectivityListener> listeners_copy = new ArrayList<>(listeners);
        for (int i = 0; i < listeners_copy.size(); i++) {
            listeners_copy.get(i).onInternetConnected();
        }
    }

    /**
     * Checks whether or not the device is connected.
     *
     * @return true if connected, false if not
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        // A listener already in the list is not added again, so each one is called at most once
        // per broadcast.
        if(listeners != null && !listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeInternetConnectivityListener(InternetConnectivityListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Implemented by callers that want to know when connectivity returns. There is no matching
     * callback for losing the connection.
     */
    public interface InternetConnectivityListener {
        void onInternetConnected();
    }
}
