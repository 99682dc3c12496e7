/*
 * Lists FAQ entries built from two parallel string-array resources, and reports a tapped entry to
 * the host activity through FaqSelectionListener. The list is built in onActivityCreated, and the
 * listener is taken from the context in onAttach.
 */
package com.fennelin.tmcplus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.adapters.FaqListAdapter;
import com.fennelin.tmcplus.data.model.FaqItem;

import java.util.ArrayList;

public final class FaqListFragment extends android.support.v4.app.ListFragment implements AdapterView.OnItemClickListener {

    private FaqSelectionListener listener;
    private FaqListAdapter adapter;

    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        ArrayList<FaqItem> faqList = new ArrayList<>();
        String[] questions = getResources().getStringArray(R.array.str_array_faq_questions);
        String[] answers = getResources().getStringArray(R.array.str_array_faq_answers);
        // Question i is paired with answer i, so the answers array needs at least as many entries
        // as the questions array, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < questions.length; i++) {
            faqList.add(new FaqItem(questions[i], answers[i]));
        }
        adapter = new FaqListAdapter(getActivity(), faqList);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setBackgroundColor(getResources().getColor(R.color.transaction_bg_white));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement FaqSelectionListener, the exception is swallowed and
        // listener stays null, so item clicks need a host that implements it.
        try {
            listener = (FaqSelectionListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to the adapter item, so a tap on row 2 sends the third
        // FaqItem built in the loop above.
        listener.onFaqSelected(adapter.getItem(position));
    }

    public interface FaqSelectionListener {
        void onFaqSelected(FaqItem item);
    }

}
