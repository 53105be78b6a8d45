/*
 * Shows a module's title row. The whole view hides when title_show is false, and the more control
 * hides when more_show is false. The caller passes the view in rather than this class inflating
 * it.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

public class TitleMoreDataView extends DataView<TitleMoreItem> {

    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.more)
    View moreV;

    public TitleMoreDataView(Context context, View view) {
        super(context);
        setView(view);
    }

    @Override
    public void bindView(TitleMoreItem item) {
        // GONE removes the row's space as well, unlike INVISIBLE.
        getRootView().setVisibility(item.isTitle_show() ? View.VISIBLE : View.GONE);
        titleV.setText(item.getTitle());
        moreV.setVisibility(item.isMore_show() ? View.VISIBLE : View.GONE);
    }
}
