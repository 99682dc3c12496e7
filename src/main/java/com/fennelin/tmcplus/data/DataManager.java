package com.fennelin.tmcplus.data;

import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.network.SalesDataSource;

/**
 * Data Manager
 *
 */

public interface DataManager extends RequestFactory, PreferencesStore, SalesDataSource {

}
