/*
 * Shows the end-user-agreement string resource as HTML in a text view whose links can be tapped.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.tmcplus.R;

public class ContactFragment extends android.support.v4.app.Fragment
{

	public static final String TAG = "ae";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_end_user_agreement, null);

		TextView eulaContactTextView = (TextView) view.findViewById(R.id.txt_end_user_agreement);

		// Android N and later take a flags argument; FROM_HTML_MODE_LEGACY gives the same parsing
		// as the one-argument call on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			eulaContactTextView.setText(Html.fromHtml(getActivity().getString(R.string.str_end_user_agreement), Html.FROM_HTML_MODE_LEGACY));
		} else
		{
			eulaContactTextView.setText(Html.fromHtml(getActivity().getString(R.string.str_end_user_agreement)));
		}

		// Without LinkMovementMethod, links in the parsed HTML are drawn but do not respond to
		// taps.
		eulaContactTextView.setMovementMethod(LinkMovementMethod.getInstance());

		return view;
	}
}
