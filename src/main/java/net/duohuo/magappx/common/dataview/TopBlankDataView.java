/*
 * Shows a spacer view unless its value is empty or "0": "10" shows it, while "0" removes it with
 * GONE.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import net.duohuo.core.dataview.DataView;

public class TopBlankDataView extends DataView<String> {

    public TopBlankDataView(Context context, View view) {
        super(context);
        setView(view);
    }

    @Override
    public void bindView(String blank) {
        getRootView().setVisibility(TextUtils.isEmpty(blank) || "0".equals(blank) ? View.GONE : View.VISIBLE);
    }
}
