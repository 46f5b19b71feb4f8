/*
 * Shares the app's share text as plain text through the system chooser when a card's share entry
 * is tapped.
 */
package app.card;

import android.content.Intent;
import android.view.View;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

import app.pro.ViewInflater;
import app.res.Strings;

// 卡片点击 分享 会调用的Listener
public final class ShareClickListener implements View.OnClickListener {

    public final WeatherPagerFragment owner;
    public ShareClickListener(WeatherPagerFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(ViewInflater.isRapidCall())
            return;

        BaseFragmentActivity activity = owner.activity;

        // ACTION_SEND with text/plain lets any app that accepts plain text receive
        // WeatherAppBase.shareText. The chooser, titled with the share string, asks each time
        // instead of using a default app.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", WeatherAppBase.shareText);
        activity.startActivity(Intent.createChooser(intent, activity.getString(Strings.w_Settings_share)));
    }
}
