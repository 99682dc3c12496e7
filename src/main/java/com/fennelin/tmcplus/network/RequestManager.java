package com.fennelin.tmcplus.network;

import android.support.v4.app.FragmentActivity;

import com.fennelin.tmcplus.async.BackgroundTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the app's older service calls: the JSON body is POSTed to the URL on a background task, and the
 * listener hears of it on the main thread.
 */
public class RequestManager {

    /**
     * This applies to the connect and to each read separately, so a slowly trickling response can
     * take longer than 30 s in all.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    /** What a request tells its caller, in this order of a request's life. */
    public interface ApiListener {
        /** Before the request: show progress and block the screen. */
        void onRequestStarted(FragmentActivity activity);

        /** The request could not be made (no connection, bad status). */
        void onFailure(Exception e, Object message);

        /** The response body. */
        void onResult(Object result);

        /** The request was cancelled: hide progress and free the screen. */
        void onCancelled();
    }

    public BackgroundTask<String, Integer, String> sendRequest(final FragmentActivity activity, final String url,
            final String body, final ApiListener listener) {
        return BackgroundTask.create(new BackgroundTask.AsyncCallbacks<String, Integer, String>() {
            // compute returns null on failure, so onSuccess tells failure apart by this field and
            // not by the result.
            private Exception failure;

            @Override
            public void onStart() {
                listener.onRequestStarted(activity);
            }

            @Override
            public String compute() {
                try {
                    return post(url, body);
                } catch (IOException e) {
                    failure = e;
                    return null;
                }
            }

            @Override
            public void onSuccess(String result) {
                if (failure != null) {
                    listener.onFailure(failure, failure.getMessage());
                } else {
                    listener.onResult(result);
                }
            }

            @Override
            public void onCancel() {
                listener.onCancelled();
            }
        }).start();
    }

    public BackgroundTask<String, Integer, String> execute(FragmentActivity activity, String url, String body,
            ApiListener listener) {
        return sendRequest(activity, url, body, listener);
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status but 200, even another 2xx, counts as failure, and the error body is never
            // read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                // The loop ends when read returns -1; with a non-empty buffer read never returns
                // 0.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on every path, including the status failure above.
            connection.disconnect();
        }
    }
}
