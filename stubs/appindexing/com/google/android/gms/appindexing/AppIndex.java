// Stand-in for Google App Indexing, which no registry serves: start and end write the view to the
// log under the tag "AppIndex" instead of sending it to Google, on a connected client only.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = "AppIndex.API";

    public static final class AppIndexApi {
        public static void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                Log.i("AppIndex", "start " + action);
            }
        }

        public static void end(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                Log.i("AppIndex", "end " + action);
            }
        }
    }
}
