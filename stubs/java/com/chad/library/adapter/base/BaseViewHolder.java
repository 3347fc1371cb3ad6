// Stand-in for BaseRecyclerViewAdapterHelper's view holder, which no registry here serves: a
// RecyclerView.ViewHolder that finds (and caches) the row's child views by id and hands clicks on
// the children registered with addOnClickListener to the adapter, with only the members this app
// calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * The child with this id inside the row, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Clicks on this child go to the adapter's child click listener, with the row's position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View child = getView(viewId);
        if (child != null) {
            child.setOnClickListener(v -> {
                BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                // The position passed is the raw adapter position. The library instead subtracts
                // its header count.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemChildClick(adapter, v, getAdapterPosition());
                }
            });
        }
        return this;
    }
}
