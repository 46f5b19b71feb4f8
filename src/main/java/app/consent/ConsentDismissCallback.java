/*
 * Handles dismissal of the consent form that ConsentFlowCallback shows and decides whether to
 * report completion. A dismissal with a FormError calls the callback whenever one is given. A
 * clean dismissal calls it only if the consent status has become 3. The error's code and message
 * are read without being kept.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import callbacks.ConsentCallback;
import runtime.Checks;

public final class ConsentDismissCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentCallback callback;
    public final ConsentInformation consentInformation;

    public ConsentDismissCallback(ConsentCallback consentCallback, ConsentInformation consentInformation) {
        this.callback = consentCallback;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentCallback callback = this.callback;
        ConsentInformation consentInformation = this.consentInformation;
        Checks.checkParameter(consentInformation, "$consentInformation");
        if (formError != null) {
            formError.getErrorCode();
            formError.getMessage();
            if (callback != null) {
                callback.onComplete();
                return;
            }
            return;
        }
        Checks.concat(consentInformation.getConsentStatus(), "dismiss consentForm: consentStatus: ");
        // 3 is ConsentInformation.ConsentStatus.OBTAINED; with any other status after a clean
        // dismissal, the callback is not called.
        if (consentInformation.getConsentStatus() == 3 && callback != null) {
            callback.onComplete();
        }
    }
}
