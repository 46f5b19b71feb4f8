/*
 * Drives the success path of the consent flow. When an instance is the success listener of a
 * consent info update, onConsentInfoUpdateSuccess loads the form only if one is available, with a
 * new instance and a ConsentErrorCallback as the load listeners; otherwise it completes at once.
 * onConsentFormLoadSuccess shows the form only when the status is 2 and leaves the dismissal to
 * ConsentDismissCallback.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import callbacks.ConsentCallback;
import runtime.Checks;

/**
 * One class serves as the info-update success listener and the form-load success listener, so its
 * three fields are untyped and each entry point casts them to the types it needs.
 */
public final class ConsentFlowCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final Object activity;
    public final Object callback;
    public final Object consentInformation;

    public ConsentFlowCallback(Object consentInformation, Object activity, Object callback) {
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentInformation consentInformation = (ConsentInformation) this.consentInformation;
        Activity activity = (Activity) this.activity;
        ConsentCallback callback = (ConsentCallback) this.callback;
        Checks.checkParameter(consentInformation, "$consentInformation");
        Checks.checkParameter(activity, "$this_loadConsentForm");
        Checks.concat(consentInformation.getConsentStatus(), "loadConsentForm: consentStatus: ");
        // 2 is ConsentStatus.REQUIRED; for any other status the form is not shown and the callback
        // completes immediately.
        if (consentInformation.getConsentStatus() == 2) {
            form.show(activity, new ConsentDismissCallback(callback, consentInformation));
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInformation = (ConsentInformation) this.consentInformation;
        Activity activity = (Activity) this.activity;
        ConsentCallback callback = (ConsentCallback) this.callback;
        Checks.checkParameter(activity, "$this_requestConsentInfoUpdate");
        if (consentInformation.isConsentFormAvailable()) {
            // The same three values go to a new instance, which then receives
            // onConsentFormLoadSuccess.
            UserMessagingPlatform.loadConsentForm(activity, new ConsentFlowCallback(consentInformation, activity, callback), new ConsentErrorCallback(callback));
        } else if (callback != null) {
            callback.onComplete();
        }
    }
}
