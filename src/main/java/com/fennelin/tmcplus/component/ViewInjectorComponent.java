/*
 * Dagger component that fills the @Inject members of the app's activities and fragments. It takes
 * a built DataComponent as a dependency, so the DataManager that component exposes can be injected
 * here alongside the bindings from the activity, apply-card and support modules. A screen's
 * injected fields stay unset until its matching inject overload has been called. Because the
 * interface also extends DataComponent, it re-exposes getDataStore, and Dagger satisfies that from
 * the dependency.
 */
package com.fennelin.tmcplus.component;

import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.tmcselection.TMCSelectionActivity;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentFragment;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsFragment;
import com.fennelin.tmcplus.fragment.applycard.address.AddressListDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.address.AddressLookupFragment;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressFragment;
import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderFinalisingFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.SubmitDetailsFragment;
import com.fennelin.tmcplus.fragment.LoginFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressFragment;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuideFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AddTopUpFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.ApplyCodeDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpGuideFragment;
import com.fennelin.tmcplus.injection.ActivityModule;
import com.fennelin.tmcplus.injection.ApplyCardModule;
import com.fennelin.tmcplus.injection.SupportModule;

import dagger.Component;

/**
 * Listing DataComponent under dependencies means the generated builder must be handed a built
 * DataComponent instance. Its provision methods then act as bindings here, and the three modules
 * add the view-level ones.
 */
@Component(dependencies = DataComponent.class, modules = {
        ActivityModule.class,
        ApplyCardModule.class,
        SupportModule.class,
})
public interface ViewInjectorComponent extends DataComponent {

    // Members injection is resolved on the declared parameter type. A subclass passed to one of
    // these overloads gets only the fields that the declared type has, so each new screen with
    // @Inject fields needs its own overload here.
    void inject(HomeActivity activity);
    void inject(LoginFragment fragment);
    void inject(PasscodeFragment fragment);
    void inject(TMCSelectionActivity activity);

    // The overloads from here down cover the card application screens, grouped by their fragment
    // packages: acceptance, address, confirm, customer, ekyc, idscan, intro, payment and topup.
    void inject(MarketingConsentFragment fragment);
    void inject(TermsConditionsFragment fragment);
    void inject(AddressListDialogFragment fragment);
    void inject(AddressLookupFragment fragment);
    void inject(ManualAddressFragment fragment);
    void inject(ScanIDAddressFragment fragment);
    void inject(OrderCompleteFragment fragment);
    void inject(OrderFinalisingFragment fragment);
    void inject(OrderProcessingFragment fragment);
    void inject(SecurePaymentFragment fragment);
    void inject(ConfirmPersonalDetailsFragment fragment);
    void inject(IdDocumentTypeDialogFragment fragment);
    void inject(SubmitDetailsFragment fragment);
    void inject(KYCVerificationCompleteFragment fragment);
    void inject(KYCVerificationProgressFragment fragment);
    void inject(ReadyWithIDFragment fragment);
    void inject(GetStartedFragment fragment);
    void inject(PhotoIDGuideFragment fragment);
    void inject(AddPaymentCardFragment fragment);
    void inject(PaymentGuideFragment fragment);
    void inject(AddTopUpFragment fragment);
    void inject(ApplyCodeDialogFragment fragment);
    void inject(AvailableCurrencyFragment fragment);
    void inject(ReviewOrderFragment fragment);
    void inject(TopUpGuideFragment fragment);
}
