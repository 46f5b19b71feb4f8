/*
 * Single failure listener for both steps of the consent flow, the info update and the form load.
 * Either failure reads the error's code and message without keeping them and then calls onComplete
 * on the callback if there is one. A failure therefore ends the flow the same way a finished flow
 * does.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import callbacks.ConsentCallback;

public final class ConsentErrorCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentCallback callback;

    public ConsentErrorCallback(ConsentCallback consentCallback) {
        this.callback = consentCallback;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        ConsentCallback callback = this.callback;
        formError.getErrorCode();
        formError.getMessage();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ConsentCallback callback = this.callback;
        error.getErrorCode();
        error.getMessage();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
