/*
 * Shows a list of typed modules in a RecyclerView, one DataView per row, picked by the module's
 * type string through TypeBean's registry. The view type is the row's position, so each row gets
 * its own DataView, built by reflection through a Context constructor. The DataView is kept as the
 * view's tag and is given its data on bind.
 */
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TypeBean> modules = new ArrayList<>();

    /**
     * Modules with null data, which includes those of an unregistered type, are dropped, so
     * positions count only the kept modules.
     */
    public ModuleAdapter(List<TypeBean> list) {
        for (TypeBean bean : list) {
            if (bean.data != null) {
                modules.add(bean);
            }
        }
    }

    public int getWrapLayoutId() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means no two rows share a holder type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        DataView<?> dataView;
        try {
            // The parameter is the view type, which here equals the position. Kept modules all
            // have data, and the deserializer sets data only for registered types, so the lookup
            // finds an entry; the view class needs a public Context constructor, or this throws
            // IllegalStateException.
            dataView = (DataView<?>) TypeBean.types.get(modules.get(position).type)[0]
                    .getConstructor(Context.class).newInstance(parent.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        dataView.adapter = this;
        View view = dataView.getRootView();
        view.setTag(dataView);
        // Full width and own height, set here because a root inflated with no parent has no
        // RecyclerView layout params.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataView<Object>) holder.itemView.getTag()).setData(modules.get(position).data);
    }
}
