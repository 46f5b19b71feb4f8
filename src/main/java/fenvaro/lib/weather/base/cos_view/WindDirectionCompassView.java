/*
 * Draws a wind compass: a dashed crosshair, 160 rim ticks, 16 direction labels, a dashed blue line
 * from the rim to the centre, a ring and a pointer drawable turned by the wind angle. init builds
 * the paints and measures the labels once, at construction. onLayout turns the view size and text
 * metrics into the centre, radius and label baseline, and onDraw reads only those cached values.
 * Until the first changed layout, the radius is 0 and the dial collapses to a point. setDegree
 * stores new angles and invalidates the view, which triggers a redraw.
 */
package fenvaro.lib.weather.base.cos_view;

import util.ViewFinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.res.DrawableCache;

import weather.radar.live.R;

public class WindDirectionCompassView extends View {
    /**
     * Labels for the 16 compass points, listed clockwise from north. dashStr keeps this order, and
     * onDraw places label i at i × 22.5°.
     */
    public static final String N = "N";
    public static final String NNE = "NNE";
    public static final String NE = "NE";
    public static final String ENE = "ENE";
    public static final String E = "E";
    public static final String ESE = "ESE";
    public static final String SE = "SE";
    public static final String SSE = "SSE";
    public static final String S = "S";
    public static final String SSW = "SSW";
    public static final String SW = "SW";
    public static final String WSW = "WSW";
    public static final String W = "W";
    public static final String WNW = "WNW";
    public static final String NW = "NW";
    public static final String NNW = "NNW";
    private final static String TAG = WindDirectionCompassView.class.getSimpleName();

    /**
     * Pixel sizes that init converts from dp and sp when the view is built. They are not
     * constants, despite the upper-case names.
     */
    private float STROKE_WIDTH_CIRCLE;

    private float STROKE_WIDTH_DASH_BOLD;
    private float STROKE_WIDTH_DASH_SLIM;

    private float STROKE_WIDTH_DASH_LINE;

    private float TEXT_SIZE_DASH_LARGE;
    private float TEXT_SIZE_DASH_SMALL;

    private float TEXT_PADDINGS;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCompassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The index fixes each label's angle. Every fourth entry (N, E, S, W at 0, 4, 8, 12) is
     * treated as cardinal and drawn large and bold.
     */
    private final String[] dashStr = new String[]{
            N, NNE, NE, ENE, E, ESE, SE, SSE,
            S, SSW, SW, WSW, W, WNW, NW, NNW
    };

    /**
     * Width in pixels of the widest label, each measured at its own size. onLayout subtracts it
     * from the horizontal room so the E and W labels fit beside the ring.
     */
    private float maxTextWidth = 0f;

    private Drawable pointerDrawable;

    private final static int COLOR_RED = 0xffff0000;
    private final static int COLOR_DARK_GREY = 0xffaaaaaa;
    private final static int COLOR_LIGHT_GREY = 0xffdddddd;
    private final static int COLOR_BLUE = 0xff00b4ff;

    /**
     * Written by onLayout only when the bounds change, and 0 before that.
     */
    private float centerX;
    private float centerY;
    private float radius = 0f;
    private DashPathEffect mDashPathEffect;
    /**
     * Baseline of the label at the top of the dial. Every other label reaches its place by
     * rotating the canvas about the centre and reusing this y.
     */
    private float textBaseline;

    /**
     * Angle in degrees clockwise from north, because a positive Canvas.rotate turns clockwise on
     * screen. onDraw uses it for both the blue line and the pointer.
     */
    private float windDegree;
    private float gustDegree;

    public WindDirectionCompassView(Context context) {
        super(context);
        init();
    }

    public WindDirectionCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindDirectionCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WindDirectionCompassView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        pointerDrawable = DrawableCache.getDrawable(R.drawable.base_ic_wind_direction);

        float density = getResources().getDisplayMetrics().density;
        // Dash pattern of 2dp on and 3dp off. For example, at density 2 that is a 4px dash
        // followed by a 6px gap.
        float dashWidth = 2f * density;
        mDashPathEffect = new DashPathEffect(new float[]{
                dashWidth, dashWidth * 1.5f
        }, 0f);

        mCompassPaint.setStyle(Paint.Style.STROKE);
        mCompassPaint.setStrokeCap(Paint.Cap.ROUND);

