/*
 * Builds and holds the object graph that supplies presenters and system services to the app's
 * activities and fragments. The constructor reads four modules and a parent DataComponent from a
 * Builder. From them it creates three shared inputs: a lazy data-store provider and two factories
 * from ApplyCardModule. It then wires presenter factories for the screens, each wrapped by a
 * module factory and Dagger's DoubleCheck, so the first get() creates the object and later calls
 * return that same object. Each inject method passes the matching provider's value to that
 * screen's members injector. The three address-entry screens instead assemble their presenter
 * inline on every call.
 */
package com.fennelin.tmcplus.component;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityMembersInjector;
import com.fennelin.tmcplus.activity.tmcselection.TMCSelectionActivity;
import com.fennelin.tmcplus.activity.tmcselection.TMCSelectionActivity_MembersInjector;
import com.fennelin.tmcplus.activity.tmcselection.TmcSelectionContract;
import com.fennelin.tmcplus.activity.tmcselection.TmcSelectionPresenterImpl_Factory;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.FingerprintDialogFragment;
import com.fennelin.tmcplus.fragment.FingerprintAuthDialogFragment_Factory;
import com.fennelin.tmcplus.fragment.FingerprintAuthDialogFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.LoginFragment;
import com.fennelin.tmcplus.fragment.LoginFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentContract;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentFragment;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsContract;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsFragment;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.address.AddressListContract;
import com.fennelin.tmcplus.fragment.applycard.address.AddressListDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.address.AddressListDialogFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.address.AddressListPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.address.AddressLookupFragment;
import com.fennelin.tmcplus.fragment.applycard.address.AddressLookupFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.address.AddressSearchPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressFragment;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressFragment;
import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressPresenterImpl;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompleteContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompleteFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompletePresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderFinalisingContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderFinalisingFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderFinalisingFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingModel_Factory;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingPresenter_Factory;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentPresenter_Factory;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsContract;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeContract;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeDialogFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypePresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.customer.ProgressContract;
import com.fennelin.tmcplus.fragment.applycard.customer.SubmitDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.SubmitDetailsFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.customer.SubmitDetailsPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompleteFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompletePresenter_Factory;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationContract;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressContract;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressPresenter_Factory;
import com.fennelin.tmcplus.fragment.applycard.idscan.IdScanContract;
import com.fennelin.tmcplus.fragment.applycard.idscan.IdScanPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedContract;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedPresenter_Factory;
import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuideContract;
import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuideFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuideFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuidePresenter_Factory;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardContract;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardPresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideContract;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideFragment_MembersInjector;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuidePresenterImpl_Factory;
import com.fennelin.tmcplus.fragment.applycard.topup.AddTopUpFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AddTopUpMembersInjector;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpPresenterFactory;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodeContract;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodeDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodeDialogInjector;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodePresenterFactory;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyContract;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyInjector;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyPresenterFactory;
import com.fennelin.tmcplus.fragment.applycard.topup.FxRatePresenterFactory;
import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderContract;
import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderInjector;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpPresenterFactory2;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpContract;
import com.fennelin.tmcplus.fragment.applycard.topup.FxRateContract;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpGuideFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpGuideFragmentMembersInjector;
import com.fennelin.tmcplus.injection.AcceptanceFactory;
import com.fennelin.tmcplus.injection.AcceptancePresenterFactory;
import com.fennelin.tmcplus.injection.ActivityModule;
import com.fennelin.tmcplus.injection.AddressFactory;
import com.fennelin.tmcplus.injection.AddressPresenterFactory;
import com.fennelin.tmcplus.injection.AddressStepFactory;
import com.fennelin.tmcplus.injection.ApplicationContextFactory;
import com.fennelin.tmcplus.injection.ApplyCardAddressFactory;
import com.fennelin.tmcplus.injection.ApplyCardCustomerFactory;
import com.fennelin.tmcplus.injection.ApplyCardModule;
import com.fennelin.tmcplus.injection.ApplyCardTopUpFactory;
import com.fennelin.tmcplus.injection.ApplyCardTopUpViewFactory;
import com.fennelin.tmcplus.injection.ConfirmFactory;
import com.fennelin.tmcplus.injection.ConfirmStepFactory;
import com.fennelin.tmcplus.injection.ConfirmSummaryFactory;
import com.fennelin.tmcplus.injection.ConfirmTermsFactory;
import com.fennelin.tmcplus.injection.CustomerInteractorFactory;
import com.fennelin.tmcplus.injection.CustomerPresenterFactory;
import com.fennelin.tmcplus.injection.EkycFactory;
import com.fennelin.tmcplus.injection.EkycStepFactory;
import com.fennelin.tmcplus.injection.IdScanFactory;
import com.fennelin.tmcplus.injection.InputMethodManagerFactory;
import com.fennelin.tmcplus.injection.IntroFactory;
import com.fennelin.tmcplus.injection.IntroStepFactory;
import com.fennelin.tmcplus.injection.LocalBroadcastManagerFactory;
import com.fennelin.tmcplus.injection.PaymentFactory;
import com.fennelin.tmcplus.injection.PaymentPresenterFactory;
import com.fennelin.tmcplus.injection.ProvidedObjectFactory;
import com.fennelin.tmcplus.injection.SimpleProviderFactory;
import com.fennelin.tmcplus.injection.SupportModule;
import com.fennelin.tmcplus.injection.TmcSelectionPresenterFactory;
import com.fennelin.tmcplus.injection.TopUpFactory;
import com.fennelin.tmcplus.injection.TopUpScreenFactory;
import com.fennelin.tmcplus.util.FingerprintUiHandler;

