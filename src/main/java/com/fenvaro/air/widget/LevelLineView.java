/*
 * Draws a horizontal air-quality level bar: six coloured segments (five once setUVData has
 * switched it to the UV layout), threshold labels beneath it, optional min/max tick marks, and a
 * marker bitmap above the bar whose x is found by interpolating inside the segment that holds the
 * value. Callers give the view its width through setScaleWidth, supply thresholds through setData
 * or setUVData, and set a scaling factor with setOffset. Both drawing paths read the shared
 * scaleWidth, scaleIntArr, value, which and offset fields, so the thresholds must be set before
 * the first onDraw. A new marker image is requested from AqiUtils.getMarkerBitmap on each draw.
 */
package com.fenvaro.air.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvaro.air.R;
import com.fenvaro.air.util.AirUtils;
import com.fenvaro.air.utils.AqiUtils;

import java.util.Locale;

public class LevelLineView extends View {

    public static final String TAG = LevelLineView.class.getSimpleName();

    /**
     * Drawing mode selector: 7, set only by setUVData, makes onDraw use the five-segment layout;
     * any other value uses the six-segment one.
     */
    private int type = -1;
    /**
     * The init drawable only supplies the width used for the first zero or over-range placement,
     * since each draw replaces this bitmap with an AqiUtils marker after reading its width.
     */
    private Bitmap mBubbleBitmap;
    public float mAnimSch, mAnimHi;
    public Path mPath;
    public Paint mainPaint, textPaint, thumbPaint;
    private Paint mBubblePaint;
    private RectF mBubbleRectF;

    public float lineW, lineH;

    /**
     * TEXT_SIZE, TEXT_POSITION_Y and BUBBLE_POSITION_Y are in sp and the rest in dp; init converts
     * them all to pixels.
     */
    public static final int LINE_WIDTH = 25;
    public static final int LINE_HEIGHT = 5;
    public static final int TEXT_SIZE = 11;
    public static final int LINE_MARGIN = 22;
    public static final int CIRCLE_R = 2;
    public static final int TEXT_POSITION_Y = 35;
    public static final int BUBBLE_POSITION_Y = 33;

    public float textPositionY;
    public float lineMargin;
    public float bubbleY;
    /**
     * Pixel width of one segment; the bar spans six of them, or five in UV mode. init derives it
     * from the screen width, and setScaleWidth or setUVData later recompute it.
     */
    private float scaleWidth;
    /**
     * Pixels per unit of value across the whole bar; e.g. scaleWidth 100 over six segments with
     * last threshold 500 gives 600 / 500 = 1.2.
     */
    private float unitWidth;
    /**
     * Value span between each pair of neighbouring thresholds, so it holds one entry fewer than
     * scaleIntArr.
     */
    private float[] unitWidths;

    public boolean isRtl;

    private int value;
    private int viewWidth;
    private int viewHeight;
    /**
     * Labels drawn under the bar, one per threshold and in the same order as scaleIntArr.
     */
    private String[] scaleArr;
    private int[] scaleIntArr;
    /**
     * Stays 0 until setOffset; it multiplies the number printed on the marker and, for non-zero
     * values, the marker's x coordinate.
     */
    public float offset;
    /**
     * Last threshold, the value at the bar's right end.
     */
    private int maxValue = 1000;
    private int which;
    private Path mBubblePath;
    /**
     * Turned on by setMaxMinSign; only the six-segment path draws the tick marks.
     */
    private boolean drawItemMaxMin = false;
    private int mItemMaxValue;
    private int mItemMinValue;

    /**
     * Segment colours in bar order; getLevelColor and setBubbleColor index into it, so indices 0
     * to 5 are valid.
     */
    private int[] colorValue = new int[]{R.color.color_air_1, R.color.color_air_2,
            R.color.color_air_3, R.color.color_air_4,
            R.color.color_air_5, R.color.color_air_6};

    public LevelLineView(Context context) {
        super(context);
        init();
    }

