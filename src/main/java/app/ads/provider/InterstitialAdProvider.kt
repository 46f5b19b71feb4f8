/*
 * Wraps one Appnext interstitial for the AdProvider contract. fetchAd creates or reuses the
 * interstitial and starts loading it, isReady turns true once it has loaded, and show then
 * displays it with open and close callbacks. The single interstitial field is shared state, so
 * fetching a different placement first destroys the current ad through clear. Subclasses only pick
 * keys through getAdsKey.
 */
package app.ads.provider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.callback.ActionListener
import app.callback.AdLoadListener
import adcallback.AdsAppConfig
import app.promo.ads.AdProvider
import com.appnext.ads.interstitial.Interstitial
import com.appnext.ads.interstitial.InterstitialConfig
import com.fenvaro.promotion.ads.helper.AdsHelper

abstract class InterstitialAdProvider : AdProvider() {
    private var interstitial: Interstitial? = null
    /**
     * False when no interstitial exists yet or after clear; otherwise the value is whatever the
     * SDK reports as loaded.
     */
    final override val isReady: Boolean
        get() = if (interstitial == null) {
            false
        } else interstitial!!.isAdLoaded


    var listener: ActionListener? = null
    private var loadedCallback:LoadedCallback?=null
    private var errorCallback:ErrorCallback?=null
    private var closeCallback: CloseCallback? = null

    final override fun clear() {
        closeCallback=null
        listener=null
        interstitial?.destroy()
        interstitial = null
    }

    final override fun show(activity: Activity, scenario: String, actionListener: AdsHelper.ShowCallback): Boolean {
        if (!isAdsEnabled(activity.application)) {
            return false
        }
        // Nothing is shown before a load completes, and in that case listener and callbacks are
        // left untouched.
        if (isReady) {
            listener =actionListener
            val callback:AdsAppConfig?=activity.application as? AdsAppConfig

            interstitial?.let {
                it.setMute(false)
                closeCallback=CloseCallback(this)


                it.setOnAdOpenedCallback(OpenCallback(this))

                it.setOnAdClosedCallback(closeCallback)
                // Returns true only when showAd returns normally; an exception is printed and the
                // method falls through to false.
                try {
                    it.showAd()
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    final override fun requestAd(context: Context, source: Int, callback: AdsHelper.LoadCallback) {
        // The enabled check is skipped when the application context is not an Application, so
        // loading still goes ahead then.
        if (context.applicationContext is Application && !isAdsEnabled(context.applicationContext as Application)) return
        startLoadAd(context, source, callback)
    }

    final override fun fetchAd(
        context: Context,
        adUnitId: String,
        loadListener: AdLoadListener<Unit>?,
        errorListener: Function1<String, Unit>
    ) {
        // A matching placement ID keeps the current interstitial; any other ID drops the callbacks
        // and destroys it through clear before building a new one.
        if (interstitial == null) {
            val config = InterstitialConfig()
            config.backButtonCanClose = true
            interstitial = Interstitial(context, adUnitId, config)
        } else if (!TextUtils.equals(interstitial!!.placementID, adUnitId)) {
            loadedCallback=null
            errorCallback=null
            clear()
            val config = InterstitialConfig()
            config.backButtonCanClose = true
            interstitial = Interstitial(context, adUnitId, config)
        }
        // The load and error callbacks are replaced on every fetch, even when the interstitial is
        // reused.
        loadedCallback = LoadedCallback(this, loadListener);
        errorCallback=ErrorCallback(errorListener, 0)
        interstitial!!.setOnAdLoadedCallback(loadedCallback)
        interstitial!!.setOnAdErrorCallback(errorCallback)
        interstitial!!.loadAd()
    }

    /**
     * Returns an empty string unless the application context implements AdsAppConfig, which then
     * resolves the key from source and type.
     */
    fun getAdsKey(context: Context, source: Int, type: Int): String {
        return if (context.applicationContext is Application) {
            val application = context.applicationContext as Application
            if (application is AdsAppConfig) {
                application.getAdsKey(source, type)
            } else ""
        } else {
            ""
        }
    }

}
