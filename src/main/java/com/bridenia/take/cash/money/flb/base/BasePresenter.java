/*
 * Sends each request as a form-encoded POST on a new worker thread, parses the JSON answer with
 * one shared Gson into the caller's type, and posts either callback back to the main looper;
 * subclasses reach their view through mView.
 */
package com.bridenia.take.cash.money.flb.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class BasePresenter<V> {

    /** The backend's address; a run or a test points it elsewhere with -Dbackend.url. */
    private static final String BACKEND_URL = "backend.url";
    private static final Gson GSON = new Gson();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Posts the form fields (name, value, name, value, ...) to the backend's path off the main
     * thread. The parsed answer, or the failure's message, is handed on on the main thread.
     */
    protected <T> void post(String path, Type type, Consumer<T> onResult, Consumer<String> onFailure, String... fields) {
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                // Fields must come in pairs: an odd count throws at fields[i + 1], and a null
                // value throws in encode, both ending in onFailure. Only values are encoded, so
                // ("applyId", "a b", "x", "1") gives applyId=a+b&x=1.
                for (int i = 0; i < fields.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                            .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
                }
                // The property is read on every call and the path is appended as is, so the base
                // must end with a slash.
                URL url = new URL(System.getProperty(BACKEND_URL, "http://localhost:8765/") + path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws for a status of 400 or more, so only such answers become
                // failures; a failure code inside the JSON still reaches onResult.
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    T result = GSON.fromJson(in, type);
                    mainHandler.post(() -> onResult.accept(result));
                }
            } catch (Exception e) {
                mainHandler.post(() -> onFailure.accept(e.toString()));
            }
        }).start();
    }
}
