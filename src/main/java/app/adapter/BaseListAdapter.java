/*
 * Base RecyclerView adapter that keeps its rows in one list and leaves the choice of layout and
 * the binding to subclasses. A subclass's getLayoutResId is used directly as the view type, so
 * onCreateViewHolder receives a layout resource id and inflates it into an ItemViewHolder. addItem
 * reports a single insertion at the end, while addItems, replaceAll and clearItems refresh the
 * whole list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    @NotNull
    public final ArrayList<T> items = new ArrayList<>();

    public abstract int getLayoutResId(int position);

    @NotNull
    public final ArrayList<T> getItems() {
        return this.items;
    }

    @NotNull
    public final ArrayList<T> getItemList() {
        return this.items;
    }

    public final void addItem(T data) {
        this.items.add(data);
        // The new item sits at the last index: if the size becomes 3, position 2 is reported.
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Appends to the existing items rather than replacing them, and refreshes every row.
     */
    public void addItems(@NotNull ArrayList<T> newItems) {
        Intrinsics.checkParameterIsNotNull(newItems, "newItems");
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public void replaceAll(@NotNull ArrayList<T> newItems) {
        Intrinsics.checkParameterIsNotNull(newItems, "newItems");
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public final void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    // The view type is the layout resource id to inflate.
    @Override
    @NotNull
    public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated against the parent for layout params without attaching it, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct layout id becomes its own view type, so RecyclerView reuses only holders
        // inflated from the same layout.
        return this.getLayoutResId(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
