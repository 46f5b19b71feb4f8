/*
 * Collects the child views of three different layouts into one object. Each static bind method
 * looks up a fixed list of child IDs one at a time and throws at the first one that is absent.
 * When every lookup succeeds, it passes the views in order to the single constructor, with a
 * layout number of 1, 2 or 4. The same eight slots serve all three layouts, so which view sits in
 * which field depends on layoutType, and callers must cast the Object fields according to that
 * number. getRoot and getRootLayout both hand back the root object the bind method was given.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

import androidx.viewbinding.ViewBindings;
import weather.radar.live.R;

public final class CurveBinding implements ViewBinding {
    // Selects which of the layouts this binding wraps
    public final int layoutType;
    /**
     * Holds the root passed to the bind method, cast to ConstraintLayout; getRoot returns this
     * object for every layoutType.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The one slot typed View rather than Object: layouts 1 and 2 put a CachedImageView here and
     * layout 4 puts a Group.
     */
    public final View infoButton;
    /**
     * This and the remaining slots are Object, so any view class fits. In layout 1 they hold, in
     * order, the icon image, the two recycler views, the switch and the two text views. Layouts 2
     * and 4 fill them in the order their bind methods list.
     */
    public final Object iconView;
    public final Object recyclerView;
    public final Object switchRecycler;
    public final Object switchCompat;
    public final Object nowText;
    public final Object titleText;

    /**
     * Stores every argument unchanged with no checks; the bind methods call it only after all
     * their lookups succeeded, so the views they pass are non-null.
     */
    public CurveBinding(ConstraintLayout rootLayout,
                        View infoButton,
                        Object iconView,
                        Object recyclerView,
                        Object switchRecycler,
                        Object switchCompat,
                        Object nowText,
                        Object titleText,
                        int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = rootLayout;
        this.infoButton = infoButton;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.switchRecycler = switchRecycler;
        this.switchCompat = switchCompat;
        this.nowText = nowText;
        this.titleText = titleText;
    }

    /**
     * Binds layout 1, which needs seven children checked in the order info button, icon, recycler,
     * switch recycler, switch, now text and title text.
     */
    public static CurveBinding bindCurve(View rootView) {
        int id;
        // id always holds the ID currently being looked up, so when a lookup fails the code after
        // the nested ifs still knows which view was missing. Example: if the info button is found
        // but the icon is not, id is left at fg_curve_iv_icon and the exception names that entry.
        id = R.id.fg_curve_btn_info;
        // findChildViewById returns null when no child carries the ID; a child of another class
        // fails this cast with ClassCastException instead of reaching the null check.
        CachedImageView fgCurveBtnInfo = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.fg_curve_btn_info);
        if (fgCurveBtnInfo != null) {
            id = R.id.fg_curve_iv_icon;
            CachedImageView fgCurveIvIcon = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.fg_curve_iv_icon);
            if (fgCurveIvIcon != null) {
                id = R.id.fg_curve_RecyclerView;
                RecyclerView fgCurveRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fg_curve_RecyclerView);
                if (fgCurveRecyclerView != null) {
                    id = R.id.fg_curve_RecyclerView_switch;
                    RecyclerView fgCurveRecyclerViewSwitch = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fg_curve_RecyclerView_switch);
                    if (fgCurveRecyclerViewSwitch != null) {
                        id = R.id.fg_curve_SwitchCompat;
                        SwitchCompat fgCurveSwitchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.fg_curve_SwitchCompat);
                        if (fgCurveSwitchCompat != null) {
                            id = R.id.fg_curve_tv_now;
                            FontScaleTextView fgCurveTvNow = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_curve_tv_now);
                            if (fgCurveTvNow != null) {
                                id = R.id.fg_curve_tv_title;
                                FontScaleTextView fgCurveTvTitle = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_curve_tv_title);
                                if (fgCurveTvTitle != null) {
                                    // Reached only when all seven lookups succeeded; rootView
                                    // itself must be a ConstraintLayout or this cast throws.
                                    return new CurveBinding((ConstraintLayout) rootView, fgCurveBtnInfo, fgCurveIvIcon, fgCurveRecyclerView, fgCurveRecyclerViewSwitch, fgCurveSwitchCompat, fgCurveTvNow, fgCurveTvTitle, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message says which view is absent rather than printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds layout 2 from the seven fg_daily_list children, with the same stop-at-first-missing
     * order and error as bindCurve.
     */
    public static CurveBinding bindDailyList(View rootView) {
        int id;
        id = R.id.fg_daily_list_iv_prec;
        CachedImageView fgDailyListIvPrec = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_iv_prec);
        if (fgDailyListIvPrec != null) {
            id = R.id.fg_daily_list_tv_des;
            FontScaleTextView fgDailyListTvDes = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_tv_des);
            if (fgDailyListTvDes != null) {
                id = R.id.fg_daily_list_tv_prec;
                FontScaleTextView fgDailyListTvPrec = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_tv_prec);
                if (fgDailyListTvPrec != null) {
                    id = R.id.fg_daily_list_tv_prec_ANCHOR;
                    FontScaleTextView fgDailyListTvPrecANCHOR = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_tv_prec_ANCHOR);
                    if (fgDailyListTvPrecANCHOR != null) {
                        id = R.id.fg_daily_list_tv_temp;
                        FontScaleTextView fgDailyListTvTemp = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_tv_temp);
                        if (fgDailyListTvTemp != null) {
                            id = R.id.fg_daily_list_tv_temp_ANCHOR;
                            FontScaleTextView fgDailyListTvTempANCHOR = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_tv_temp_ANCHOR);
                            if (fgDailyListTvTempANCHOR != null) {
                                id = R.id.fg_daily_list_WeatherIconImageView;
                                CachedImageView fgDailyListWeatherIconImageView = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.fg_daily_list_WeatherIconImageView);
                                if (fgDailyListWeatherIconImageView != null) {
                                    // Views go into the constructor slots by position, not by
                                    // name: fg_daily_list_iv_prec lands in infoButton,
                                    // fg_daily_list_tv_des in iconView, and so on down to
                                    // fg_daily_list_WeatherIconImageView in titleText.
                                    return new CurveBinding((ConstraintLayout) rootView, fgDailyListIvPrec, fgDailyListTvDes, fgDailyListTvPrec, fgDailyListTvPrecANCHOR, fgDailyListTvTemp, fgDailyListTvTempANCHOR, fgDailyListWeatherIconImageView, 2);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds layout 4 from the seven main_holder_top_daily children; the first is a Group, which
     * still fits the View-typed infoButton slot.
     */
    public static CurveBinding bindDailyGroup(View rootView) {
        int id;
        id = R.id.main_holder_top_daily_group_prec;
        Group mainHolderTopDailyGroupPrec = (Group) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_group_prec);
        if (mainHolderTopDailyGroupPrec != null) {
            id = R.id.main_holder_top_daily_ic_icon;
            CachedImageView mainHolderTopDailyIcIcon = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_ic_icon);
            if (mainHolderTopDailyIcIcon != null) {
                id = R.id.main_holder_top_daily_iv_umbrella;
                CachedImageView mainHolderTopDailyIvUmbrella = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_iv_umbrella);
                if (mainHolderTopDailyIvUmbrella != null) {
                    id = R.id.main_holder_top_daily_tv_date;
                    FontScaleTextView mainHolderTopDailyTvDate = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_tv_date);
                    if (mainHolderTopDailyTvDate != null) {
                        id = R.id.main_holder_top_daily_tv_prec;
                        FontScaleTextView mainHolderTopDailyTvPrec = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_tv_prec);
                        if (mainHolderTopDailyTvPrec != null) {
                            id = R.id.main_holder_top_daily_tv_temp;
                            FontScaleTextView mainHolderTopDailyTvTemp = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_tv_temp);
                            if (mainHolderTopDailyTvTemp != null) {
                                id = R.id.main_holder_top_daily_tv_week;
                                FontScaleTextView mainHolderTopDailyTvWeek = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.main_holder_top_daily_tv_week);
                                if (mainHolderTopDailyTvWeek != null) {
                                    // Passes 4, not 3; none of the bind methods here produces
                                    // layoutType 0 or 3, so those switch branches are reached only
                                    // through a direct constructor call.
                                    return new CurveBinding((ConstraintLayout) rootView, mainHolderTopDailyGroupPrec, mainHolderTopDailyIcIcon, mainHolderTopDailyIvUmbrella, mainHolderTopDailyTvDate, mainHolderTopDailyTvPrec, mainHolderTopDailyTvTemp, mainHolderTopDailyTvWeek, 4);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Every branch returns the same field, so the result does not depend on layoutType.
     */
    public ConstraintLayout getRootLayout() {
        switch (layoutType) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            case 3:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    @Override
    public View getRoot() {
        // Values 0 to 4 go through getRootLayout; any other layoutType, which only a direct
        // constructor call can set, casts the same rootLayout to _HelperRootView instead.
        switch (layoutType) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            case 3:
                return getRootLayout();
            case 4:
                return getRootLayout();
            default:
                return (_HelperRootView) rootLayout;
        }
    }
}
