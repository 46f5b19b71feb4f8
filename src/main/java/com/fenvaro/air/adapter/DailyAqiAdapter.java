/*
 * Binds one daily air-quality entry per row. Each row shows the formatted date and weekday, an
 * optional curve segment, and two animated bars for the day's maximum and minimum. setup must run
 * before any row is bound, because it stores the colors, the per-type layout data in dataByType
 * and the two date formats that convert reads. Row data always comes from dataByType, so
 * setDataForType switches the whole list to another element type without building a new adapter.
 * Tapping a row opens a detail dialog for that day.
 */
package com.fenvaro.air.adapter;

import android.animation.ValueAnimator;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvaro.air.R;
import com.fenvaro.air.bean.DailyItemData;
import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;
import com.fenvaro.air.util.AirUtils;
import com.fenvaro.air.util.DateFormatUtils;
import com.fenvaro.air.widget.ColumnarView;
import com.fenvaro.air.widget.SingleBezierView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DailyAqiAdapter  extends BaseQuickAdapter<AirElement, BaseViewHolder> {
    /**
     * Layout data for each element type, such as item width, bar scale and curve points; convert
     * looks each row up here by AirElement.getType().
     */
    public SparseArray<DailyItemData> dataByType;
    public int lineColor;
    public int textColor;
    public  SimpleDateFormat dateFormat,weekFormat;
    public DailyAqiAdapter( int layoutResId, List<AirElement> data) {
        super(layoutResId, data);
    }

    /**
     * The formats are rebuilt on every call; when router is given they use its time zone, so the
     * day labels follow the location's zone. The list starts with the entries stored under type,
     * so data must hold that key.
     */
    public void setup(int lineColor,int textColor, int type,LocationFeed router , SparseArray<DailyItemData> data){
        this.lineColor=lineColor;
        this. textColor=textColor;
        dataByType=data;
        dateFormat = DateFormatUtils.createDateFormat("MM/dd");
        weekFormat = DateFormatUtils.createWeekFormat();
        if(router!=null){
            dateFormat.setTimeZone(TimeZone.getTimeZone(router.getTz()));
            weekFormat.setTimeZone(TimeZone.getTimeZone(router.getTz()));
        }
        super.setNewData(data.get(type).getData());
    }

    public void setDataForType(int type) {
        setNewData(dataByType.get(type).getData());
    }

    @Override
    public void convert(BaseViewHolder helper, final AirElement item) {
        // A row whose type has no layout data returns here without being bound, so its views keep
        // whatever they last showed.
        DailyItemData dailyItemData = dataByType.get(item.getType());
        if(dailyItemData == null)return;
        View view = helper.getView(R.id.item_daily);
        view.getLayoutParams().width = dailyItemData.getItemWidth();
        TextView tvDate =  helper.getView(R.id.tv_date);
        TextView tvWeek = helper.getView(R.id.tv_week);
        final String date = dateFormat.format(new Date(item.getTime()));
        tvDate.setText(date);
        final String week = weekFormat.format(new Date(item.getTime()));
        tvWeek.setText(week);
        tvDate.setTextColor(textColor);
        tvWeek.setTextColor(textColor);
        //曲线
        SingleBezierView bezierView = helper.getView(R.id.item_bezier);
        // The curve is shown only when there are more than two points; with two or fewer the curve
        // view is hidden. Each row gets its adapter position together with the shared point list
        // and path.
        if (dailyItemData.getmBezierLinePoint().mPoints != null && dailyItemData.getmBezierLinePoint().mPoints.size() > 2) {
            bezierView.setVisibility(View.VISIBLE);
            bezierView.setPosition(helper.getAdapterPosition());
            bezierView.setItemData((int) item.getAvg());
            bezierView.setTextPaintColor(textColor);
            bezierView.setLinePaintColor(lineColor);
            bezierView.setLinePaint((int) AirUtils.dpToPx(2f), dailyItemData.getItemWidth());
            bezierView.setPoints(dailyItemData.getmBezierLinePoint().mPoints);
            bezierView.setLinePath(dailyItemData.getmBezierLinePoint().mLinePath);
        } else {
            bezierView.setVisibility(View.GONE);
        }
        //柱形
        ColumnarView columnarMaxView = helper.getView(R.id.columnar_max_view);
        columnarMaxView.setAllPer(textColor, (int) item.getMax(), item.getType(), dailyItemData.getMax(), helper.getAdapterPosition());
        ColumnarView columnarMinView = helper.getView(R.id.columnar_min_view);
        columnarMinView.setAllPer(textColor, (int) item.getMin(), item.getType(), dailyItemData.getMax(), helper.getAdapterPosition());
        ConstraintLayout.LayoutParams layoutParamsMax = (ConstraintLayout.LayoutParams) columnarMaxView.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsMin = (ConstraintLayout.LayoutParams) columnarMinView.getLayoutParams();
        // Type 4 adds a 20 dp gap to the type's max and other types add 10 dp. For example, with
        // getMax() of 50 and dpToPx(20) giving 40, both bars get a top margin of 90 px.
        if (dailyItemData.getType() == 4) {
            layoutParamsMax.topMargin = (int) (dailyItemData.getMax() + AirUtils.dpToPx(20));
            layoutParamsMin.topMargin = (int) (dailyItemData.getMax() + AirUtils.dpToPx(20));
        } else {
            layoutParamsMax.topMargin = (int) (dailyItemData.getMax() + AirUtils.dpToPx(10));
            layoutParamsMin.topMargin = (int) (dailyItemData.getMax() + AirUtils.dpToPx(10));
        }
        columnarMaxView.setLayoutParams(layoutParamsMax);
        columnarMinView.setLayoutParams(layoutParamsMin);
        //初始化动画
        startBarAnimation(columnarMaxView);
        startBarAnimation(columnarMinView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maps the element type to the indicator shown in the detail dialog
                int mType=-1;
                // Only types 1 to 4 open the dialog, mapped to indicators 0, 1, 4 and 7; for
                // example, type 3 shows indicator 4. Any other type leaves mType at -1, and the
                // tap is ignored.
                switch (item.getType()){
                    case 1: mType=0;break;
                    case 2: mType=1;break;
                    case 3: mType=4;break;
                    case 4: mType=7;break;
                }
                if(mType==-1)return;
                // The dialog title reuses the date and weekday strings already shown in the row.
                AirUtils.showIndicatorDialog(new WeakReference<>(mContext),mType, item.getAvg(),item.getMax(), item.getMin(), date+" "+week);
            }
        });
    }

    public final void startBarAnimation(final ColumnarView columnarView) {
        // Drives the value from 0 to 1 over 1500 ms, and each frame hands the animated fraction to
        // setSch.
        ValueAnimator va = ValueAnimator.ofFloat(0.f, 1.f);
        va.setDuration(1500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = animation.getAnimatedFraction();
                columnarView.setSch(cVal);
            }
        });
        va.start();
    }
}
