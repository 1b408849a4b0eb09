package app.adapter;

import a.c.a.b_2;
import a.c.a.k;
import a.c.a.u.h_2;

import android.view.View;

import app.build.AppResources;
import app.model.AudioItem;
import app.ringtone.DisplayUtils;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.CornerImageView;

import e.q2.t.i0;

/**
 * Adapter for large audio rows. Every row binds only album art, with rounded corners.
 */
public final class AudioLargeAdapter extends BaseListAdapter<AudioItem> {
    /**
     * Scaled by screen density, so density 2.0 gives 400. The int cast below truncates any
     * fraction, so 2.625 gives 525.
     */
    public final float cornerRadius = DisplayUtils.INSTANCE.getDensity() * 200;

    // Falls back to the first position when no item has the given path.
    public final int findPosition(@i.c.a.d_2 String path) {
        // An empty list also returns 0, so a miss looks the same as a match on the first item.
        i0.q(path, "path");
        int size = this.getItemList().size();
        for (int index = 0; index < size; index++) {
            if (i0.g(path, this.getItemList().get(index).getFilePath())) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Every row shares this one layout, so all rows get the same view type.
        return com.ak41.ringtonemaker.R.layout.item_audio_large;
    }

    @Override
    public void onBindViewHolder(@i.c.a.d_2 final ItemViewHolder holder, int position) {
        i0.q(holder, "holder");
        View itemView = holder.itemView;
        i0.h(itemView, "holder.itemView");
        Object itemObject = this.getItemList().get(position);
        i0.h(itemObject, "mItemList[position]");
        final AudioItem item = (AudioItem) itemObject;
        k requestBuilder = (k) b_2.D(itemView.getContext()).e(item.getAlbumArtUri()).H0(R.drawable.ic_audio_avatar);
        requestBuilder.m(new h_2().F0((int) this.cornerRadius))
                .t1((CornerImageView) itemView.findViewById(AppResources.ViewIds.audioAvatarLargeImageView));
    }
}
