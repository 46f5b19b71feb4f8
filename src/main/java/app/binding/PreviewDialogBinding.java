/*
 * Binds the child views of several dialog and screen layouts into one class, with layoutType
 * recording which layout it holds. inflate, bindWizard and bindPreview each look up a fixed list
 * of children in order and throw, naming the first missing one, if any is absent. Otherwise they
 * call a constructor: bindWizard uses the generic one with layoutType 0, bindPreview the typed one
 * that sets 1, and inflate the typed one that sets 4, chosen by Java overload resolution on the
 * argument classes. Only layout 1 also fills the alias fields, and getRoot picks the root view by
 * layoutType.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButtonTickVer;
import fenvaro.lib.weather.ui_component.cos_view.radio.TrackRadioViewCorners;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

import app.res.Ids;
import app.res.Layouts;
import androidx.viewbinding.ViewBindings;
import weather.radar.live.R;

public final class PreviewDialogBinding implements ViewBinding {
    // Selects which of the layouts this binding wraps
    public final int layoutType;
    /**
     * Typed ViewGroup so layoutType 2 can return it as a LinearLayout; every factory here passes a
     * ConstraintLayout.
     */
    public final ViewGroup rootLayout;
    public final View contentView;
    /**
     * progress, subtitle, dataSource and actionView are Object because their view classes differ
     * by layout. For example, progress is a TrackRadioViewCorners in layout 0, a
     * ContentLoadingProgressBar in layout 1 and a Group in layout 4.
     */
    public final Object progress;
    public final Object subtitle;
    public final Object dataSource;
    public final Object actionView;
    /**
     * The views of layout 1 under the names the preview screen uses.
     */
    public View selectArea, radioButton, sourceText, recyclerView, progressBar;

    /**
     * Stores the given layoutType without checking it, so it alone decides which getRoot branch
     * runs; bindWizard passes 0. The alias fields stay null.
     */
    public PreviewDialogBinding(ViewGroup rootLayout,
                                View contentView,
                                Object progress,
                                Object subtitle,
                                Object dataSource,
                                Object actionView,
                                int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.progress = progress;
        this.subtitle = subtitle;
        this.dataSource = dataSource;
        this.actionView = actionView;
    }

    public PreviewDialogBinding(ConstraintLayout rootLayout,
                                View progress,
                                FrameLayout actionView,
                                CachedImageView contentView,
                                FontScaleTextView subtitle,
                                FontScaleTextView dataSource) {
        // Layout 3: actionView is a FrameLayout and contentView a CachedImageView; the alias
        // fields stay null.
        layoutType = 3;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.actionView = actionView;
        this.contentView = contentView;
        this.subtitle = subtitle;
        this.dataSource = dataSource;
    }

    /**
     * attachToRoot is false, so the inflated view is not added to parent; parent only supplies the
     * layout params for the root, and the caller decides when to attach it.
     */
    public static PreviewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(Layouts._base_dialog_request_confirm, parent, false);
        int id;
        // id tracks the current lookup so the exception after the nested ifs names the first
        // missing view. Example: if the progress bar and the no button exist but the yes button
        // does not, the message ends with base_dialog_watch_video_msg_btn_yes.
        id = Ids.base_dialog_ProgressBar;
        ContentLoadingProgressBar baseDialogProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(root, id);
        if (baseDialogProgressBar != null) {
            id = Ids.base_dialog_watch_video_msg_btn_no;
            FontScaleTextView baseDialogWatchVideoMsgBtnNo = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
            if (baseDialogWatchVideoMsgBtnNo != null) {
                id = Ids.base_dialog_watch_video_msg_btn_yes;
                FontScaleTextView baseDialogWatchVideoMsgBtnYes = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
                if (baseDialogWatchVideoMsgBtnYes != null) {
                    id = Ids.base_dialog_watch_video_msg_Group;
                    Group baseDialogWatchVideoMsgGroup = (Group) ViewBindings.findChildViewById(root, id);
                    if (baseDialogWatchVideoMsgGroup != null) {
                        id = Ids.base_dialog_watch_video_msg_tv_msg;
                        FontScaleTextView baseDialogWatchVideoMsgTvMsg = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
                        if (baseDialogWatchVideoMsgTvMsg != null) {
                            // These argument classes match only the constructor that sets
                            // layoutType 4. So contentView gets the progress bar, subtitle the no
                            // button, dataSource the yes button, progress the Group and actionView
                            // the message text.
                            return new PreviewDialogBinding((ConstraintLayout) root, baseDialogProgressBar, baseDialogWatchVideoMsgBtnNo, baseDialogWatchVideoMsgBtnYes, baseDialogWatchVideoMsgGroup, baseDialogWatchVideoMsgTvMsg);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the exception carries the full resource
        // name of that view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds layout 0 from five dialog_wizard children, looked up in the order icon, radio track,
     * end text, start text and title, stopping at the first one absent.
     */
    public static PreviewDialogBinding bindWizard(View rootView) {
        int id;
        id = R.id.dialog_wizard_iv_icon;
        CachedImageView dialogWizardIvIcon = (CachedImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_wizard_iv_icon);
        if (dialogWizardIvIcon != null) {
            id = R.id.dialog_wizard_TrackRadioViewCorners;
            TrackRadioViewCorners dialogWizardTrackRadioViewCorners = (TrackRadioViewCorners) ViewBindings.findChildViewById(rootView, R.id.dialog_wizard_TrackRadioViewCorners);
            if (dialogWizardTrackRadioViewCorners != null) {
                id = R.id.dialog_wizard_tv_radio_end;
                FontScaleTextView dialogWizardTvRadioEnd = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.dialog_wizard_tv_radio_end);
                if (dialogWizardTvRadioEnd != null) {
                    id = R.id.dialog_wizard_tv_radio_start;
                    FontScaleTextView dialogWizardTvRadioStart = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.dialog_wizard_tv_radio_start);
                    if (dialogWizardTvRadioStart != null) {
                        id = R.id.dialog_wizard_tv_title;
                        MarqueeTextView dialogWizardTvTitle = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.dialog_wizard_tv_title);
                        if (dialogWizardTvTitle != null) {
                            // The trailing 0 selects the generic constructor. It puts the icon in
                            // contentView, the radio track in progress, the end and start texts in
                            // subtitle and dataSource, and the title in actionView.
                            return new PreviewDialogBinding((ConstraintLayout) rootView, dialogWizardIvIcon, dialogWizardTrackRadioViewCorners, dialogWizardTvRadioEnd, dialogWizardTvRadioStart, dialogWizardTvTitle, 0);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds layout 1 from five fg_preview children; the click view is looked up without a cast, so
     * any View class is accepted for it.
     */
    public static PreviewDialogBinding bindPreview(View rootView) {
        int id;
        id = R.id.fg_preview_btn_click;
        View fgPreviewBtnClick = ViewBindings.findChildViewById(rootView, R.id.fg_preview_btn_click);
        if (fgPreviewBtnClick != null) {
            id = R.id.fg_preview_ProgressBar;
            ContentLoadingProgressBar fgPreviewProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.fg_preview_ProgressBar);
            if (fgPreviewProgressBar != null) {
                id = R.id.fg_preview_RecyclerView;
                RecyclerView fgPreviewRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fg_preview_RecyclerView);
                if (fgPreviewRecyclerView != null) {
                    id = R.id.fg_preview_TickRadioButtonTickVer;
                    TickRadioButtonTickVer fgPreviewTickRadioButtonTickVer = (TickRadioButtonTickVer) ViewBindings.findChildViewById(rootView, R.id.fg_preview_TickRadioButtonTickVer);
                    if (fgPreviewTickRadioButtonTickVer != null) {
                        id = R.id.fg_preview_tv_datasource;
                        FontScaleTextView fgPreviewTvDatasource = (FontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.fg_preview_tv_datasource);
                        if (fgPreviewTvDatasource != null) {
                            // Resolves to the layout 1 constructor, the only one whose parameters
                            // accept a RecyclerView and a TickRadioButtonTickVer here, and that
                            // constructor also fills the alias fields.
                            return new PreviewDialogBinding((ConstraintLayout) rootView, fgPreviewBtnClick, fgPreviewProgressBar, fgPreviewRecyclerView, fgPreviewTickRadioButtonTickVer, fgPreviewTvDatasource);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public PreviewDialogBinding(ConstraintLayout rootLayout,
                                View contentView,
                                ContentLoadingProgressBar progress,
                                RecyclerView dataSource,
                                TickRadioButtonTickVer actionView,
                                FontScaleTextView subtitle) {
        layoutType = 1;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.progress = progress;
        this.dataSource = dataSource;
        this.actionView = actionView;
        this.subtitle = subtitle;
        // The alias fields point at the same objects as the generic fields, so either name reaches
        // the same view. They are not final, so reassigning an alias later does not change the
        // generic field.
        this.selectArea = contentView;
        this.progressBar = progress;
        this.recyclerView = dataSource;
        this.radioButton = actionView;
        this.sourceText = subtitle;
    }

    public PreviewDialogBinding(ConstraintLayout rootLayout,
                                ContentLoadingProgressBar contentView,
                                FontScaleTextView subtitle,
                                FontScaleTextView dataSource,
                                Group progress,
                                FontScaleTextView actionView) {
        layoutType = 4;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.subtitle = subtitle;
        this.dataSource = dataSource;
        this.progress = progress;
        this.actionView = actionView;
    }

    /**
     * All branches return the same cast, so the result does not depend on layoutType; it throws
     * ClassCastException if rootLayout is not a ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        switch (layoutType) {
            case 0:
                return (ConstraintLayout) rootLayout;
            case 1:
                return (ConstraintLayout) rootLayout;
            case 3:
                return (ConstraintLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }

    /**
     * For layoutType 5 the root itself is returned as a _HelperRootView; for any other value
     * contentView is cast instead.
     */
    public _HelperRootView getHelperRoot() {
        switch (layoutType) {
            case 5:
                return (_HelperRootView) rootLayout;
            default:
                return (_HelperRootView) contentView;
        }
    }

    @Override
    public View getRoot() {
        // Types 0, 1, 3 and 4 return the ConstraintLayout root, 2 returns the root as a
        // LinearLayout, and 5 and any other value delegate to getHelperRoot. Example: a binding
        // from inflate has layoutType 4 and returns the inflated ConstraintLayout.
        switch (layoutType) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return (LinearLayout) rootLayout;
            case 3:
                return getRootLayout();
            case 4:
                return getRootLayout();
            case 5:
                return getHelperRoot();
            default:
                return getHelperRoot();
        }
    }
}
