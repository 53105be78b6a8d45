/*
 * A base RecyclerView adapter over a list. Subclasses fill each row in convert, and a tap on a row
 * is reported to the optional click listener with the holder's current position. The adapter holds
 * the given list itself rather than a copy.
 */
package net.duohuo.magappx.common.recyclerbase;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * The RecyclerView is not notified here.
     */
    public void setmDatas(List<T> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list fails here, so construct the adapter with a list.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        // A new listener is set on each bind. It reads mOnItemClickListener only when tapped, so a
        // listener set later still works, and getAdapterPosition gives the row's current position
        // even after moves.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);
}
