/*
 * Checks the stores screen under Robolectric: opening it from HomeActivity's drawer, searching by
 * town or by a mock location, and the list and map markers it fills. It also covers the type
 * filter, the details screen and the search history. Each test starts a StubServer and points
 * ServiceUrls at it. The expected counts and names follow from the PLACES and STORES tables in
 * stubserver.LegacyService and its 25-mile search radius. Replies arrive off the main thread, so
 * waitFor sleeps and idles the main looper until a condition holds.
 */
package com.fennelin.tmcplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityTest;
import com.fennelin.tmcplus.activity.StoreInfoActivity;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.util.AppHelper;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoresFragmentTest {
    private StubServer server;
    private HomeActivity activity;
    private StoresFragment stores;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
    }

    @After
    public void tearDown() {
        // Passing null undoes the mock location that withALocationSetTheStoresAroundItAreFound
        // sets.
        LocationServices.getFusedLocationProviderClient(null).setMockLocation(null);
        if (stores != null) {
            // The filter goes back to rb_filter_cash_post, under which the filter test sees all
            // four London stores again.
            stores.onOptionSelected(R.id.rb_filter_cash_post);
        }
        server.stop();
    }

    /** Opens the stores screen from the drawer, as the user does. */
    private void openStores() {
        // Choosing drawer entry 2 is how the stores fragment gets added. stores stays null if the
        // lookup finds nothing, which tearDown checks.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityTest.chooseFromDrawer(activity, 2);
        stores = (StoresFragment) activity.getSupportFragmentManager().findFragmentByTag(StoresFragment.TAG4);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the stores' request is answered (bounded). */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms real sleep followed by an idle, about 5 s in all, before the
        // timed-out assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private StoreListFragment list() {
        return (StoreListFragment) activity.getSupportFragmentManager().findFragmentByTag(StoreListFragment.TAG);
    }

    private GoogleMap map() {
        ProgressFragment map = (ProgressFragment) activity.getSupportFragmentManager().findFragmentByTag(ProgressFragment.TAG);
        return (GoogleMap) ((ViewGroup) map.getView()).getChildAt(0);
    }

    private void search(String text) {
        stores.searchInput.setText(text);
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, so the field's editor
        // action handling runs as it would for a user.
        stores.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void chooseFilter(int optionId) {
        activity.findViewById(R.id.btn_stores_filter).performClick();
        // The filter options live in a popup window, reached through the application's latest
        // popup instead of the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchByTownListsAndMapsNearestStoresFiltersAndOpensDetails() throws Exception {
        openStores();
        // London resolves to 51.5014, -0.1419 in LegacyService. The four London stores lie within
        // 25 miles and the other towns' stores lie far beyond, hence the count of 4 below.
        search("London");
        waitFor(() -> list().getListAdapter().getCount() > 0);

        int count = list().getListAdapter().getCount();
        assertEquals(4, count);
        assertEquals(count, map().getMarkers().size());
        double previous = 0;
        for (int i = 0; i < count; i++) {
            double distance = ((Address) list().getListAdapter().getItem(i)).optDouble("Distance");
            // Starting from 0, distances must never fall from one row to the next.
            assertTrue(distance >= previous);
            previous = distance;
        }
        View firstRow = list().getListAdapter().getView(0, null, list().getListView());
        assertEquals(activity.getString(R.string.str_snippet, ((Address) list().getListAdapter().getItem(0)).optDouble("Distance")),
                text(firstRow, R.id.txt_store_distance));

        chooseFilter(R.id.rb_filter_cash_machine);
        // Of the four London stores, only Victoria Station Cash Machine has item type 2, so one
        // row and one marker remain.
        assertEquals(1, list().getListAdapter().getCount());
        Address cashMachine = (Address) list().getListAdapter().getItem(0);
        assertEquals(2, cashMachine.optInt("ItemType"));
        assertEquals(1, map().getMarkers().size());

        // The footer below the list is no store: a tap on it is ignored.
        list().getListView().performItemClick(null, 1, 1);
        list().getListView().performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The controller is kept so that the details screen can be recreated below.
        ActivityController<StoreInfoActivity> infoScreen = Robolectric.buildActivity(StoreInfoActivity.class, details).setup();
        StoreInfoActivity info = infoScreen.get();
        idle();
        assertEquals(cashMachine.getTitle(), text(info.getWindow().getDecorView(), R.id.txt_store_info_drawer_type));
        assertEquals(cashMachine.getAddressLine1() + "\n" + cashMachine.getPostCode(),
                text(info.getWindow().getDecorView(), R.id.txt_store_info_drawer_address));
        // The looper clock moves on a second before the store map is read, so work posted with a
        // delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        GoogleMap storeMap = (GoogleMap) info.getSupportFragmentManager().findFragmentByTag(StoreMapFragment.TAG).getView();
        assertEquals(1, storeMap.getMarkers().size());
        assertEquals(14.0f, storeMap.getCameraPosition().zoom, 0);

        // Turning the screen rebuilds the details from the same store.
        info = infoScreen.recreate().get();
        // The rebuilt activity must show the same store title as the first one.
        idle();
        assertEquals(cashMachine.getTitle(), text(info.getWindow().getDecorView(), R.id.txt_store_info_drawer_type));
    }

    @Test
    public void withALocationSetTheStoresAroundItAreFound() throws Exception {
        Location here = new Location("test");
        here.setLatitude(53.4808);
        here.setLongitude(-2.2426);
        // This point lies in Manchester. Market Street Cash Machine is about 0.15 miles away and
        // Manchester Piccadilly Post Office about 0.23 miles. Birmingham's store, the next
        // nearest, is about 70 miles off, beyond the 25-mile radius.
        LocationServices.getFusedLocationProviderClient(null).setMockLocation(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        openStores();
        waitFor(() -> list().getListAdapter().getCount() > 0);

        assertEquals(2, list().getListAdapter().getCount());
        assertEquals(2, map().getMarkers().size());
        // Market Street comes first because it is the nearer of the two.
        assertEquals("Market Street Cash Machine", ((Address) list().getListAdapter().getItem(0)).getTitle());
    }

    @Test
    public void emptySearchIsNotSentAndUnknownPlaceShowsNoResultMessage() throws Exception {
        openStores();
        search("");
        // An empty search queues no request.
        assertTrue(stores.pendingRequests.isEmpty());

        // Atlantis matches no place name or postcode in LegacyService, whose reply message reads
        // "We could not find Atlantis".
        search("Atlantis");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CustomDialogFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CustomDialogFragment.TAG);
        assertTrue(containsText(dialog.getDialog().getWindow().getDecorView(), "We could not find Atlantis"));
        assertEquals(0, list().getListAdapter().getCount());
    }

    @Test
    public void filterKeepsOnlyTheChosenTypeAndAllForCashAndPost() throws Exception {
        openStores();
        search("London");
        waitFor(() -> list().getListAdapter().getCount() > 0);

        chooseFilter(R.id.rb_filter_post_office);
        // Westminster Post Office is the only London store of item type 3.
        assertEquals(1, list().getListAdapter().getCount());
        assertEquals(3, ((Address) list().getListAdapter().getItem(0)).optInt("ItemType"));

        chooseFilter(R.id.rb_filter_cash_post);
        // Cash and post office brings back all four London stores, of types 1, 2 and 3.
        assertEquals(4, list().getListAdapter().getCount());
    }

    @Test
    public void eachSearchedTermIsRememberedOnceAndReadBack() throws Exception {
        // An empty history file reads as no searches.
        RuntimeEnvironment.getApplication().openFileOutput("previous_searches.txt", 0).close();
        // The history file was just truncated to zero bytes, so the fragment must start with no
        // searches.
        openStores();
        assertTrue(stores.searchHistory.isEmpty());
        search("London");
        waitFor(() -> list().getListAdapter().getCount() > 0);
        search("Manchester");
        // Manchester finds two stores, Piccadilly Post Office and Market Street Cash Machine, so
        // the count changing to 2 shows that its reply arrived.
        waitFor(() -> list().getListAdapter().getCount() == 2);
        search("London");
        // The repeated London search is awaited as the third pending request, with the count back
        // at 4.
        waitFor(() -> stores.pendingRequests.size() == 3 && list().getListAdapter().getCount() == 4);

        // London, searched twice, is kept once in first-searched order, both in the file and in
        // the fragment's list.
        assertEquals(Arrays.asList("London", "Manchester"), AppHelper.readPreviousSearches());
        assertEquals(Arrays.asList("London", "Manchester"), stores.searchHistory);
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
