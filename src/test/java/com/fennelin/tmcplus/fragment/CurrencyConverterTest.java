/*
 * Drives the converter screen of a launched HomeActivity against a StubServer and checks the
 * formatted amounts in both fields. Setup points ServiceUrls at the server and clears cached rates
 * before launching, so the screen has to fetch them. The tests then type digits through type and
 * read fields back through field and text, which look in whichever fragment is shown at that
 * moment.
 */
package com.fennelin.tmcplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityTest;
import com.fennelin.tmcplus.data.model.CurrencyRate;
import com.fennelin.tmcplus.util2.SessionHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The currency converter from the drawer, on the stand-in server's rates (EUR 1.15, USD 1.27 to the pound).
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterTest {

    private StubServer server;
    private HomeActivity activity;

    @Before
    public void openConverter() throws Exception {
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
        // A fresh start holds no rates yet.
        SessionHolder.setRatesData(null);
        activity = HomeActivityTest.launch();
        HomeActivityTest.chooseFromDrawer(activity, 3);
        // Polls up to 300 times 30 ms, about nine seconds, until the change-currency button is
        // enabled, draining the main looper each round so work posted from the background reaches
        // the views; if it never enables, the loop just ends and the first assertions fail.
        for (int i = 0; i < 300 && !field(R.id.btn_ChangeCurrency).isEnabled(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void convertsBothWaysAtTheServersRates() {
        assertEquals("Euro", text(R.id.txt_converter_currency));
        assertEquals("1 GBP = 1.15 EUR as of 2026-12-01 09:30 GMT", text(R.id.txt_converter_rate));

        // Typed digits fill from the right as pence: 10000 shows £100.00, and 100.00 × 1.15 gives
        // €115.00 in the other field.
        type(R.id.txt_converter_gbp, "10000");
        assertEquals("£100.00", text(R.id.txt_converter_gbp));
        assertEquals("€115.00", text(R.id.txt_converter_other));

        ((EditText) field(R.id.txt_converter_other)).setText("");
        // 5750 becomes €57.50, and 57.50 / 1.15 gives £50.00.
        type(R.id.txt_converter_other, "5750");
        assertEquals("€57.50", text(R.id.txt_converter_other));
        assertEquals("£50.00", text(R.id.txt_converter_gbp));

        // Another currency recomputes from the pounds.
        field(R.id.btn_ChangeCurrency).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Grapple.FragCurrencyListDialog");
        ListView list = (ListView) dialog.getDialog().findViewById(R.id.list_currency);
        int dollar = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((CurrencyRate) list.getAdapter().getItem(i)).getCurrencyName();
            // The pound must not be offered as a target currency.
            assertEquals(false, name.equals("British Pound"));
            if (name.equals("US Dollar")) {
                dollar = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(dollar, null, list), dollar, dollar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("US Dollar", text(R.id.txt_converter_currency));
        // The £50.00 still in the pound field gives 50.00 × 1.27 = $63.50.
        assertEquals("$63.50", text(R.id.txt_converter_other));

        // Emptying the pounds clears the other amount.
        ((EditText) field(R.id.txt_converter_gbp)).setText("");
        assertEquals("$0.00", text(R.id.txt_converter_other));
    }

    @Test
    public void poundsRoundToTheNearestCentAndConvertBackRoundedDown() {
        // 5p at 1.15 is 5.75 cents: 6 cents.
        type(R.id.txt_converter_gbp, "5");
        assertEquals("€0.06", text(R.id.txt_converter_other));
        // €1.00 is 86.96p: 86p.
        ((EditText) field(R.id.txt_converter_other)).setText("");
        type(R.id.txt_converter_other, "100");
        assertEquals("£0.86", text(R.id.txt_converter_gbp));
    }

    /** Types the digits one key at a time at the end of the field. */
    private void type(int id, String digits) {
        EditText field = (EditText) field(id);
        for (char c : digits.toCharArray()) {
            // Each append is a separate edit, so a listener on the field sees one digit at a time,
            // as with a keyboard.
            field.append(String.valueOf(c));
        }
    }

    private TextView field(int id) {
        // Looked up again on every call, so it follows the fragment HomeActivityTest.shown returns
        // at that moment; EditText fields come back as TextView and are cast where needed.
        return (TextView) HomeActivityTest.shown(activity).getView().findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }
}
