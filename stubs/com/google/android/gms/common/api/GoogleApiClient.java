/*
 * connect() connects at once and addApi ignores its API, whereas in Play services connecting
 * completes asynchronously.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play services client: it only remembers its context and whether it is
 * connected.
 */
public class GoogleApiClient {

    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
