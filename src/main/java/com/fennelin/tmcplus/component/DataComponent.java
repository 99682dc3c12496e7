/*
 * Dagger component that builds a DataManager from the AppModule and NetworkModule bindings and
 * exposes it.
 */
package com.fennelin.tmcplus.component;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.injection.AppModule;
import com.fennelin.tmcplus.injection.NetworkModule;

import dagger.Component;

@Component(modules = {
        AppModule.class,
        NetworkModule.class
})
public interface DataComponent {

    DataManager getDataStore();
}
