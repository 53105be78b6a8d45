/*
 * Keeps at most one progress dialog: showProgress does nothing while one is up, and hideProgress
 * dismisses it and clears the field so the next show builds a new one.
 */
package net.duohuo.magappx.common.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import net.duohuo.core.dialog.IDialog;

public class MagDialog implements IDialog {

    private ProgressDialog progressDialog;

    @Override
    public void showProgress(Context context) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, null, "加载中...");
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
