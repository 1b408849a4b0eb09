/*
 * Shows audio items as large rounded album-art cards in a RecyclerView, using the item list and
 * view inflation it inherits from BaseListAdapter. Each row uses item_audio_large, and binding
 * only loads the item's album art into the avatar image, with a generic audio icon as the
 * placeholder. findPosition maps a file path back to a row index so callers can select or scroll
 * to that row.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.view.View;

import app.model.AudioItem;
import app.ringtone.DisplayUtils;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.CornerImageView;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AudioLargeAdapter extends BaseListAdapter<AudioItem> {
    /**
     * Corner radius in pixels, fixed when the adapter is created: on a screen with density 2.0 it
     * is 400.0, and it is cast to int when it is applied.
     */
    public final float cornerRadius = DisplayUtils.INSTANCE.getDensity() * 200;

    // Falls back to the first position when no item has the given path.
    public final int findPosition(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        int size = this.getItemList().size();
        // Linear scan in list order, so when several items share a path the lowest index wins. An
        // empty list also yields 0 even though that row does not exist.
        for (int index = 0; index < size; index++) {
            if (Intrinsics.areEqual(path, this.getItemList().get(index).getFilePath())) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.item_audio_large;
    }

    @Override
    public void onBindViewHolder(@NotNull final ItemViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Object itemObject = this.getItemList().get(position);
        Intrinsics.checkExpressionValueIsNotNull(itemObject, "mItemList[position]");
        final AudioItem item = (AudioItem) itemObject;
        // The placeholder drawable stays in the view while Glide loads the album art URI.
        RequestBuilder requestBuilder = Glide.with(itemView.getContext()).load(item.getAlbumArtUri()).placeholder(R.drawable.ic_audio_avatar);
        requestBuilder.apply(new RequestOptions().transform(new RoundedCorners((int) this.cornerRadius)))
                .into((CornerImageView) itemView.findViewById(R.id.audioAvatarLargeImageView));
    }
}
