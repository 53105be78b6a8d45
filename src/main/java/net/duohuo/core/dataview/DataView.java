/*
 * Base for a view that shows one data item. setView binds the annotated fields and runs an
 * optional proxy, setData stores the item and calls bindView, and notifyChange binds the stored
 * item again. ModuleAdapter makes one per row, sets adapter and calls setData on bind. Subclasses
 * must call setView in their constructor, so that getRootView is not null when the adapter reads
 * it.
 */
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import net.duohuo.core.IProxy;

public abstract class DataView<T> {

    public Context context;
    ModuleAdapter adapter;
    private View rootView;
    private T data;

    public DataView(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
        try {
            ((IProxy<DataView<T>>) Class.forName(getClass().getName() + "$$Proxy").getDeclaredConstructor().newInstance()).inject(context, this);
        } catch (ReflectiveOperationException e) {
            // This class has no proxy.
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        this.data = data;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    /**
     * Runs bindView again with the stored data, which is null if setData has not run yet.
     */
    public void notifyChange() {
        bindView(data);
    }

    public Context getContext() {
        return context;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public ModuleAdapter getAdapter() {
        return adapter;
    }

    public abstract void bindView(T data);
}
