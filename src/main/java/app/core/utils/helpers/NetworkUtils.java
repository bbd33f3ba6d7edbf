/*
 * Small network helpers: a check for an active connected network, a resource string lookup, and
 * fetch. fetch reads a whole response body into a string with blocking I/O and 10-second connect
 * and read timeouts.
 */
package app.core.utils.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no connection.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Reads the body of the link as UTF-8 text.
     */
    public static String fetch(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // An error status makes getInputStream throw IOException, and disconnect still runs in
        // finally.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps a UTF-8 character split across two
            // 4096-byte reads intact.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