import javax.inject.Provider;

/**
 * Every public method here is an override of ViewInjectorComponent except the static builder(). To
 * add a screen, add a provider field, wire it in the constructor and add an inject method.
 */
public final class DaggerAppComponent implements ViewInjectorComponent {
    /**
     * Cached InputMethodManager source. It is assigned in the constructor from networkModule and
     * the shared context, and it is read only when inject(PasscodeFragment) fills its fingerprint
     * dialog.
     */
    private Provider<InputMethodManager> inputMethodManagerProvider;

    /**
     * Application context, cached by DoubleCheck so that the fingerprint and input-method
     * factories both build from one Context instance rather than each getting their own.
     */
    private Provider<Context> contextProvider;

    /**
     * Declared as a FingerprintManagerCompat provider. Whatever its factory yields on the first
     * get() is reused by every later get() for as long as this component lives.
     */
    private Provider<android.support.v4.hardware.fingerprint.FingerprintManagerCompat> fingerprintManagerProvider;

    /**
     * Parent DataComponent. getDataStore() and the three address-screen injects dereference it
     * directly, so it must be non-null before any of them run, or they fail with
     * NullPointerException.
     */
    private DataComponent parentComponent;

    /**
     * Wiring runs in dependency order: each presenter factory below takes dataComponentProvider,
     * schedulerProviderFactory and compositeDisposableFactory, so those three must be assigned before the first
     * factory. Moving a factory above them would hand it null. All Builder fields are read here,
     * so they must be set before builder() results reach this constructor.
     */
    public DaggerAppComponent(
            Builder builder,
            byte unused) {

        // The same DataComponent is also wrapped in DataComponentProvider below, so the eager
        // getDataStore() calls and the lazy provider both read from one source.
        parentComponent = builder.dataComponentBuilder;
        // contextProvider must exist before fingerprintManagerProvider and
        // inputMethodManagerProvider, because both factories take it as an argument.
        contextProvider = dagger.internal.DoubleCheck.provider(ApplicationContextFactory.create(
                builder.appModule));

        // Built from LocalBroadcastManagerFactory, using the network module and the application
        // context. The same provider feeds HomeActivity, LoginFragment, the fingerprint listener
        // and PasscodeFragment.
        fingerprintManagerProvider = dagger.internal.DoubleCheck.provider(
                LocalBroadcastManagerFactory.create(
                        builder.networkModule,
                        contextProvider));

        // Wraps the parent instead of reading the store now. getDataStore() is therefore deferred
        // until a presenter is first built, and its result is null-checked each time.
        this.dataComponentProvider = new DataComponentProvider(builder.dataComponentBuilder);
        // Both of these factories are built from ApplyCardModule. Together with the data provider
        // above, they form the three arguments that every presenter factory below receives, in
        // this order.
        this.schedulerProviderFactory = SimpleProviderFactory.create(builder.mainModuleBuilder);
        this.compositeDisposableFactory = ProvidedObjectFactory.create(builder.mainModuleBuilder);
        // Unscoped factory. It becomes a single shared presenter only once the next step wraps it;
        // injecting from this field directly would skip that caching.
        this.tmcSelectionPresenter =
                TmcSelectionPresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        // DoubleCheck memoises what the module factory returns. The first
        // inject(TMCSelectionActivity) creates the presenter, and every later inject on this
        // component receives that same instance.
        this.tmcSelectionPresenterProvider =
                dagger.internal.DoubleCheck.provider(TmcSelectionPresenterFactory.create(
                        builder.mainModuleBuilder, tmcSelectionPresenter));

        // This is placed after the presenters' shared inputs, but it depends only on networkModule
        // and contextProvider. Its position matters only in that contextProvider must already be
        // assigned.
        this.inputMethodManagerProvider =
                dagger.internal.DoubleCheck.provider(InputMethodManagerFactory.create(
                        builder.networkModule,
                        contextProvider));

        // Paired with IntroFactory at the next step; the cached result is handed to
        // GetStartedFragment.
        this.getStartedPresenter =
                GetStartedPresenter_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.getStartedPresenterProvider =
                dagger.internal.DoubleCheck.provider(IntroFactory.create(
                        builder.mainModuleBuilder, getStartedPresenter));

        // Paired with IntroStepFactory. The resulting provider goes to PhotoIDGuideFragment,
        // separate from the GetStarted presenter even though both use intro module factories.
        this.photoIdGuidePresenter =
                PhotoIDGuidePresenter_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.photoIdGuidePresenterProvider =
                dagger.internal.DoubleCheck.provider(IntroStepFactory.create(
                        builder.mainModuleBuilder, photoIdGuidePresenter));

        // The IdScan presenter factory. Its cached provider is what ReadyWithIDFragment receives;
        // no screen named after IdScan is injected in this component.
        this.readyWithIdPresenter =
                IdScanPresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.readyWithIdPresenterProvider =
                dagger.internal.DoubleCheck.provider(IdScanFactory.create(
                        builder.mainModuleBuilder, readyWithIdPresenter));

        // The field is named idDocumentTypePresenter, but it holds the IdDocumentType presenter
        // factory. Its provider is injected into IdDocumentTypeDialogFragment.
        this.idDocumentTypePresenter =
                IdDocumentTypePresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.idDocumentTypePresenterProvider =
                dagger.internal.DoubleCheck.provider(CustomerInteractorFactory.create(
                        builder.mainModuleBuilder, idDocumentTypePresenter));

        // Confirm-personal-details presenter. It is wrapped by ApplyCardCustomerFactory and
        // injected into ConfirmPersonalDetailsFragment.
        this.personalDetailsPresenter =
                ConfirmPersonalDetailsPresenterImpl_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.personalDetailsPresenterProvider =
                dagger.internal.DoubleCheck.provider(ApplyCardCustomerFactory.create(
                        builder.mainModuleBuilder, personalDetailsPresenter));

        // Keeps the ApplyCardModule in a field. The surrounding steps still read the same module
        // object directly through builder.mainModuleBuilder.
        this.mainModule = builder.mainModuleBuilder;
        // It serves AddressListDialogFragment, not AddressLookupFragment.
        this.addressListPresenter =
                AddressListPresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        // Wrapped by AddressPresenterFactory. This is the only address presenter held in a cached
        // provider; the lookup, manual and scan-ID address screens build theirs inside their
        // inject methods.
        this.addressListPresenterProvider =
                dagger.internal.DoubleCheck.provider(AddressPresenterFactory.create(
                        builder.mainModuleBuilder, addressListPresenter));

        // It is used by SubmitDetailsFragment through the ProgressContract presenter type.
        this.submitDetailsPresenter =
                SubmitDetailsPresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        // CustomerPresenterFactory wraps it. The provider's type uses the ProgressContract
        // presenter and view, which is what SubmitDetailsFragment_MembersInjector.setPresenter
        // takes.
        this.submitDetailsPresenterProvider =
                dagger.internal.DoubleCheck.provider(CustomerPresenterFactory.create(
                        builder.mainModuleBuilder, submitDetailsPresenter));

        // Progress screen of the eKYC step, paired with EkycStepFactory. The completion screen
        // below uses EkycFactory instead.
        this.kycProgressPresenter =
                KYCVerificationProgressPresenter_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.kycProgressPresenterProvider =
                dagger.internal.DoubleCheck.provider(EkycStepFactory.create(
                        builder.mainModuleBuilder, kycProgressPresenter));

        // Completion presenter. Its cached provider goes to KYCVerificationCompleteFragment
        // through setPresenter.
        this.kycCompletePresenter =
                KYCVerificationCompletePresenter_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.kycCompletePresenterProvider =
                dagger.internal.DoubleCheck.provider(EkycFactory.create(
                        builder.mainModuleBuilder, kycCompletePresenter));

        // paymentGuidePresenterProvider is injected into PaymentGuideFragment, and
        // addPaymentCardPresenterProvider into AddPaymentCardFragment.
        this.paymentGuidePresenter =
                PaymentGuidePresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.paymentGuidePresenterProvider =
                dagger.internal.DoubleCheck.provider(PaymentFactory.create(
                        builder.mainModuleBuilder, paymentGuidePresenter));

        // Wrapped by PaymentPresenterFactory, while the guide presenter above uses PaymentFactory.
        // The two payment screens therefore hold distinct cached presenters.
        this.addPaymentCardPresenter =
                AddPaymentCardPresenterImpl_Factory.create(
                        dataComponentProvider,
                        schedulerProviderFactory,
                        compositeDisposableFactory);

        this.addPaymentCardPresenterProvider =
                dagger.internal.DoubleCheck.provider(PaymentPresenterFactory.create(
                        builder.mainModuleBuilder, addPaymentCardPresenter));

        // Terms go through AcceptancePresenterFactory and marketing consent through
        // AcceptanceFactory. Each acceptance screen gets its own cached presenter.
        this.termsConditionsPresenter =
                TermsConditionsPresenterImpl_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.termsConditionsPresenterProvider =
                dagger.internal.DoubleCheck.provider(AcceptancePresenterFactory.create(
                        builder.mainModuleBuilder, termsConditionsPresenter));

        this.marketingConsentPresenter =
                MarketingConsentPresenterImpl_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.marketingConsentPresenterProvider =
                dagger.internal.DoubleCheck.provider(AcceptanceFactory.create(
                        builder.mainModuleBuilder, marketingConsentPresenter));

        // Built by FxRatePresenterFactory and typed as an FxRateContract presenter. It is stored
        // under topUpGuide names and is what TopUpGuideFragment receives.
        this.topUpGuidePresenter =
                FxRatePresenterFactory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.topUpGuidePresenterProvider =
                dagger.internal.DoubleCheck.provider(TopUpScreenFactory.create(
                        builder.mainModuleBuilder, topUpGuidePresenter));

        // This TopUpPresenterFactory is the one imported from the topup package. It builds the
        // presenter later given to AddTopUpFragment.
        this.addTopUpPresenter =
                TopUpPresenterFactory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        // Written fully qualified because the simple name TopUpPresenterFactory is already taken
        // by the topup-package import used one step above. These are two different classes.
        this.addTopUpPresenterProvider =
                dagger.internal.DoubleCheck.provider(com.fennelin.tmcplus.injection.TopUpPresenterFactory.create(
                        builder.mainModuleBuilder, addTopUpPresenter));

        // ApplyCodeDialogFragment's presenter, wrapped by ApplyCardTopUpViewFactory.
        this.applyCodePresenter =
                ApplyCodePresenterFactory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.applyCodePresenterProvider =
                dagger.internal.DoubleCheck.provider(ApplyCardTopUpViewFactory.create(
                        builder.mainModuleBuilder, applyCodePresenter));

        // AvailableCurrencyFragment's presenter, wrapped by ApplyCardTopUpFactory.
        this.currencyPresenter =
                AvailableCurrencyPresenterFactory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.currencyPresenterProvider =
                dagger.internal.DoubleCheck.provider(ApplyCardTopUpFactory.create(
                        builder.mainModuleBuilder, currencyPresenter));

        // Built by TopUpPresenterFactory2 and wrapped by TopUpFactory. The provider serves
        // ReviewOrderFragment.
        this.reviewOrderPresenter =
                TopUpPresenterFactory2.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.reviewOrderPresenterProvider =
                dagger.internal.DoubleCheck.provider(TopUpFactory.create(
                        builder.mainModuleBuilder, reviewOrderPresenter));

        // The confirm-stage screens use four module factories: ConfirmSummaryFactory for order
        // processing, ConfirmTermsFactory for secure payment, ConfirmStepFactory for finalising
        // and ConfirmFactory for order complete.
        this.orderProcessingPresenter =
                OrderProcessingPresenter_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.orderProcessingPresenterProvider =
                dagger.internal.DoubleCheck.provider(ConfirmSummaryFactory.create(
                        builder.mainModuleBuilder, orderProcessingPresenter));

        this.securePaymentPresenter =
                SecurePaymentPresenter_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.securePaymentPresenterProvider =
                dagger.internal.DoubleCheck.provider(ConfirmTermsFactory.create(
                        builder.mainModuleBuilder, securePaymentPresenter));

        // OrderFinalisingFragment's presenter comes from OrderProcessingModel_Factory, not from
        // the OrderProcessingPresenter_Factory used two steps above.
        this.orderFinalisingPresenter =
                OrderProcessingModel_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        this.orderFinalisingPresenterProvider =
                dagger.internal.DoubleCheck.provider(ConfirmStepFactory.create(
                        builder.mainModuleBuilder, orderFinalisingPresenter));

        this.orderCompletePresenter =
                OrderCompletePresenterImpl_Factory.create(
                        dataComponentProvider, schedulerProviderFactory, compositeDisposableFactory);

        // Last of 23 presenter providers wrapped in DoubleCheck. Any new one must be added after
        // the three shared inputs, or it receives null arguments.
        this.orderCompletePresenterProvider =
                dagger.internal.DoubleCheck.provider(ConfirmFactory.create(
                        builder.mainModuleBuilder, orderCompletePresenter));
    }

