package animator;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.WeakHashMap;

import app.drawable.AppPrefs;
import base.BaseCard;

/**
 * Renders one kind of scene into any number of containers. Each container gets its own card,
 * made on first use; the card hears of data changes until the lifecycle it was attached to ends.
 * Scene pages build their content off the main thread: calls from there run on the main thread,
 * in order.
 */
public final class LayoutAnimator {

    public interface CardFactory {
        BaseCard create(FrameLayout container);
    }

    public final CardFactory factory;
    /**
     * Weak keys let a container go with its card; the card stays in AppPrefs.updateListeners until
     * its lifecycle is destroyed.
     */
    public final WeakHashMap<ViewGroup, BaseCard> cards = new WeakHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LayoutAnimator(CardFactory factory) {
        this.factory = factory;
    }

    /**
     * synchronized because attach calls this off the main thread; without it two threads could
     * each make a card for one container.
     */
    public synchronized BaseCard getCard(ViewGroup container) {
        BaseCard card = cards.get(container);
        if (card == null) {
            // The container must be a FrameLayout, else this throws ClassCastException.
            card = factory.create((FrameLayout) container);
            cards.put(container, card);
            AppPrefs.updateListeners.add(card);
        }
        return card;
    }

    /**
     * True when the call was posted to the main thread instead.
     */
    private boolean postToMain(Runnable call) {
        // On the main thread the caller does the work itself, at once.
        if (Looper.myLooper() == Looper.getMainLooper()) return false;
        handler.post(call);
        return true;
    }

    public void attach(final ViewGroup container, final Lifecycle lifecycle) {
        // The card's views are made at once, since holders look them up in their constructors;
        // only the lifecycle observer has to be added on the main thread.
        final BaseCard card = getCard(container);
        if (postToMain(() -> observe(card, lifecycle))) return;
        observe(card, lifecycle);
    }

    private void observe(final BaseCard card, final Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Ends change updates to the card; the card stays cached for its container.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    AppPrefs.updateListeners.remove(card);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public void setup(final ViewGroup container, final int titleColor, final int bodyColor, final float scale) {
        // Posted calls run in the order posted, after any posted before them.
        if (postToMain(() -> setup(container, titleColor, bodyColor, scale))) return;
        getCard(container).applyStyle(titleColor, bodyColor, scale);
    }

    public void show(final ViewGroup container, final int cityId) {
        if (postToMain(() -> show(container, cityId))) return;
        BaseCard card = getCard(container);
        card.visible = true;
        card.setLocationId(cityId);
        card.onShow();
    }

    public void hide(final ViewGroup container) {
        if (postToMain(() -> hide(container))) return;
        BaseCard card = getCard(container);
        card.visible = false;
        card.onHide();
    }
}
