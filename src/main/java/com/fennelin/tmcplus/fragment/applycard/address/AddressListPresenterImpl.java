/*
 * Presenter for the address list that forwards each request straight to the attached view. Loading
 * shows the empty state, selecting shows the chosen address, and search results are split by
 * whether any addresses came back. It keeps no state of its own beyond what BasePresenter holds.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public final class AddressListPresenterImpl<V extends AddressListContract.AddressListView> extends BasePresenter<V> implements AddressListContract.AddressListPresenter<V> {

    @Inject
    AddressListPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposablesProvider) {
        super(dataManager, schedulerProvider, disposablesProvider);
    }

    @Override
    public void loadAddresses() {
        view.showEmptyState();
    }

    @Override
    public void selectAddress(Address address) {
        view.showAddress(address);
    }

    @Override
    public void handleAddressResults(List<Address> listAddressList, String notificationMessage) {
        // A null list and an empty list both take the message branch; e.g. an empty list with
        // message text shows that text rather than an empty list.
        if ((listAddressList != null) && listAddressList.size() > 0) {
            //Show Address Search Results
            view.showAddressList(listAddressList);
        }
        else {
            //Show message from service
            view.showNoResultsMessage(notificationMessage);
        }
    }

}
