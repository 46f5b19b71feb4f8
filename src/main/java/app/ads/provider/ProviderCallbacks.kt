package app.ads.provider

import app.callback.AdLoadListener
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened

/**
 * A loaded interstitial ends the provider's load and is reported to the listener.
 */
class LoadedCallback(val provider: InterstitialAdProvider, val listener: AdLoadListener<Unit>?) : OnAdLoaded {
    override fun adLoaded(placementId: String?, creativeType: AppnextAdCreativeType?) {
        // Cleared before the listener is told, so the listener sees the load as finished.
        provider.loading = false
        listener?.onAdReady(Unit)
    }
}

/**
 * A failed load hands the message on.
 */
class ErrorCallback(val onError: (String) -> Unit, val type: Int) : OnAdError {
    override fun adError(error: String?) {
        // A null error is handed on as an empty string.
        onError.invoke(error ?: "")
    }
}

/**
 * An opened interstitial is reported to the show listener as accepted.
 */
class OpenCallback(val provider: InterstitialAdProvider) : OnAdOpened {
    override fun adOpened() {
        provider.listener?.onAccept()
    }
}

/**
 * A closed interstitial is reported to the show listener as dismissed.
 */
class CloseCallback(val provider: InterstitialAdProvider) : OnAdClosed {
    override fun onAdClosed() {
        // Taken and cleared before onDismiss, so a second close reports nothing and onDismiss may
        // set a new listener.
        val listener = provider.listener
        provider.listener = null
        listener?.onDismiss()
    }
}
