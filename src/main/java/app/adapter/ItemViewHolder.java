/*
 * Wraps a row view without caching its children, so adapters look them up with findViewById each
 * time they bind.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
