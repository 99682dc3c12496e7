/*
 * Shows the contact-us layout and adds a ContactCardsView to its detail container once the
 * activity exists.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.view.ContactCardsView;

public class ContactUsFragment extends Fragment {

	public final static String TAG = "m";

	@Override
	public void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);

		// Done here rather than in onCreateView because getView() returns the inflated layout only
		// after onCreateView has returned.
		LinearLayout contactDetailsContainer = (LinearLayout) getView().findViewById(R.id.ll_contact_detail_container);
		ContactCardsView contactCardsView = new ContactCardsView(getActivity());
		contactDetailsContainer.addView(contactCardsView);

	}

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
		return inf.inflate(R.layout.fragment_contact_us, null);
	}

}
