/*
 * Shows stores as a list with a footer row and opens a details screen for the tapped store,
 * passing along whether the passcode was checked. The details screen sends that flag back, and the
 * fragment saves it in app preferences. The containing screen pushes new store data through
 * updateStores, which changes the list the adapter already holds.
 */
package com.fennelin.tmcplus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.StoreInfoActivity;
import com.fennelin.tmcplus.data.adapters.StoreListAdapter;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class StoreListFragment extends ListFragment

        implements AdapterView.OnItemClickListener {
    public static final String TAG = "bm";

    private StoreListAdapter storeAdapter;
    /**
     * The adapter is built over this same list object, so updateStores changes what is shown by
     * clearing and refilling it in place rather than by replacing it.
     */
    private List<Address> stores = new ArrayList<Address>();


    public static StoreListFragment newInstance(List<Address> stores) {
        StoreListFragment fragment = new StoreListFragment();
        // The given list becomes the backing list itself, so the caller and this fragment share
        // it.
        fragment.stores = stores;
        return fragment;
    }


    /**
     * storeAdapter is assigned only in onActivityCreated, so this must not be called before then.
     */
    public final void updateStores(List<Address> newStore) {
        stores.clear();
        stores.addAll(newStore);
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        storeAdapter = new StoreListAdapter(getActivity(), stores);

        View footer = getActivity().getLayoutInflater().inflate(R.layout.layout_stores_list_footer, null);

        // Because the footer is added, the list view reports one more position than the adapter
        // has, which is why onItemClick checks the position against the adapter's count.
        getListView().addFooterView(footer);

        setListAdapter(storeAdapter);



        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 4 matches the one used when the details screen is started in onItemClick; a
        // missing result intent counts as "not checked".
        if (requestCode == 4) {
            boolean isPasscodeChecked = (intent != null) ? intent.getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", false) : false;
            AppInfoPrefs.setPasscodeChecked(getActivity(), isPasscodeChecked);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position comes from the list with a footer; a tap on the footer lies past the last
        // store and is ignored here.
        if (position >= storeAdapter.getCount()) {
            return;
        }
        Address store = storeAdapter.getItem(position);
        Intent i = new Intent(getActivity(), StoreInfoActivity.class);
        // The store travels as its string form under KEY_STORE, together with the passcode flag
        // currently stored in preferences.
        i.putExtra("KEY_STORE", store.toString());
        i.putExtra("EXTRA_IS_PASSCODE_CHECKED", AppInfoPrefs.isPasscodeChecked(getActivity()));
        this.startActivityForResult(i, 4);

    }
}