        // COMPUTE TEXT SIZE VALUES, CIRCLE STROKE WIDTH
        TEXT_SIZE_DASH_LARGE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
        TEXT_SIZE_DASH_SMALL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getResources().getDisplayMetrics());

        STROKE_WIDTH_CIRCLE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_BOLD = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_SLIM = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_LINE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        TEXT_PADDINGS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());

        // Each label is measured at the size it is drawn with: 12sp for cardinals and 8sp for the
        // rest. A short "N" at the large size can therefore outweigh a longer small label.
        for (int i = 0; i < dashStr.length; i++) {
            String dash = dashStr[i];

            // MEASURE LARGEST TEXT WIDTH
            if (i % 4 == 0) {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
            } else {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_SMALL);
            }
            float width = mTextPaint.measureText(dash);
            maxTextWidth = Math.max(maxTextWidth, width);
        }

        // The loop leaves the paint at the small size. onDraw sets the size again for each label,
        // so this leftover has no effect there.
        mTextPaint.setColor(COLOR_DARK_GREY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mCompassPaint.setPathEffect(mDashPathEffect);
        mCompassPaint.setColor(COLOR_LIGHT_GREY);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_LINE);

        canvas.drawLine(centerX        , centerY, centerX - radius, centerY        , mCompassPaint);
        canvas.drawLine(centerX        , centerY, centerX + radius, centerY        , mCompassPaint);
        canvas.drawLine(centerX        , centerY, centerX         , centerY + radius, mCompassPaint);
        canvas.drawLine(centerX        , centerY, centerX         , centerY - radius, mCompassPaint);

        mCompassPaint.setPathEffect(null);
        // 160 ticks at 2.25° each make 360°. Every 10th tick (every 22.5°) is long, bold and dark,
        // so it lines up with a label. For example, i = 40 gives 90°, which is east.
        for (int i = 0; i < 160; i++) {
            float strokeLength;

            if (i % 10 == 0) {
                strokeLength = radius * 0.1f;
                mCompassPaint.setColor(COLOR_DARK_GREY);
                mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_BOLD);
            } else {
                strokeLength = radius * 0.05f;
                mCompassPaint.setColor(COLOR_LIGHT_GREY);
                mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_SLIM);
            }

            // Saving and restoring around each tick keeps the rotations from adding up. Each tick
            // is drawn at the top of the rim, pointing inward, and then rotated into place.
            canvas.save();
            canvas.rotate(i * 2.25f, centerX, centerY);
            canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + strokeLength, mCompassPaint);
            canvas.restore();
        }

        for (int i = 0; i < dashStr.length; i++) {
            String dash = dashStr[i];

            // North is red, south is blue, and all other labels are dark grey.
            if (i == 0) {
                mTextPaint.setColor(COLOR_RED);
            } else if (i == 8){
                mTextPaint.setColor(COLOR_BLUE);
            } else if (i % 4 == 0) {
                mTextPaint.setColor(COLOR_DARK_GREY);
            } else {
                mTextPaint.setColor(COLOR_DARK_GREY);
            }

            if (i % 4 == 0) {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
                mTextPaint.setFakeBoldText(true);
            } else {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_SMALL);
                mTextPaint.setFakeBoldText(false);
            }

            // 360 / 16 × i. For example, i = 4 gives 90°.
            final float rotateAngle = 360f / dashStr.length * i;
            canvas.save();
            canvas.rotate(rotateAngle, centerX, centerY);
            // For cardinals, a second rotation by the opposite angle about the label's own
            // vertical centre makes E, S and W upright again while they stay at their rotated
            // spot. The centre is halfway between the ascent and the descent below the baseline.
            // The other labels stay tilted along the rim.
            if (i % 4 == 0) {
                canvas.rotate(-rotateAngle, centerX,
                        textBaseline + mTextPaint.descent() - ((mTextPaint.descent() - mTextPaint.ascent()) / 2f));
            }
            canvas.drawText(dash, centerX, textBaseline, mTextPaint);
            canvas.restore();
            // Resets bold so it cannot carry over to the next label.
            mTextPaint.setFakeBoldText(false);
        }

        // The dashed blue line runs from the rim to the centre at windDegree. It is drawn before
        // the ring so the ring's stroke covers its outer end.
        mCompassPaint.setPathEffect(mDashPathEffect);
        mCompassPaint.setColor(COLOR_BLUE);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_LINE);
        canvas.save();
        canvas.rotate(windDegree, centerX, centerY);
        canvas.drawLine(centerX, centerY - radius, centerX, centerY, mCompassPaint);
        canvas.restore();

        mCompassPaint.setPathEffect(null);
        mCompassPaint.setColor(COLOR_DARK_GREY);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_CIRCLE);
        // The solid ring is drawn after the ticks, so its stroke overlays their outer ends.
        canvas.drawCircle(centerX, centerY, radius, mCompassPaint);

        // The pointer is a square a quarter of the radius wide, centred on the dial and turned by
        // windDegree. For example, a radius of 100 gives a 25px pointer.
        float s = radius / 4f;
        final Drawable drawable = pointerDrawable;
        final float x1 = centerX, y1 = centerY;
        final float r = windDegree;
        // restoreToCount with this save id pops any further saves made inside drawCentered as
        // well.
        int sid = canvas.save();
        canvas.rotate(r, x1, y1);
        ViewFinder.drawCentered(canvas, drawable, x1, y1, s, s);
        canvas.restoreToCount(sid);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The geometry is recomputed only when the bounds change.
        if (changed) {
            centerX = getWidth() / 2.0f;
            centerY = getHeight() / 2.0f;

            // Vertical room is measured with large-text metrics, because N and S sit above and
            // below the ring and are drawn large.
            mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);

            // The radius is the smaller of two values. Horizontally: half the width minus half the
            // ring stroke, the widest label and the padding. Vertically: half the height minus
            // half the stroke, the label height and the padding. For example, with a 300×200 view,
            // a 4px stroke, a 20px label, 2px padding and 16px text height, the horizontal value
            // is 150 − 24 = 126 and the vertical value is 100 − 20 = 80, so the radius is 80.
            radius = Math.min(centerX - (STROKE_WIDTH_CIRCLE / 2f + (maxTextWidth + TEXT_PADDINGS)),
                        centerY - (STROKE_WIDTH_CIRCLE / 2f + (mTextPaint.descent() + TEXT_PADDINGS - mTextPaint.ascent())));
            // The baseline sits above the ring by the full stroke and the padding, and the descent
            // is subtracted so descenders clear the ring.
            textBaseline = centerY - radius - STROKE_WIDTH_CIRCLE - TEXT_PADDINGS - mTextPaint.descent();
        }
    }

    /**
     * Stores both angles in degrees and calls invalidate, which must happen on the UI thread, so
     * the next onDraw uses the new values.
     */
    public void setDegree(float wind, float gust) {
        windDegree = wind;
        gustDegree = gust;

        invalidate();
    }
}
