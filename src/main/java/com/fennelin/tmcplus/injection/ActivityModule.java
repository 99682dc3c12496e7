/*
 * Dagger module that keeps the AppCompatActivity given to its constructor in a package-visible
 * field.
 */
package com.fennelin.tmcplus.injection;

@dagger.Module
public class ActivityModule {

    android.support.v7.app.AppCompatActivity activity;

    public ActivityModule(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
    }
}
