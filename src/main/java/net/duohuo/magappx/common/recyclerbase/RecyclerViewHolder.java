/*
 * Row holder that looks child views up by id on each call, with shortcuts to set a TextView's text
 * or load an image into a FrescoImageView.
 */
package net.duohuo.magappx.common.recyclerbase;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.core.fresco.FrescoImageView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Nothing is cached, so each call searches the row again; a view of another type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void loadView(int viewId, String url, int placeholder) {
        loadView(viewId, url, placeholder, false);
    }

    public void loadView(int viewId, String url, int placeholder, boolean circle) {
        ((FrescoImageView) getView(viewId)).loadView(url, placeholder, circle);
    }
}
