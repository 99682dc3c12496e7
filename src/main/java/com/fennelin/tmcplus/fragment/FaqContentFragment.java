/*
 * Shows one FAQ question and answer. newInstance puts both strings into the fragment's arguments
 * under fixed keys, and onCreateView reads them back with the same keys. Because they are stored
 * as arguments, the text is still there when the system recreates the fragment.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.FaqItem;

public final class FaqContentFragment extends android.support.v4.app.Fragment
{

	public static FaqContentFragment newInstance(FaqItem item)
	{
		FaqContentFragment f = new FaqContentFragment();
		Bundle args = new Bundle();
		// These key literals must match the ones read in onCreateView exactly.
		args.putString("Grapple.key.faq_question",item.question);
		args.putString("Grapple.key.faq_answer",item.answer);
		f.setArguments(args);
		return f;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState)
	{
		Bundle parameters = getArguments();
		String mQuestion = parameters.getString("Grapple.key.faq_question");
		String mAnswer = parameters.getString("Grapple.key.faq_answer");

		View view = inflater.inflate(R.layout.fragment_faq_content, null);
		TextView questionText = (TextView) view.findViewById(R.id.txt_faq_question);
		TextView answerText = (TextView) view.findViewById(R.id.txt_faq_answer);
		questionText.setText(mQuestion);
		// The answer is parsed as HTML so that it can hold links, while the question is set as
		// plain text.
		answerText.setText(Html.fromHtml(mAnswer));
		answerText.setMovementMethod(LinkMovementMethod.getInstance());

		return view;
	}

}
