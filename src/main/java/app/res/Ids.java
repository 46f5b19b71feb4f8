/*
 * Copies a set of dialog view ids into constants so code can name them through Ids. Each constant
 * holds the same int as its R.id field.
 */
package app.res;

import weather.radar.live.R;

/**
 * The app's id resources under the name these callers use.
 */
public final class Ids {
    public static final int base_dialog_RecyclerView = R.id.base_dialog_RecyclerView;
    public static final int base_dialog_tv_title = R.id.base_dialog_tv_title;
    public static final int base_dialog_ProgressBar = R.id.base_dialog_ProgressBar;
    public static final int base_dialog_watch_video_msg_btn_no = R.id.base_dialog_watch_video_msg_btn_no;
    public static final int base_dialog_watch_video_msg_btn_yes = R.id.base_dialog_watch_video_msg_btn_yes;
    public static final int base_dialog_watch_video_msg_Group = R.id.base_dialog_watch_video_msg_Group;
    public static final int base_dialog_watch_video_msg_tv_msg = R.id.base_dialog_watch_video_msg_tv_msg;

    /**
     * The constructor is private because the class only holds constants and is never instantiated.
     */
    private Ids() {
    }
}
