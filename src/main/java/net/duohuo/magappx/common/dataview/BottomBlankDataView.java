/*
 * A bottom spacer that shows or hides exactly as TopBlankDataView does.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

public class BottomBlankDataView extends TopBlankDataView {

    public BottomBlankDataView(Context context, View view) {
        super(context, view);
    }
}
