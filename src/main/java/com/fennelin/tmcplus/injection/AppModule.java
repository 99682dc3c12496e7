/*
 * Declares the app-wide bindings that map storage, network and data interfaces to their concrete
 * implementations, and keeps the Application passed in. Each static provide method returns its
 * argument unchanged, so the implementation built by the injector is handed out as the interface.
 * Factories in this package, such as DataAccessFactory, call these methods directly.
 */
package com.fennelin.tmcplus.injection;

import android.app.Application;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.DataManagerImpl;
import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.local.RequestFactoryImpl;
import com.fennelin.tmcplus.data.local.SharedPreferencesStore;
import com.fennelin.tmcplus.data.network.SalesDataSource;
import com.fennelin.tmcplus.data.network.SalesDataSourceImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application-wide dependencies of the app.
 */
@Module
public class AppModule {

  /**
   * ModuleContextFactory reads this field and returns it as the Context. A null Application here
   * makes that factory throw on get.
   */
  final Application application;

  //Constructor to pass application context during module initialization
  public AppModule(Application application) {
    this.application = application;
  }

  @Provides
  static RequestFactory provideAccountStore(RequestFactoryImpl accountStore) {
    return accountStore;
  }

  @Provides
  static PreferencesStore provideAccountSource(SharedPreferencesStore accountSource) {
    return accountSource;
  }

  @Provides
  static SalesDataSource provideSalesDataSource(SalesDataSourceImpl repository) {
    return repository;
  }

  @Provides
  static DataManager provideDataRepository(DataManagerImpl dataManager) {
    return dataManager;
  }
}
