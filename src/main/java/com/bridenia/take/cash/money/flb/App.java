/*
 * Opens AppPreferences as the process starts, before any page, presenter or cache reads it.
 */
package com.bridenia.take.cash.money.flb;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(this);
    }
}
