package com.pelsaria.customer.ui.advancerecyclerview;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter fed one page at a time. setItems with page 1 replaces the list and any later page
 * is appended to it. While the list is empty and an error message is set, the adapter shows a
 * single row with that message instead of data rows, so a failed or empty first page explains
 * itself. Subclasses build and bind only their data rows.
 */
public abstract class AdvanceRecycleViewAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_ERROR = -1;

    private final List<T> items = new ArrayList<>();
    private String errorMessage;

    protected abstract VH createDataHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindDataHolder(@NonNull VH holder, int position, T item);

    /**
     * The live list: callers may change its items and then notify the rows they changed.
     */
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Page 1 (or lower) replaces the list; a later page is appended. A null list counts as empty.
     */
    public void setItems(List<T> newItems, int page) {
        if (page <= 1) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        } else if (newItems != null && !newItems.isEmpty()) {
            int start = items.size();
            items.addAll(newItems);
            if (start == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start, newItems.size());
            }
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The text of the row shown while the list is empty; null or empty shows no row.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        if (items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private boolean showsError() {
        return items.isEmpty() && errorMessage != null && !errorMessage.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsError() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsError() ? VIEW_TYPE_ERROR : VIEW_TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ERROR) {
            AppCompatTextView textView = new AppCompatTextView(parent.getContext());
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ErrorHolder(textView);
        }
        return createDataHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ErrorHolder) {
            ((AppCompatTextView) holder.itemView).setText(errorMessage);
        } else {
            onBindDataHolder((VH) holder, position, items.get(position));
        }
    }

    private static final class ErrorHolder extends RecyclerView.ViewHolder {
        ErrorHolder(@NonNull AppCompatTextView itemView) {
            super(itemView);
        }
    }
}
