/*
 * Holds one private SharedPreferences file behind a static instance that init replaces and
 * getInstance returns.
 */
package com.bridenia.take.cash.money.flb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in SharedPreferences. {@link App} opens it at start.
 */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    public static AppPreferences getInstance() {
        // Null until init has run, so a caller reached before App.onCreate fails with a
        // NullPointerException.
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so an immediate
        // getString already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
