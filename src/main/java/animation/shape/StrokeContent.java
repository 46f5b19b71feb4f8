/*
 * Draws a stroke with an animated colour. The constructor passes the stroke model's cap, join and
 * remaining values to BaseStrokeContent, then builds the colour animation, subscribes to it and
 * passes it to layer.g. addValueCallback routes callbacks by property, and drawContent sets the
 * current colour and any filter on the inherited paint before the base class draws.
 */
package animation.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.animation.ValueCallback;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.y_2;

import keyframe.BaseKeyframeAnimation;
import keyframe.IntegerKeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;

public final class StrokeContent extends BaseStrokeContent {

    public final com.airbnb.lottie.model.layer.a_2 layer;
    public final String name;
    public final boolean hidden;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

    /**
     * Null until a non-null callback is registered for y_2.K, and set back to null when that
     * property receives a null callback.
     */
    public ValueCallbackKeyframeAnimation colorFilterAnimation;

    public StrokeContent(com.airbnb.lottie.u_2 callback, com.airbnb.lottie.model.layer.a_2 layer, ShapeStroke stroke) {
        super(
                callback,
                layer,
                stroke.g.toPaintCap(),
                stroke.h.toPaintJoin(),
                stroke.i,
                stroke.e,
                stroke.f,
                stroke.c,
                stroke.b);

        this.layer = layer;
        name = stroke.a_5;
        hidden = stroke.j;
        colorAnimation = stroke.d.createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.g(colorAnimation);
    }

    @Override public void addValueCallback(ValueCallback callback, Object property) {
        super.addValueCallback(callback, property);
        if (property == y_2.b) {
            colorAnimation.setValueCallback(callback);
        } else if (property == y_2.K) {
            // An existing filter animation is passed to layer.q before it is replaced or cleared.
            if (colorFilterAnimation != null) {
                layer.q(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback, null);
                colorFilterAnimation.addUpdateListener(this);
                layer.g(colorAnimation);
            }
        }
    }

    @Override public String getName() {
        return name;
    }

    @Override
    public void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke returns before the base class draws anything.
        if (hidden) {
            return;
        }

        Paint paint = this.paint;
        IntegerKeyframeAnimation colorKeyframeAnimation = (IntegerKeyframeAnimation) colorAnimation;
        // The colour comes from getIntValue on the current keyframe and its interpolated progress;
        // the cast requires createAnimation to have returned an IntegerKeyframeAnimation.
        paint.setColor(colorKeyframeAnimation.getIntValue(colorKeyframeAnimation.getCurrentKeyframe(), colorKeyframeAnimation.getInterpolatedCurrentKeyframeProgress()));

        if (colorFilterAnimation != null) {
            this.paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }
        super.drawContent(canvas, parentMatrix, parentAlpha);
    }
}
