package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import e.q2.t.i0;

/**
 * Bare holder. Adapters look up child views from itemView on each bind.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(@i.c.a.d_2 View itemView) {
        super(itemView);
        i0.q(itemView, "itemView");
    }
}
