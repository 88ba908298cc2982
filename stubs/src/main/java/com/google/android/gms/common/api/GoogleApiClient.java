package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' client (play-services-games is not served here, and it is a
 * sign-in service). connect() signs a local player in and calls onConnected on the main thread.
 * Only a test's own call to setFailConnect makes it fail instead, with the sign-in screen as the
 * resolution. What the games APIs are told is kept in memory by Games.
 */
public class GoogleApiClient {
    public static final String TAG = "GoogleApiClient";
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    private static boolean failConnect;

    private final Builder builder;
    private boolean connected;

    public static void setFailConnect(boolean fail) {
        failConnect = fail;
    }

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Each call posts a new attempt and reruns the callbacks, even when the client is already
     * connected. Play services does nothing for a client that is connected or connecting.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failConnect) {
                    Log.i(TAG, "sign-in needed");
                    for (OnConnectionFailedListener listener : builder.failedListeners) {
                        listener.onConnectionFailed(new ConnectionResult(new Intent(ACTION_SIGN_IN)));
                    }
                    return;
                }
                connected = true;
                Log.i(TAG, "local player signed in to " + builder.apis + " " + builder.scopes);
                for (ConnectionCallbacks callbacks : builder.callbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
        private final List<String> apis = new ArrayList<String>();
        private final List<String> scopes = new ArrayList<String>();

        /**
         * The context is ignored here, unlike Play services, whose client reaches the service
         * through it.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(String api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(String scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
