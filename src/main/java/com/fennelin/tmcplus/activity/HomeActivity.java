package com.fennelin.tmcplus.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.Fragment;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.activity.tmcselection.TMCSelectionActivity;
import com.fennelin.tmcplus.data.adapters.NavigationMenuAdapter;
import com.fennelin.tmcplus.data.model.CodedValue;
import com.fennelin.tmcplus.data.model.FaqItem;
import com.fennelin.tmcplus.fragment.ContactFragment;
import com.fennelin.tmcplus.fragment.ContactUsFragment;
import com.fennelin.tmcplus.fragment.CurrencyConverterFragment;
import com.fennelin.tmcplus.fragment.FaqContentFragment;
import com.fennelin.tmcplus.fragment.FaqListFragment;
import com.fennelin.tmcplus.fragment.LoginFragment;
import com.fennelin.tmcplus.fragment.MyCardsFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.fragment.PinHelpFragment;
import com.fennelin.tmcplus.fragment.StoresFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LocationStateMonitor;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.inject.Inject;

/**
 * The launcher: a navigation drawer over content_frame, which shows the login screen, the passcode
 * screen or the cards (showMyCardsOrLogin), and the drawer's other screens.
 */
public class HomeActivity extends BaseActivity implements LoginFragment.LoginListener,
        PasscodeFragment.PasscodeListener, MyCardsFragment.OnMyCardsResumedListener,
        FaqListFragment.FaqSelectionListener, AdapterView.OnItemClickListener, LocationStateMonitor.HomeKeyListener {

    private static final String KEY_NAME = "tmcplus_fingerprint_key";
    private static final String MY_CARDS_TAG = "Grapple.MyCardsFragment";
    private static final String FAQ_TAG = "faq";

    /** Prepared by initCipher; the fingerprint dialog wraps it in its crypto object. */
    public Cipher cipher;

    @Inject FingerprintManagerCompat fingerprintManager;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private LocationStateMonitor homeKeyMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getActivityComponent().inject(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new NavigationMenuAdapter(this, buildMenu()));
        drawerList.setOnItemClickListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.str_menu_open, R.string.str_menu_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        homeKeyMonitor = new LocationStateMonitor(this);
        homeKeyMonitor.listener = this;
        homeKeyMonitor.receiver = homeKeyMonitor.new SystemDialogReceiver();
        registerReceiver(homeKeyMonitor.receiver, homeKeyMonitor.filter);

        if (savedInstanceState == null) {
            showMyCardsOrLogin();
        }
    }

    /**
     * Menu rows by position: the positions are the ids of AppHelper.setMenuTitle, and
     * NavigationMenuAdapter enables row 5 only when unlocked and row 6 only with a registered card.
     */
    private List<CodedValue> buildMenu() {
        List<CodedValue> menu = new ArrayList<>();
        menu.add(new CodedValue(getString(R.string.str_menu_header_services)));
        menu.add(new CodedValue(getString(R.string.str_menu_home), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_locate), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_currency_converter), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_header_account)));
        menu.add(new CodedValue(getString(R.string.str_menu_mycards), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_log_off), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_header_help)));
        menu.add(new CodedValue(getString(R.string.str_menu_faqs), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_card_pin), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_header_about)));
        menu.add(new CodedValue(getString(R.string.str_menu_apply), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_end_user_agreement), R.drawable.ic_menu_item));
        menu.add(new CodedValue(getString(R.string.str_menu_contact_us), R.drawable.ic_menu_item));
        return menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!view.isEnabled()) {
            return; // a row that NavigationMenuAdapter greys (item_navigation_menu_disabled) does nothing
        }
        switch (position) {
            case 1:
                showMyCardsOrLogin();
                break;
            case 2:
                StoresFragment stores = new StoresFragment();
                stores.setHasOptionsMenu(true);
                show(stores, StoresFragment.TAG4);
                break;
            case 3:
                show(CurrencyConverterFragment.newInstance(), CurrencyConverterFragment.TAG);
                break;
            case 5:
                show(MyCardsFragment.newInstance(""), MY_CARDS_TAG);
                break;
            case 6:
                AppInfoPrefs.setPasscodeChecked(this, false);
                showMyCardsOrLogin();
                break;
            case 8:
                show(new FaqListFragment(), FAQ_TAG);
                break;
            case 9:
                show(new PinHelpFragment(), PinHelpFragment.TAG);
                break;
            case 11:
                startActivity(TMCSelectionActivity.newIntent(this));
                break;
            case 12:
                show(new ContactFragment(), ContactFragment.TAG);
                break;
            case 13:
                show(new ContactUsFragment(), ContactUsFragment.TAG);
                break;
            default:
                return;
        }
        AppHelper.setMenuTitle(this, position);
        drawerLayout.closeDrawer(drawerList);
    }

    private void show(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, tag).commit();
    }

    /**
     * No registered card: the login screen. A registered card not yet unlocked: the passcode
     * screen. Otherwise the cards.
     */
    public void showMyCardsOrLogin() {
        setTitle(R.string.app_name);
        getSupportFragmentManager().popBackStack();
        if (!AppInfoPrefs.isCardRegistered(this)) {
            show(LoginFragment.newInstance(), LoginFragment.TAG2);
        } else if (!AppInfoPrefs.isPasscodeChecked(this)) {
            show(PasscodeFragment.newInstance(2, ""), PasscodeFragment.TAG3);
        } else {
            show(MyCardsFragment.newInstance(""), MY_CARDS_TAG);
        }
    }

    @Override
    public void onLoggedIn() {
        showMyCardsOrLogin();
    }

    /** The passcode was confirmed by the server: show the cards of the account it sent. */
    @Override
    public void onPasscodeEntered(String accountJson) {
        AppInfoPrefs.setPasscodeChecked(this, true);
        show(MyCardsFragment.newInstance(accountJson), MY_CARDS_TAG);
    }

    @Override
    public void onResetPasscode() {
        show(LoginFragment.newResetPasscodeInstance(), LoginFragment.TAG2);
    }

    @Override
    public void onMyCardsResumed() {
        ((NavigationMenuAdapter) drawerList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onRefreshRequested() {
        show(MyCardsFragment.newInstance(""), MY_CARDS_TAG);
    }

    @Override
    public void onFaqSelected(FaqItem item) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, FaqContentFragment.newInstance(item))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Creates the fingerprint key in the Android key store if needed and prepares the cipher with
     * it; false when the key store or the key can't be used.
     */
    public boolean initCipher() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Leaving the app with the home key locks it: the passcode is asked again on return. */
    @Override
    public void onHomeKeyPressed() {
        AppInfoPrefs.setPasscodeChecked(this, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppInfoPrefs.isCardRegistered(this) && !AppInfoPrefs.isPasscodeChecked(this)
                && getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyCardsFragment) {
            showMyCardsOrLogin();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(homeKeyMonitor.receiver);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
