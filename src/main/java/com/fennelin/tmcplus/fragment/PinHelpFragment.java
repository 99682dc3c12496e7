/*
 * Help page that lists, as HTML bullet points, what a caller needs to have ready, and offers a
 * button labelled with the support number that opens the phone dialer with that number filled in.
 */
package com.fennelin.tmcplus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.tmcplus.R;

public class PinHelpFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "ar";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the root element are ignored.
        View v = inflater.inflate(R.layout.fragment_more_content, null);
        v.findViewById(R.id.txt_pin_line1);
        v.findViewById(R.id.txt_pin_line2);
        TextView txtLine3 = (TextView) v.findViewById(R.id.txt_pin_line3);
        TextView btnCall = (TextView) v.findViewById(R.id.btn_pin_call);
        v.findViewById(R.id.txt_pin_cost);

        // Html.fromHtml turns &#8226; into bullets and <br/> into line breaks.
        txtLine3.setText(Html.fromHtml("&#8226; 16 digit Card number<br/>" +
                "&#8226; Access code <link to FAQXXXXX><br/>" +
                "&#8226; Date of Birth"));
        // The button text and the dialled number both come from str_call_us_mcc, so changing that
        // one resource updates both.
        btnCall.setOnClickListener(this);
        btnCall.setText(getResources().getString(R.string.str_call_us_mcc));
        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_pin_call:
                // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.str_call_us_mcc))));
                break;
        }
    }
}
