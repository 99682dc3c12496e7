package com.fennelin.tmcplus;

import android.app.Application;

import com.urbanairship.Autopilot;

import com.fennelin.tmcplus.component.AppComponent;
import com.fennelin.tmcplus.component.DataComponent;
import com.fennelin.tmcplus.injection.AppModule;
import com.fennelin.tmcplus.injection.NetworkModule;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

/**
 * The application: builds the data component once and hands itself out through getInstance.
 */
public class TmcPlusApplication extends Application {

    private static TmcPlusApplication instance;

    /** The data graph; every activity's component depends on it. */
    public DataComponent dataComponent;

    /** Sends the older service calls; requestManager is the same object under the name some callers use. */
    public RequestManager appManager;
    public RequestManager requestManager;

    public static TmcPlusApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new start asks for the passcode again.
        AppInfoPrefs.setPasscodeChecked(this, false);
        AppComponent.Builder builder = AppComponent.builder();
        builder.appModule = new AppModule(this);
        builder.networkModule = new NetworkModule();
        dataComponent = new AppComponent(builder, (byte) 0);
        appManager = new RequestManager();
        requestManager = appManager;
        Autopilot.automaticTakeOff(this);
    }
}
