package net.fenvaro.android.xmlparser.widget.dialog;

/**
 * Stand-in for the maker's promotion SDK dialog cancel callback (its CommonDialog's nested
 * DialogCancelCallback); the SDK's dialogs are not part of the app, and nothing calls its members.
 */
public class CommonDialog$DialogCancelCallback {
}
