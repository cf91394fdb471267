package com.peldeto.vacuumcleanerprank;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Web-service caller of the update check. It fetches the newest version code (plain text, an
 * integer) off the main thread and answers the listener on the main thread with whether it is newer
 * than this build. A failed fetch or a body that is not a number answers false.
 */
public class VersionChecker {
    private final WSCallerVersionListener listener;
    private final String address;

    public VersionChecker(WSCallerVersionListener listener, String address) {
        this.listener = listener;
        this.address = address;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final boolean isUpdate = newestVersionCode() > BuildConfig.VERSION_CODE;
            mainHandler.post(() -> listener.onGetResponse(isUpdate));
        }).start();
    }

    /** The newest version code the service names, or 0 when it can't be had. */
    private int newestVersionCode() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String body = reader.readLine();
                return body == null ? 0 : Integer.parseInt(body.trim());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
