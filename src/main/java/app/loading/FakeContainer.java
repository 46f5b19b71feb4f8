/*
 * A FrameLayout that serves only as the parent argument to onCreateContentView. The public addView
 * overloads of ViewGroup route to the overridden three-argument form. That form throws while
 * WeatherUiState.initialized is true and otherwise drops the child.
 */
package app.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.res.WeatherUiState;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 不会被用户看到的一个控件，只作为 onCreateContentView 的父容器传入
 */
public final class FakeContainer extends FrameLayout {
    public FakeContainer(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (WeatherUiState.initialized) {
            throw new IllegalStateException("不可以向 fakeContainer 中添加任何View！");
        }
    }
}
