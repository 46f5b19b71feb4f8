/*
 * Click handler for the fragment's type button: unless ViewInflater flags a rapid repeat call, it
 * shows the preview fragment's TypeDialog, which onCreateContentView builds.
 */
package app.city;

import android.view.View;

import app.pro.ViewInflater;

public final class TypeDialogClickListener implements View.OnClickListener {
    public final PreviewFragment preview;

    public TypeDialogClickListener(PreviewFragment previewFragment) {
        this.preview = previewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        this.preview.typeDialog.show();
    }
}
