/*
 * A full-screen, focusable PopupWindow (both sizes -1) that backs a BaseDialog. Clipping,
 * background and window animation are turned off because BaseDialog draws its own. Calls to
 * dismiss() become the dialog's animated hide, and dismissPopup performs the actual close.
 */
package dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class DialogPopupWindow extends PopupWindow {
  public final BaseDialog owner;

  public DialogPopupWindow(View contentView, BaseDialog baseDialog) {
    super(contentView, -1, -1, true);
    this.owner = baseDialog;
    setClippingEnabled(false);
    setBackgroundDrawable(null);
    setAnimationStyle(0);
  }

  /**
   * Any exception from the real dismiss is swallowed.
   */
  public final void dismissPopup() {
    try {
      super.dismiss();
    } catch (Exception exception) {}
  }

  @Override
  public final void dismiss() {
    BaseDialog baseDialog = owner;
    // While dismissal is blocked, the call is ignored and the popup stays open.
    if (baseDialog.dismissable) {
      if (baseDialog.dismissCallback != null)
        ((BaseDialog.DismissCallback) baseDialog.dismissCallback).onDismiss();
      baseDialog.hide();
    }
  }
}
