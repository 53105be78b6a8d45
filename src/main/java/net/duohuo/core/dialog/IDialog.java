/*
 * Shows and hides a progress indicator; Net shows it before a request and hides it when the result
 * arrives.
 */
package net.duohuo.core.dialog;

import android.content.Context;

public interface IDialog {

    void showProgress(Context context);

    void hideProgress();
}
