/*
 * Walks every FAQ question through the drawer. For each index it reads the row text from the
 * list's adapter, clicks the row, checks that the answer fragment shows the matching question and
 * answer strings from resources, and presses back to return to the list. A second test opens the
 * agreement screen and checks one sentence of its text.
 */
package com.fennelin.tmcplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void theFaqListsItsQuestionsAndOpensEachAnswer() {
        HomeActivity activity = HomeActivityTest.launch();
        HomeActivityTest.chooseFromDrawer(activity, 8);
        String[] questions = activity.getResources().getStringArray(R.array.str_array_faq_questions);
        String[] answers = activity.getResources().getStringArray(R.array.str_array_faq_answers);

        for (int i = 0; i < questions.length; i++) {
            // Fetched again each round, because the back press at the end of the previous round
            // brings a list fragment back into view.
            ListView list = ((FaqListFragment) HomeActivityTest.shown(activity)).getListView();
            assertEquals(questions.length, list.getAdapter().getCount());
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(questions[i], row.getText().toString());
            list.performItemClick(row, i, i);
            shadowOf(Looper.getMainLooper()).idle();

            FaqContentFragment answer = (FaqContentFragment) HomeActivityTest.shown(activity);
            assertEquals(questions[i], ((TextView) answer.getView().findViewById(R.id.txt_faq_question)).getText().toString());
            String shown = ((TextView) answer.getView().findViewById(R.id.txt_faq_answer)).getText().toString();
            // Answer resources may carry markup; stripping every <...> tag and trimming the
            // displayed text compares only the visible words.
            assertEquals(answers[i].replaceAll("<[^>]+>", ""), shown.trim());
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAgreementShowsItsText() {
        HomeActivity activity = HomeActivityTest.launch();
        // Drawer position 12 leads to the screen holding the agreement text.
        HomeActivityTest.chooseFromDrawer(activity, 12);
        TextView text = (TextView) HomeActivityTest.shown(activity).getView().findViewById(R.id.txt_end_user_agreement);
        assertTrue(text.getText().toString().contains("By using it you agree to these terms."));
    }
}
