/*
 * Builds and holds the object graph behind the app's data layer: a DataManager built from a
 * preferences store, a request factory and a network sales data source. initialize wires every
 * provider in dependency order, each one made from module factories plus the providers assigned
 * before it. Most are wrapped in DoubleCheck, so each object is created on its first get() and
 * then reused for the life of this component. Callers get a Builder from builder(), assign its
 * appModule and networkModule, and pass it to the public constructor. getDataStore() then reads
 * the end of this chain.
 */
package com.fennelin.tmcplus.component;

import android.content.Context;

import com.fennelin.tmcplus.data.DataManagerImpl;
import com.fennelin.tmcplus.data.DataManagerImplFactory;
import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.local.RequestFactoryImpl;
import com.fennelin.tmcplus.data.local.RequestFactoryImplFactory;
import com.fennelin.tmcplus.data.local.SharedPreferencesStore;
import com.fennelin.tmcplus.data.local.SharedPreferencesStoreFactory;
import com.fennelin.tmcplus.data.network.SalesDataSourceImpl;
import com.fennelin.tmcplus.data.network.SalesDataSourceImpl_Factory;
import com.fennelin.tmcplus.data.network.SalesMarker;
import com.fennelin.tmcplus.data.network.SalesSentinel;
import com.fennelin.tmcplus.data.network.TMCSalesApi;
import com.fennelin.tmcplus.injection.CoreServiceFactory;
import com.fennelin.tmcplus.injection.DataAccessFactory;
import com.fennelin.tmcplus.injection.DataRepositoryFactory;
import com.fennelin.tmcplus.injection.DataSourceFactory;
import com.fennelin.tmcplus.injection.HttpLoggingInterceptorFactory;
import com.fennelin.tmcplus.injection.ModuleContextFactory;
import com.fennelin.tmcplus.injection.NetworkModule;
import com.fennelin.tmcplus.injection.NetworkRepositoryFactory;
import com.fennelin.tmcplus.injection.OkHttpClientFactory;
import com.fennelin.tmcplus.injection.OtherServiceFactory;
import com.fennelin.tmcplus.injection.SalesApiFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AppComponent implements DataComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferencesStore> preferenceStoreProvider;

  private Provider<PreferencesStore> preferencesStoreProvider;

  private Provider<RequestFactoryImpl> requestFactoryImplProvider;

  private Provider<RequestFactory> requestFactoryProvider;

  /**
   * Held as a plain factory, not a DoubleCheck provider like the fields above, so no single
   * instance is cached for this component.
   */
  private HttpLoggingInterceptorFactory httpLoggingInterceptorFactory;

  private OkHttpClientFactory okHttpClientFactory;

  /**
   * The first get() builds the API from networkModule and okHttpClientFactory, and later calls
   * return that same instance.
   */
  private Provider<TMCSalesApi> salesApiProvider;

  private Provider<SalesDataSourceImpl> salesDataSourceImplProvider;

  private Provider<com.fennelin.tmcplus.data.network.SalesDataSource> salesDataSourceProvider;

  private Provider<DataManagerImpl> dataManagerImplProvider;

  private Provider<com.fennelin.tmcplus.data.DataManager> dataManagerProvider;

  private Provider<SalesMarker> apiInterceptorProvider;

  private Provider<SalesSentinel> apiAuthenticatorProvider;

  /**
   * initialize assigns all fourteen provider fields, so the component is fully wired before
   * getDataStore can be called.
   */
  private AppComponent(Builder builder) {
    initialize(builder);
  }

  // The byte argument is unused.
  public AppComponent(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * The returned Builder's appModule and networkModule start out null; the caller fills them in
   * and then passes the Builder to the public constructor.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  /**
   * Every provider handed to a factory here was assigned earlier in this method; passing a field
   * before its assignment would hand the factory null. The Builder's module fields are read only
   * here, so changing the Builder afterwards does not affect this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes every consumer share the one Context taken from appModule on first use.
    this.contextProvider =
        DoubleCheck.provider(ModuleContextFactory.create(builder.appModule));

    this.preferenceStoreProvider =
        DoubleCheck.provider(SharedPreferencesStoreFactory.create(contextProvider));

    // preferenceStoreProvider yields the concrete SharedPreferencesStore; this provider exposes it
    // through appModule as the PreferencesStore type that DataManagerImplFactory receives.
    this.preferencesStoreProvider =
        DoubleCheck.provider(
            DataSourceFactory.create(builder.appModule, preferenceStoreProvider));

    this.requestFactoryImplProvider =
        DoubleCheck.provider(RequestFactoryImplFactory.create());

    // Depends on requestFactoryImplProvider, assigned just above.
    this.requestFactoryProvider =
        DoubleCheck.provider(
            DataAccessFactory.create(builder.appModule, requestFactoryImplProvider));

    this.httpLoggingInterceptorFactory =
        HttpLoggingInterceptorFactory.create(builder.networkModule);

    // Also unscoped; each get() builds again from the logging factory, so it must follow
    // httpLoggingInterceptorFactory.
    this.okHttpClientFactory =
        OkHttpClientFactory.create(builder.networkModule, httpLoggingInterceptorFactory);

    this.salesApiProvider =
        DoubleCheck.provider(
            SalesApiFactory.create(builder.networkModule, okHttpClientFactory));

    this.salesDataSourceImplProvider =
        DoubleCheck.provider(SalesDataSourceImpl_Factory.create(salesApiProvider));

    this.salesDataSourceProvider =
        DoubleCheck.provider(
            NetworkRepositoryFactory.create(builder.appModule, salesDataSourceImplProvider));

    // Receives the interface-typed providers rather than the concrete ones, so the data manager is
    // built against PreferencesStore, RequestFactory and SalesDataSource.
    this.dataManagerImplProvider =
        DoubleCheck.provider(
            DataManagerImplFactory.create(
                preferencesStoreProvider, requestFactoryProvider, salesDataSourceProvider));

    // Exposes the single cached DataManagerImpl as DataManager through appModule; getDataStore
    // reads from this provider.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataRepositoryFactory.create(builder.appModule, dataManagerImplProvider));

    // Built, like apiAuthenticatorProvider below and salesApiProvider above, from the same
    // unscoped okHttpClientFactory.
    this.apiInterceptorProvider =
        DoubleCheck.provider(CoreServiceFactory.create(builder.networkModule, okHttpClientFactory));

    this.apiAuthenticatorProvider =
        DoubleCheck.provider(OtherServiceFactory.create(builder.networkModule, okHttpClientFactory));
  }

  @Override
  public com.fennelin.tmcplus.data.DataManager getDataStore() {
    // The first call runs the factory behind dataManagerProvider, which draws on the providers it
    // was built from; DoubleCheck then returns that same DataManager on every later call.
    return dataManagerProvider.get();
  }

  /**
   * Carries the two modules into initialize; its fields are public, so callers assign them
   * directly after builder().
   */
  public static final class Builder {
    public com.fennelin.tmcplus.injection.AppModule appModule;

    public NetworkModule networkModule;

    /**
     * Private, so code outside this package can get a Builder only through AppComponent.builder().
     */
    private Builder() {
    }

    // The byte argument is unused.
    Builder(byte unused) {
      this();
    }
  }
}