    /**
     * Asks the parent component on every call and caches nothing. A null store is never returned;
     * checkNotNull throws NullPointerException with this message instead.
     */
    @Override
    public final DataManager getDataStore() {
        return dagger.internal.Preconditions.checkNotNull(
                parentComponent.getDataStore(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * HomeActivity receives only the shared cached object from fingerprintManagerProvider.
     * Whichever of the fingerprint-using injects runs first triggers its creation from the
     * context.
     */
    @Override
    public final void inject(HomeActivity homeActivity) {
        HomeActivityMembersInjector.injectMember(
                homeActivity, fingerprintManagerProvider.get());
    }

    /**
     * The first call here builds the presenter. That is also when DataComponentProvider first asks
     * the parent for the data store, so a null store surfaces here rather than at construction.
     */
    @Override
    public final void inject(TMCSelectionActivity tMCSelectionActivity) {
        TMCSelectionActivity_MembersInjector.injectPresenter(
                tMCSelectionActivity, tmcSelectionPresenterProvider.get());
    }

    /**
     * Receives the same instance that HomeActivity gets, through the injector's injectField
     * method.
     */
    @Override
    public final void inject(LoginFragment loginFragment) {
        LoginFragment_MembersInjector.injectField(
                loginFragment, fingerprintManagerProvider.get());
    }

    /**
     * Both acceptance injects read cached providers, so repeated injections of a recreated
     * fragment reuse the presenter created the first time.
     */
    @Override
    public final void inject(MarketingConsentFragment marketingConsentFragment) {
        MarketingConsentFragment_MembersInjector.injectPresenter(
                marketingConsentFragment, marketingConsentPresenterProvider.get());
    }

    @Override
    public final void inject(TermsConditionsFragment termsConditionsFragment) {
        TermsConditionsFragment_MembersInjector.injectPresenter(
                termsConditionsFragment, termsConditionsPresenterProvider.get());
    }

    /**
     * Address list dialog: the one address screen served from a cached provider.
     */
    @Override
    public final void inject(AddressListDialogFragment addressListDialogFragment) {
        AddressListDialogFragment_MembersInjector.injectPresenter(
                addressListDialogFragment, addressListPresenterProvider.get());
    }

    /**
     * Assembles the presenter inline instead of reading a cached field. The store is fetched now
     * and fails at once if null. The helper and object come from the static provide methods, and
     * ApplyCardAddressFactory.provideAddress turns the result into the injected presenter. Nothing
     * here keeps that result, so DoubleCheck caching does not apply.
     */
    @Override
    public final void inject(AddressLookupFragment addressLookupFragment) {
        AddressLookupFragment_MembersInjector.injectPresenter(
                addressLookupFragment,
                ApplyCardAddressFactory.provideAddress(
                        AddressSearchPresenterImpl_Factory.create(
                                dagger.internal.Preconditions.checkNotNull(
                                        parentComponent.getDataStore(),
                                        "Cannot return null from a non-@Nullable component method"),
                                SimpleProviderFactory.provideHelper(),
                                ProvidedObjectFactory.provideObject())));
    }

    /**
     * Same inline pattern as the lookup screen, using ManualAddressPresenterImpl_Factory and
     * AddressFactory.provideAddressView. The store is again null-checked on each call.
     */
    @Override
    public final void inject(ManualAddressFragment manualAddressFragment) {
        ManualAddressFragment_MembersInjector.injectPresenter(
                manualAddressFragment,
                AddressFactory.provideAddressView(
                        ManualAddressPresenterImpl_Factory.create(
                                dagger.internal.Preconditions.checkNotNull(
                                        parentComponent.getDataStore(),
                                        "Cannot return null from a non-@Nullable component method"),
                                SimpleProviderFactory.provideHelper(),
                                ProvidedObjectFactory.provideObject())));
    }

    /**
     * Constructs ScanIDAddressPresenterImpl with new, so each inject creates a fresh presenter
     * before AddressStepFactory.provideAddressStep passes it on to the fragment.
     */
    @Override
    public final void inject(ScanIDAddressFragment scanIDAddressFragment) {
        ScanIDAddressFragment_MembersInjector.injectPresenter(
                scanIDAddressFragment,
                AddressStepFactory.provideAddressStep(
                        new ScanIDAddressPresenterImpl<>(
                                dagger.internal.Preconditions.checkNotNull(
                                        parentComponent.getDataStore(),
                                        "Cannot return null from a non-@Nullable component method"),
                                SimpleProviderFactory.provideHelper(),
                                ProvidedObjectFactory.provideObject())));
    }

    /**
     * The four order screens read cached providers. After the first inject, every fragment
     * instance of a given screen receives the same presenter object.
     */
    @Override
    public final void inject(OrderCompleteFragment orderCompleteFragment) {
        OrderCompleteFragment_MembersInjector.injectPresenter(
                orderCompleteFragment, orderCompletePresenterProvider.get());
    }

    @Override
    public final void inject(OrderFinalisingFragment orderFinalisingFragment) {
        OrderFinalisingFragment_MembersInjector.injectPresenter(
                orderFinalisingFragment, orderFinalisingPresenterProvider.get());
    }

    /**
     * Receives the presenter built from OrderProcessingPresenter_Factory and wrapped by
     * ConfirmSummaryFactory.
     */
    @Override
    public final void inject(OrderProcessingFragment orderProcessingFragment) {
        OrderProcessingFragment_MembersInjector.injectPresenter(
                orderProcessingFragment, orderProcessingPresenterProvider.get());
    }

    @Override
    public final void inject(SecurePaymentFragment securePaymentFragment) {
        SecurePaymentFragment_MembersInjector.injectPresenter(
                securePaymentFragment, securePaymentPresenterProvider.get());
    }

    /**
     * Reuses the presenter cached in personalDetailsPresenterProvider.
     */
    @Override
    public final void inject(ConfirmPersonalDetailsFragment confirmPersonalDetailsFragment) {
        ConfirmPersonalDetailsFragment_MembersInjector.injectPresenter(
                confirmPersonalDetailsFragment, personalDetailsPresenterProvider.get());
    }

    /**
     * IdDocumentType dialog: the presenter comes from the CustomerInteractorFactory-wrapped
     * provider.
     */
    @Override
    public final void inject(IdDocumentTypeDialogFragment idDocumentTypeDialogFragment) {
        IdDocumentTypeDialogFragment_MembersInjector.injectPresenter(
                idDocumentTypeDialogFragment, idDocumentTypePresenterProvider.get());
    }

    /**
     * The SubmitDetails and both KYC injectors name their method setPresenter rather than
     * injectPresenter.
     */
    @Override
    public final void inject(SubmitDetailsFragment submitDetailsFragment) {
        SubmitDetailsFragment_MembersInjector.setPresenter(
                submitDetailsFragment, submitDetailsPresenterProvider.get());
    }

    @Override
    public final void inject(KYCVerificationCompleteFragment kYCVerificationCompleteFragment) {
        KYCVerificationCompleteFragment_MembersInjector.setPresenter(
                kYCVerificationCompleteFragment, kycCompletePresenterProvider.get());
    }

    @Override
    public final void inject(KYCVerificationProgressFragment kYCVerificationProgressFragment) {
        KYCVerificationProgressFragment_MembersInjector.setPresenter(
                kYCVerificationProgressFragment, kycProgressPresenterProvider.get());
    }

    /**
     * ReadyWithIDFragment gets the IdScan presenter wired earlier.
     */
    @Override
    public final void inject(ReadyWithIDFragment readyWithIDFragment) {
        ReadyWithIDFragment_MembersInjector.injectPresenter(
                readyWithIDFragment, readyWithIdPresenterProvider.get());
    }

    /**
     * Intro screens: each receives its own cached presenter from the intro providers.
     */
    @Override
    public final void inject(GetStartedFragment getStartedFragment) {
        GetStartedFragment_MembersInjector.injectPresenter(
                getStartedFragment, getStartedPresenterProvider.get());
    }

    @Override
    public final void inject(PhotoIDGuideFragment photoIDGuideFragment) {
        PhotoIDGuideFragment_MembersInjector.injectPresenter(
                photoIDGuideFragment, photoIdGuidePresenterProvider.get());
    }

    /**
     * Receives the presenter wrapped by PaymentPresenterFactory.
     */
    @Override
    public final void inject(AddPaymentCardFragment addPaymentCardFragment) {
        AddPaymentCardFragment_MembersInjector.injectPresenter(
                addPaymentCardFragment, addPaymentCardPresenterProvider.get());
    }

    @Override
    public final void inject(PaymentGuideFragment paymentGuideFragment) {
        // PaymentGuideFragment receives paymentGuidePresenterProvider, which holds the
        // PaymentGuide presenter.
        PaymentGuideFragment_MembersInjector.injectPresenter(
                paymentGuideFragment, paymentGuidePresenterProvider.get());
    }

    /**
     * The top-up screens use injector classes without the _MembersInjector suffix.
     * AddTopUpFragment receives the presenter wrapped by the injection-package
     * TopUpPresenterFactory.
     */
    @Override
    public final void inject(AddTopUpFragment addTopUpFragment) {
        AddTopUpMembersInjector.injectPresenter(
                addTopUpFragment, addTopUpPresenterProvider.get());
    }

    @Override
    public final void inject(ApplyCodeDialogFragment applyCodeDialogFragment) {
        ApplyCodeDialogInjector.injectPresenter(
                applyCodeDialogFragment, applyCodePresenterProvider.get());
    }

    /**
     * Receives the ApplyCardTopUpFactory-wrapped currency presenter.
     */
    @Override
    public final void inject(AvailableCurrencyFragment availableCurrencyFragment) {
        AvailableCurrencyInjector.injectPresenter(
                availableCurrencyFragment, currencyPresenterProvider.get());
    }

    @Override
    public final void inject(ReviewOrderFragment reviewOrderFragment) {
        ReviewOrderInjector.injectPresenter(
                reviewOrderFragment, reviewOrderPresenterProvider.get());
    }

    /**
     * Receives the FxRateContract presenter held under the topUpGuide names.
     */
    @Override
    public final void inject(TopUpGuideFragment topUpGuideFragment) {
        TopUpGuideFragmentMembersInjector.injectPresenter(
                topUpGuideFragment, topUpGuidePresenterProvider.get());
    }

    /**
     * Creates a new fingerprint dialog on every call, fills both of its dependencies, and only
     * then hands it to the fragment. Because the fingerprint provider is DoubleCheck-cached, the
     * manager inside the holder and the one given to the fragment are the same object.
     */
    @Override
    public final void inject(PasscodeFragment passcodeFragment) {
        FingerprintDialogFragment fingerprintDialog = FingerprintAuthDialogFragment_Factory.create();
        // The listener and the passcode fragment's fingerprint manager both come from
        // fingerprintManagerProvider, through two separate get() calls.
        FingerprintAuthDialogFragment_MembersInjector.injectAuthSession(
                fingerprintDialog, new FingerprintUiHandler.ManagerHolder(fingerprintManagerProvider.get()));
        // This is the only read of inputMethodManagerProvider in the component.
        FingerprintAuthDialogFragment_MembersInjector.injectInputMethodManager(
                fingerprintDialog, inputMethodManagerProvider.get());
        // The dialog is already fully injected at this point, so the fragment never holds one with
        // unset dependencies.
        PasscodeFragment_MembersInjector.injectFingerprintDialog(passcodeFragment, fingerprintDialog);
        PasscodeFragment_MembersInjector.injectFingerprintManager(passcodeFragment, fingerprintManagerProvider.get());
    }

    /**
     * Entry point for callers. The returned Builder has all four public fields null until the
     * caller assigns them.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * Lazy source of the data store, shared as the first argument of every presenter factory.
     */
    private DataComponentProvider dataComponentProvider;

    /**
     * Second shared argument of every presenter factory, built from ApplyCardModule.
     */
    private SimpleProviderFactory schedulerProviderFactory;

    /**
     * Third shared argument of every presenter factory, also built from ApplyCardModule.
     */
    private ProvidedObjectFactory compositeDisposableFactory;

    /**
     * The raw per-screen factories are kept so that the cached providers can wrap them. The inject
     * methods never call them directly.
     */
    private TmcSelectionPresenterImpl_Factory tmcSelectionPresenter;

    private Provider<TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView>>
            tmcSelectionPresenterProvider;

    private GetStartedPresenter_Factory getStartedPresenter;

    private Provider<GetStartedContract.Presenter<GetStartedContract.View2>> getStartedPresenterProvider;

    private PhotoIDGuidePresenter_Factory photoIdGuidePresenter;

    private Provider<PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2>> photoIdGuidePresenterProvider;

    private IdScanPresenterImpl_Factory readyWithIdPresenter;

    private Provider<IdScanContract.IdScanPresenter<IdScanContract.IdScanView>> readyWithIdPresenterProvider;

    private IdDocumentTypePresenterImpl_Factory idDocumentTypePresenter;

    private Provider<IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView>>
            idDocumentTypePresenterProvider;

    private ConfirmPersonalDetailsPresenterImpl_Factory personalDetailsPresenter;

    private Provider<ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter<
            ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView>> personalDetailsPresenterProvider;

    /**
     * Same module reference as builder.mainModuleBuilder, assigned in the constructor.
     */
    private ApplyCardModule mainModule;

    private AddressListPresenterImpl_Factory addressListPresenter;

    private Provider<AddressListContract.AddressListPresenter<AddressListContract.AddressListView>>
            addressListPresenterProvider;

    private SubmitDetailsPresenterImpl_Factory submitDetailsPresenter;

    private Provider<ProgressContract.ProgressPresenter<ProgressContract.ProgressView>>
            submitDetailsPresenterProvider;

    private KYCVerificationProgressPresenter_Factory kycProgressPresenter;

    private Provider<KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView>>
            kycProgressPresenterProvider;

    private KYCVerificationCompletePresenter_Factory kycCompletePresenter;

    private Provider<KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView>>
            kycCompletePresenterProvider;

    private PaymentGuidePresenterImpl_Factory paymentGuidePresenter;

    private Provider<PaymentGuideContract.PaymentGuidePresenter<PaymentGuideContract.PaymentGuideView>>
            paymentGuidePresenterProvider;

    private AddPaymentCardPresenterImpl_Factory addPaymentCardPresenter;

    private Provider<AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView>>
            addPaymentCardPresenterProvider;

    private TermsConditionsPresenterImpl_Factory termsConditionsPresenter;

    private Provider<TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView>>
            termsConditionsPresenterProvider;

    private MarketingConsentPresenterImpl_Factory marketingConsentPresenter;

    private Provider<MarketingConsentContract.MarketingConsentPresenter<MarketingConsentContract.MarketingConsentView>>
            marketingConsentPresenterProvider;

    /**
     * Typed by its building class, FxRatePresenterFactory. The provider in the next field is the
     * one injected into TopUpGuideFragment.
     */
    private FxRatePresenterFactory topUpGuidePresenter;

    private Provider<FxRateContract.Presenter<FxRateContract.View>>
            topUpGuidePresenterProvider;

    /**
     * The topup-package TopUpPresenterFactory, not the injection-package class of the same simple
     * name that wraps it.
     */
    private TopUpPresenterFactory addTopUpPresenter;

    private Provider<TopUpContract.Presenter<TopUpContract.View2>>
            addTopUpPresenterProvider;

    private ApplyCodePresenterFactory applyCodePresenter;

    private Provider<ApplyCodeContract.ApplyCodePresenter<ApplyCodeContract.ApplyCodeView>>
            applyCodePresenterProvider;

    private AvailableCurrencyPresenterFactory currencyPresenter;

    private Provider<AvailableCurrencyContract.AvailableCurrencyPresenter<AvailableCurrencyContract.AvailableCurrencyView>>
            currencyPresenterProvider;

    private TopUpPresenterFactory2 reviewOrderPresenter;

    private Provider<ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView>>
            reviewOrderPresenterProvider;

    private OrderProcessingPresenter_Factory orderProcessingPresenter;

    private Provider<OrderProcessingContract.Presenter<OrderProcessingContract.View2>>
            orderProcessingPresenterProvider;

    private SecurePaymentPresenter_Factory securePaymentPresenter;

    private Provider<SecurePaymentContract.Presenter<SecurePaymentContract.View2>>
            securePaymentPresenterProvider;

    /**
     * Holds an OrderProcessingModel_Factory, yet it feeds the OrderFinalising presenter provider.
     */
    private OrderProcessingModel_Factory orderFinalisingPresenter;

    private Provider<OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView>>
            orderFinalisingPresenterProvider;

    private OrderCompletePresenterImpl_Factory orderCompletePresenter;

    private Provider<OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView>>
            orderCompletePresenterProvider;

    // Exposes the parent component's data manager as a provider.
    private static final class DataComponentProvider
            implements Provider {

        /**
         * Stores the component rather than the store itself, so each get() reads the parent's
         * value again.
         */
        private final DataComponent dataComponent;

        /**
         * Accepts whatever DataComponent the builder holds. There is no null check here, so a null
         * parent fails only later, when get() is first called.
         */
        DataComponentProvider(
                DataComponent dataComponent) {

            this.dataComponent = dataComponent;
        }

        /**
         * Raw Provider, so this returns Object, and the factories receiving it get the DataManager
         * untyped. Each call asks the parent again and throws NullPointerException with this
         * message if the store is null.
         */
        @Override
        public final Object get() {
            return dagger.internal.Preconditions.checkNotNull(
                    dataComponent.getDataStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Plain holder of the four inputs the constructor reads. appModule feeds the context,
     * networkModule the fingerprint and input-method providers, mainModuleBuilder every presenter
     * wiring, and dataComponentBuilder the data store.
     */
    public static final class Builder {
        public ActivityModule appModule;
        public SupportModule networkModule;
        public ApplyCardModule mainModuleBuilder;
        public DataComponent dataComponentBuilder;

        /**
         * Private, so code outside the package can obtain a Builder only through
         * DaggerAppComponent.builder().
         */
        private Builder() {

        }

        /**
         * The byte is ignored. This package-visible overload just forwards to the private
         * constructor, and it is what builder() calls.
         */
        Builder(byte unused) {
            this();
        }

    }
}
