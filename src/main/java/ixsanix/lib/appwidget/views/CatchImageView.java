/*
 * Image view that catches and logs exceptions thrown while drawing, so a bad image skips drawing
 * instead of crashing. It keeps in res a marker of how the image was last set, for that log
 * message. Each setter writes the resource id, -2 for a bitmap or -3 for a drawable before calling
 * super, and the initial value is -1.
 */
package ixsanix.lib.appwidget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.shared.core.App;

public class CatchImageView extends AppCompatImageView {
    public int res = -1;

    public CatchImageView(Context context) {
        super(context);
    }

    public CatchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // If drawing throws, the image is not drawn for this frame, and the error with res is
            // logged.
            super.onDraw(canvas);
        } catch (Exception ex) {
            Exception exception = new Exception("CatchImageView has catch exception, but picture wasn't shown: res=" + res, ex);
            App.getInstance().logError(exception);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is passed through to clear the image. A recycled bitmap is refused and
        // logged, so the previous image and res stay unchanged.
        if (bm == null || !bm.isRecycled()) {
            res = -2;
            super.setImageBitmap(bm);
        } else {
            IllegalStateException ex = new IllegalStateException("CatchImageView has received a recycled Bitmap.");
            App.getInstance().logError(ex);
        }

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        res = -3;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        res = resId;
        super.setImageResource(resId);
    }
}