    public LevelLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LevelLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Layout direction is read from the default locale once, at construction. Sizes are converted
     * with AirUtils so they follow screen density.
     */
    private void init() {
        isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        lineMargin = AirUtils.dpToPx(LINE_MARGIN);
        viewHeight = (int) AirUtils.dpToPx(65);
        // Provisional segment width: screen width less both margins and 100dp, split six ways,
        // used until setScaleWidth or setUVData replaces it.
        scaleWidth = (displayMetrics.widthPixels - lineMargin * 2 - AirUtils.dpToPx(100)) / 6;
        textPositionY = AirUtils.spToPx(getContext(), TEXT_POSITION_Y);
        bubbleY = AirUtils.spToPx(getContext(), BUBBLE_POSITION_Y);

        lineW = AirUtils.dpToPx(LINE_WIDTH);
        lineH = AirUtils.dpToPx(LINE_HEIGHT);
        int text_size_small = (int) AirUtils.spToPx(getContext(), TEXT_SIZE);
        int circleR = (int) AirUtils.dpToPx(CIRCLE_R);
        mBubbleBitmap = getBitmapFormDrawable(getResources().getDrawable(R.drawable.ic2_marker_map1));

        mBubblePaint = new Paint();
        mBubblePaint.setAntiAlias(true);
        mBubblePaint.setColor(getResources().getColor(R.color.color_air_1));
        mBubblePaint.setTextAlign(Paint.Align.CENTER);
        mBubblePath = new Path();
        mBubbleRectF = new RectF();

        mainPaint = new Paint();
        mainPaint.setColor(Color.BLACK);
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(lineH);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.text_sub_title_color));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(text_size_small);
        textPaint.setFakeBoldText(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeWidth(circleR);
        mAnimSch = 1;
        mAnimHi = 1;
        mPath = new Path();
    }

    /**
     * Rasterises the drawable at its intrinsic size, choosing RGB_565 only for an opaque drawable
     * so that transparency is otherwise kept; a drawable with no intrinsic size reports -1, which
     * makes createBitmap throw.
     */
    public Bitmap getBitmapFormDrawable(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Full bar length in the six-segment layout; setData divides it by the last threshold to get
     * unitWidth.
     */
    public float getDistance() {
        return 6 * scaleWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing resets type once setUVData has set it to 7, so such a view keeps the
        // five-segment layout even after a later setData.
        if (type == 7) {
            drawUvLine(canvas);
        } else {
            drawLine(canvas);
        }
    }

    private void drawLine(Canvas canvas) {
        // Left edge of the bar, centring six segments in the view; with scaleWidth from
        // setScaleWidth this works out to lineMargin plus 15dp.
        float mX = (viewWidth - scaleWidth * 6) / 2;
        float mY = 0;
        mainPaint.setColor(Color.TRANSPARENT);
        canvas.drawColor(Color.TRANSPARENT);

        // d reserves 15dp under the bar, and labels use baseline b + d, which equals viewHeight,
        // the view's bottom edge.
        int d = (int) AirUtils.dpToPx(15);

        float y = viewHeight - lineH - d;
        float b = viewHeight - d;
        // The rounded end segments are drawn wider; the neighbouring segments are painted over their inner edges
        mainPaint.setColor(getResources().getColor(R.color.color_air_1));
        canvas.drawRoundRect(new RectF(mX, y, scaleWidth + mX * 2, b), 15, 15, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_2));
        // Starts at scaleWidth + mX; e.g. with mX 40 and scaleWidth 100 it starts at 140, inside
        // the first segment's 40-to-180 rectangle, hiding that segment's rounded right end.
        canvas.drawRoundRect(new RectF(scaleWidth + mX * 2 - mX, y, 2 * scaleWidth + mX, b), 0, 0, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_3));
        canvas.drawRoundRect(new RectF(2 * scaleWidth + mX, y, 3 * scaleWidth + mX, b), 0, 0, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_4));
        canvas.drawRoundRect(new RectF(3 * scaleWidth + mX, y, 4 * scaleWidth + mX, b), 0, 0, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_6));
        // The last segment starts mX/2 early so that its rounded left end lies inside the fifth
        // segment, which is drawn after it and covers that corner; swapping the two calls would
        // leave the corner visible.
        canvas.drawRoundRect(new RectF(5 * scaleWidth + mX / 2, y, 6 * scaleWidth + mX, b), 15, 15, mainPaint);


        mainPaint.setColor(getResources().getColor(R.color.color_air_5));
        canvas.drawRoundRect(new RectF(4 * scaleWidth + mX, y, 5 * scaleWidth + mX, b), 0, 0, mainPaint);

        textPaint.setColor(Color.BLACK);
        // textPaint centres each label, so label i sits on segment edge mX + i * scaleWidth and
        // seven thresholds mark the six segment edges.
        for (int i = 0; i < scaleArr.length; i++) {
            canvas.drawText(scaleArr[i], i * scaleWidth + mX, b + d, textPaint);
        }

        if (drawItemMaxMin) {
            try {
                // The tick goes in the first segment whose upper threshold is at or above the
                // target, interpolated from that segment's lower threshold; e.g. thresholds 0, 50,
                // 100 and min 75 select i = 2 and x = mX + 1.5 * scaleWidth.
                for (int i = 0; i < scaleArr.length; i++) {
                    if (mItemMinValue <= scaleIntArr[i]) {
                        float distance = scaleWidth * (i - 1) + mX;
                        // Equal neighbouring thresholds would divide by zero, so the tick then
                        // stays on the segment's left edge.
                        if (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f != 0) {
                            distance = scaleWidth * (i - 1) + mX + (mItemMinValue - scaleIntArr[i - 1]) * 1.0f / (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f) * scaleWidth;
                        }
                        if (distance > 6 * scaleWidth + mX) {
                            distance = 6 * scaleWidth + mX;
                        }
                        // A 4px-wide black mark, black because textPaint was set just above,
                        // reaching 5px past the bar's top and bottom.
                        canvas.drawRect(distance - 2, y - 5, distance + 2, b + 5, textPaint);
                        break;
                    }
                }
                // Same search for the maximum; a target above every threshold matches no segment
                // and draws no tick.
                for (int i = 0; i < scaleArr.length; i++) {
                    if (mItemMaxValue <= scaleIntArr[i]) {
                        float distance = scaleWidth * (i - 1) + mX;
                        if (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f != 0) {
                            distance = scaleWidth * (i - 1) + mX + (mItemMaxValue - scaleIntArr[i - 1]) * 1.0f / (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f) * scaleWidth;
                        }
                        if (distance > 6 * scaleWidth + mX) {
                            distance = 6 * scaleWidth + mX;
                        }
                        canvas.drawRect(distance - 2, y - 5, distance + 2, b + 5, textPaint);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Zero sits at the bar's start without interpolation; the half-width shift uses the bitmap
        // held from before this call, because the new marker is built afterwards.
        if (value == 0) {
            mX = mX - mBubbleBitmap.getWidth() / 2f;
            mBubbleBitmap = AqiUtils.getMarkerBitmap(getContext().getResources(), String.valueOf((int) (this.value * offset)), false, which);
            // Places the marker's bottom edge 5dp above textPositionY.
            mY = textPositionY - mBubbleBitmap.getHeight() - AirUtils.dpToPx(5);
            canvas.drawBitmap(mBubbleBitmap, mX, mY, mBubblePaint);
        } else if (value >= scaleIntArr[scaleIntArr.length - 1]) {
            mX = mX - mBubbleBitmap.getWidth() / 2f + scaleWidth * 6;
            mBubbleBitmap = AqiUtils.getMarkerBitmap(getContext().getResources(), String.valueOf((int) (this.value * offset)), false, which);
            mY = textPositionY - mBubbleBitmap.getHeight() - AirUtils.dpToPx(5);
            canvas.drawBitmap(mBubbleBitmap, mX * offset, mY, mBubblePaint);
        } else {
            try {
                for (int i = 0; i < scaleArr.length; i++) {
                    // Interpolates within the segment below the first threshold at or above value;
                    // e.g. value 75 with thresholds 0, 50, 100 gives drawSum = mX + 1.5 *
                    // scaleWidth, where mX has already had half the new marker's width subtracted
                    // so that the marker is centred on that point.
                    if (value <= scaleIntArr[i]) {
                        mBubbleBitmap = AqiUtils.getMarkerBitmap(getContext().getResources(), String.valueOf((int) (this.value * offset)), false, which);
                        mY = textPositionY - mBubbleBitmap.getHeight() - AirUtils.dpToPx(4);
                        mX = mX - mBubbleBitmap.getWidth() / 2f;
                        float distance = mX + scaleWidth * (i - 1);
                        if (i < scaleIntArr.length) {
                            float offserPer = 0 * 1.0f;
                            if (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f != 0) {
                                offserPer = (value - scaleIntArr[i - 1]) * 1.0f / (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f) * scaleWidth;
                            }
                            String s = "drawLine: " + i+"_________"+offserPer+"______________"+scaleWidth;
                            float offserX = offserPer;
                            float drawSum = distance + offserX;
                            // Because mX already includes the half-width shift, this clamp keeps
                            // the marker's centre from passing the bar's right end.
                            if (drawSum > 6 * scaleWidth + mX) {
                                drawSum = mX + 6 * scaleWidth;
                            }
                            canvas.drawBitmap(mBubbleBitmap, drawSum * offset, mY, mBubblePaint);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clearAnimation();
    }

    /**
     * Five-segment counterpart of drawLine for UV data: the same placement arithmetic with 5 in
     * place of 6, colours 1 to 4 plus color_air_6, and no min/max ticks.
     */
    private void drawUvLine(Canvas canvas) {
        float mX = (viewWidth - scaleWidth * 5) / 2;
        float mY = 0;
        mainPaint.setColor(Color.TRANSPARENT);
        canvas.drawColor(Color.TRANSPARENT);

        int d = (int) AirUtils.dpToPx(15);

        float y = viewHeight - lineH - d;
        float b = viewHeight - d;
        mainPaint.setColor(getResources().getColor(R.color.color_air_1));
        canvas.drawRoundRect(new RectF(mX, y, scaleWidth + mX * 2, b), 15, 15, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_2));
        canvas.drawRoundRect(new RectF(scaleWidth + mX * 2 - mX, y, 2 * scaleWidth + mX, b), 0, 0, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_3));
        canvas.drawRoundRect(new RectF(2 * scaleWidth + mX, y, 3 * scaleWidth + mX, b), 0, 0, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_6));
        // The rounded last segment is drawn before the fourth segment, which then covers the
        // rounded left end that starts mX/2 early.
        canvas.drawRoundRect(new RectF(4 * scaleWidth + mX / 2, y, 5 * scaleWidth + mX, b), 15, 15, mainPaint);

        mainPaint.setColor(getResources().getColor(R.color.color_air_4));
        canvas.drawRoundRect(new RectF(3 * scaleWidth + mX, y, 4 * scaleWidth + mX, b), 0, 0, mainPaint);

        textPaint.setColor(Color.BLACK);
        for (int i = 0; i < scaleArr.length; i++) {
            canvas.drawText(scaleArr[i], i * scaleWidth + mX, b + d, textPaint);
        }

        // Marker placement mirrors drawLine, with the over-range position and the clamp both at
        // five segment widths.
        if (value == 0) {
            mX = mX - mBubbleBitmap.getWidth() / 2f;
            mBubbleBitmap = AqiUtils.getMarkerBitmap(getContext().getResources(), String.valueOf((int) (this.value * offset)), false, which);
            mY = textPositionY - mBubbleBitmap.getHeight() - AirUtils.dpToPx(5);
            canvas.drawBitmap(mBubbleBitmap, mX, mY, mBubblePaint);
        } else if (value >= scaleIntArr[scaleIntArr.length - 1]) {
            mX = mX - mBubbleBitmap.getWidth() / 2f + scaleWidth * 5;
            mBubbleBitmap = AqiUtils.getMarkerBitmap(getContext().getResources(), String.valueOf((int) (this.value * offset)), false, which);
            mY = textPositionY - mBubbleBitmap.getHeight() - AirUtils.dpToPx(5);
            canvas.drawBitmap(mBubbleBitmap, mX * offset, mY, mBubblePaint);
        } else {
            try {
                for (int i = 0; i < scaleArr.length; i++) {
                    if (value <= scaleIntArr[i]) {
                        mBubbleBitmap = AqiUtils.getMarkerBitmap(getContext().getResources(), String.valueOf((int) (this.value * offset)), false, which);
                        mY = textPositionY - mBubbleBitmap.getHeight() - AirUtils.dpToPx(4);
                        mX = mX - mBubbleBitmap.getWidth() / 2f;
                        float distance = mX + scaleWidth * (i - 1);
                        if (i < scaleIntArr.length) {
                            float offserPer = 0 * 1.0f;
                            if (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f != 0) {
                                offserPer = (value - scaleIntArr[i - 1]) * 1.0f / (scaleIntArr[i] - scaleIntArr[i - 1] * 1.0f) * scaleWidth;
                            }
                            String s = "drawLine: " + i+"_________"+offserPer+"______________"+scaleWidth;
                            float offserX = offserPer;
                            float drawSum = distance + offserX;
                            if (drawSum > 5 * scaleWidth + mX) {
                                drawSum = mX + 5 * scaleWidth;
                            }
                            canvas.drawBitmap(mBubbleBitmap, drawSum * offset, mY, mBubblePaint);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clearAnimation();
    }

    /**
     * Returns the colour of the first threshold strictly above value, with threshold i mapping to
     * colorValue[i], capped at the last colour. Values at or above every threshold get the last
     * colour, as at the bar's far end. Labels are parsed back from scaleArr, so setData or
     * setUVData must run first.
     */
    public int getLevelColor(int value) {
        for (int i = 0; i < scaleArr.length; i++) {
            if (value < Integer.parseInt(scaleArr[i])) {
                return getResources().getColor(colorValue[Math.min(i, colorValue.length - 1)]);
            }
        }
        return getResources().getColor(colorValue[colorValue.length - 1]);
    }

    /**
     * Ignores the parent's constraints: width is whatever setScaleWidth stored, which is 0 before
     * that call, and height is the 65dp set in init.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Needs at least one threshold, since an empty array throws at the last-element lookup.
     * unitWidth comes from the current scaleWidth, so it matches the drawn bar only if
     * setScaleWidth ran first. Labels are the plain decimal strings of the ints.
     */
    public void setData(int which, int value, int[] scaleIntArr) {
        this.which = which;
        this.value = value;
        this.scaleIntArr = scaleIntArr;
        this.scaleArr = new String[scaleIntArr.length];
        for (int i = 0; i < scaleIntArr.length; i++) {
            this.scaleArr[i] = scaleIntArr[i] + "";
        }

        maxValue = scaleIntArr[scaleIntArr.length - 1];
        unitWidth = getDistance() / maxValue;
        unitWidths = new float[scaleIntArr.length - 1];
        for (int i = 0; i < unitWidths.length; i++) {
            unitWidths[i] = scaleIntArr[i + 1] - scaleIntArr[i];
        }
        invalidate();
    }

    /**
     * color is an index into colorValue (0 to 5); SRC_IN paints that colour over the marker's
     * pixels while keeping their alpha.
     */
    public void setBubbleColor(int color) {
        mBubblePaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(colorValue[color]), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Marker distance from the bar start on a single linear scale, value times unitWidth; e.g.
     * value 250 at 1.2 px per unit gives 300px. Drawing interpolates per segment instead, so the
     * two agree only for evenly spaced thresholds starting at 0.
     */
    public float getMaxUnitWidth() {
        return value * unitWidth;
    }

    public float getUnitWidth() {
        return unitWidth;
    }

    /**
     * Redraws at once, so stepping offset moves the marker and changes its printed number frame by
     * frame.
     */
    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    /**
     * Sets both the measured width and the segment width; because 30dp is removed besides the two
     * margins, drawLine's centring leaves lineMargin plus 15dp on each side. It neither
     * invalidates nor requests layout, so the new width takes effect at the next measure pass.
     */
    public void setScaleWidth(int logicalWidth) {
        this.viewWidth = logicalWidth;
        this.scaleWidth = (viewWidth - lineMargin * 2 - AirUtils.dpToPx(30)) / 6;
    }

    /**
     * Switches onDraw to the five-segment UV layout. Its scaleWidth is computed from
     * getResources().getDisplayMetrics().widthPixels and overrides any value from setScaleWidth.
     */
    public void setUVData(int which, int value, int[] scaleIntArr) {
        type = 7;
        this.scaleWidth = (getResources().getDisplayMetrics().widthPixels - lineMargin * 2 - AirUtils.dpToPx(100)) / 5;
        this.which = which;
        this.value = value;
        this.scaleIntArr = scaleIntArr;
        this.scaleArr = new String[scaleIntArr.length];
        for (int i = 0; i < scaleIntArr.length; i++) {
            this.scaleArr[i] = scaleIntArr[i] + "";
        }
        maxValue = scaleIntArr[scaleIntArr.length - 1];
        // Pixels per unit over the five-segment bar, the UV counterpart of getDistance divided by
        // the last threshold in setData.
        unitWidth = scaleWidth * 5 / maxValue;
        unitWidths = new float[scaleIntArr.length - 1];
        for (int i = 0; i < unitWidths.length; i++) {
            unitWidths[i] = scaleIntArr[i + 1] - scaleIntArr[i];
        }
        invalidate();

    }

    /**
     * Only drawLine draws these ticks, and no redraw is requested here, so they appear at the next
     * invalidate, e.g. from setData or setOffset.
     */
    public void setMaxMinSign(int mItemMaxValue, int mItemMinValue) {
        drawItemMaxMin = true;
        this.mItemMaxValue = mItemMaxValue;
        this.mItemMinValue = mItemMinValue;
    }


}
