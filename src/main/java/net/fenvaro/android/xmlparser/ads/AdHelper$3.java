/*
 * Empty subclass that adds no behavior to CommonDialog$DialogCancelCallback.
 */
package net.fenvaro.android.xmlparser.ads;

import net.fenvaro.android.xmlparser.widget.dialog.CommonDialog$DialogCancelCallback;

public class AdHelper$3 extends CommonDialog$DialogCancelCallback {
}
