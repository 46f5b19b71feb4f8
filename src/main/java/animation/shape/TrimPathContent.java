/*
 * Holds the animated start, end and offset of a trim and relays their changes. Each of the three
 * animations is built from the model, passed to layer.g and subscribed to, and any change is
 * forwarded to every listener added through addListener. TrimmedPathContent reads type to decide
 * whether to subscribe.
 */
package animation.shape;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    public final boolean hidden;
    public final ShapeTrimPath.Type type;
    /**
     * Listeners are notified in insertion order; nothing stops a listener from being added twice,
     * in which case it hears each change twice.
     */
    public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final FloatKeyframeAnimation startAnimation;
    public final FloatKeyframeAnimation endAnimation;
    public final FloatKeyframeAnimation offsetAnimation;

    public TrimPathContent(com.airbnb.lottie.model.layer.a_2 layer, ShapeTrimPath trimPath) {
        hidden = trimPath.e;
        this.type = trimPath.a;
        // These casts require each model value to create a FloatKeyframeAnimation.
        startAnimation = (FloatKeyframeAnimation) trimPath.b.createAnimation();
        endAnimation = (FloatKeyframeAnimation) trimPath.c.createAnimation();
        offsetAnimation = (FloatKeyframeAnimation) trimPath.d.createAnimation();

        layer.g(startAnimation);
        layer.g(endAnimation);
        layer.g(offsetAnimation);

        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }
}
