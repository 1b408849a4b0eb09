/*
 * Backs a ViewPager with one large album-art page per audio item, and each page has a heart button
 * that marks the item as a favorite. items and views are parallel lists of the same length:
 * addItem appends an item and an empty view slot, instantiateItem fills the slot with the inflated
 * page, and destroyItem empties it again. Each page shows a randomly chosen placeholder while its
 * art loads and rounds the image with a radius of half the screen width. A favorite's state lives
 * in the item's selected flag and in the database: it is read when the page is built and written
 * on a new thread each time the heart is tapped.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import app.contact.AudioData;
import app.contact.FavoriteAudio;
import app.media.db.MainDataDAO;
import app.model.AudioItem;
import app.ringtone.DisplayUtils;
import app.ringtone.Logger;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.CornerImageView;
import com.ak41.ringtonemaker.data_base.MainDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.random.Random;

public final class AudioPagerAdapter extends PagerAdapter {
    /**
     * Screen width times 0.5, taken once in the constructor: a 1080 px wide screen gives 540.0,
     * used as a 540 px corner radius.
     */
    public final double halfWidth;
    /**
     * One slot per item, and the slot is null unless its page is currently instantiated.
     */
    public final ArrayList<View> views;
    public final ArrayList<AudioItem> items;
    /**
     * Holds the four default audio drawables that the constructor adds; instantiateItem picks one
     * at random per page.
     */
    public final ArrayList<Integer> placeholderIds;
    @NotNull
    public final Context context;

    @NotNull
    public final AudioItem getItem(int position) {
        Object pageItem = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(pageItem, "mItemList[position]");
        return (AudioItem)pageItem;
    }

    /**
     * Returns null for a page that was never instantiated or has been destroyed, so callers must
     * handle null.
     */
    @Nullable
    public final View getView(int position) {
        return this.views.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * instantiateItem returns the page view itself as the key, so a page matches only its own
     * view.
     */
    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        return Intrinsics.areEqual(view, object);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * The null slot keeps views as long as items, so views.set in instantiateItem and destroyItem
     * has a slot at that position. Unlike clearItems, this does not call notifyDataSetChanged.
     */
    public final void addItem(@NotNull AudioData audioData) {
        Intrinsics.checkParameterIsNotNull(audioData, "audioData");
        this.items.add(new AudioItem(audioData));
        this.views.add(null);
    }

    /**
     * Both lists are cleared together so they stay the same length.
     */
    public final void clearItems() {
        this.items.clear();
        this.views.clear();
        this.notifyDataSetChanged();
    }

    // Falls back to the first position when no item has the given path.
    public final int findPosition(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        int size = this.items.size();
        // Scans in list order, so duplicate paths give the lowest index, and an empty list also
        // gives 0.
        for (int index = 0; index < size; index++) {
            Object itemObject = this.items.get(index);
            Intrinsics.checkExpressionValueIsNotNull(itemObject, "mItemList[index]");
            if (Intrinsics.areEqual(((AudioItem) itemObject).getFilePath(), path)) {
                return index;
            }
        }
        return 0;
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        final View view = LayoutInflater.from(this.context)
                .inflate(R.layout.item_audio_large, container, false);

        Object itemObject = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(itemObject, "mItemList[position]");
        final AudioItem audioItem = (AudioItem) itemObject;

        // Random placeholder avatar while the album art loads
        ArrayList<Integer> placeholders = this.placeholderIds;
        // until(0, size) is the range 0 to size-1, so with four ids this picks a uniformly random
        // index from 0 to 3. A page can therefore show a different placeholder each time it is
        // re-created.
        Object placeholderObject = placeholders.get(RangesKt.random(RangesKt.until(0, placeholders.size()), Random.Default));
        Intrinsics.checkExpressionValueIsNotNull(placeholderObject, "placeHolderIdList[(0 unt\u2026derIdList.size).random()]");
        int placeholderId = ((Number) placeholderObject).intValue();
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        RequestBuilder requestBuilder = Glide.with(view.getContext()).load(audioItem.getAlbumArtUri()).placeholder(placeholderId);
        // Truncates halfWidth to an int, giving for example 540 for a 1080 px screen.
        requestBuilder.apply(new RequestOptions().transform(new RoundedCorners((int) this.halfWidth)))
                .into((CornerImageView) view.findViewById(R.id.audioAvatarLargeImageView));
        // Records the live page so getView can return it until destroyItem clears the slot.
        this.views.set(position, view);
        MainDataDAO mediaDao = MainDatabase.Companion.getMediaDataDAO();
        // The lookup runs on the calling thread, and a null DAO counts as not a favorite.
        boolean isFavorite = mediaDao != null && mediaDao.getFavoriteByPath(audioItem.getFilePath()) != null;
        // The heart's flag starts from the same lookup as its icon.
        audioItem.setSelected(isFavorite);
        if (isFavorite) {
            ((AppCompatImageView) view.findViewById(R.id.icHeart)).setImageResource(R.drawable.ic_favourite_active);
        } else
            ((AppCompatImageView) view.findViewById(R.id.icHeart)).setImageResource(R.drawable.ic_favourite_default);

        // Toggles the flag and the icon at once, then persists the change off the calling thread.
        view.findViewById(R.id.icHeart).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {// click on heart
                boolean selected = !audioItem.isSelected();
                audioItem.setSelected(selected);
                Logger.INSTANCE.logError("click isFavoriteAudio =" + audioItem.isSelected());
                if (audioItem.isSelected()) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    AppCompatImageView heartIcon = view.findViewById(R.id.icHeart);
                    heartIcon.setImageResource(R.drawable.ic_favourite_active);
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    AppCompatImageView heartIcon = view.findViewById(R.id.icHeart);
                    heartIcon.setImageResource(R.drawable.ic_favourite_default);
                }
                (new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        if (audioItem.isSelected()) {
                            MainDataDAO dao = MainDatabase.Companion.getMediaDataDAO();
                            if (dao != null) {
                                // The favorite record stores the file path and display name, and
                                // later deletion removes it by path alone.
                                FavoriteAudio favoriteAudio = new FavoriteAudio(audioItem.getFilePath(), audioItem.getDisplayName());
                                dao.insertFavorite(favoriteAudio);
                            }
                        } else {
                            MainDataDAO dao = MainDatabase.Companion.getMediaDataDAO();
                            if (dao != null) {
                                dao.deleteFavoriteByPath(audioItem.getFilePath());
                            }
                        }
                    }
                })).start();
            }
        });

        // The same view goes to the container and back to ViewPager as the page key used by
        // isViewFromObject and destroyItem.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        container.removeView((View)object);
        // Sets the slot to null rather than removing it, so views keeps the same length as items.
        this.views.set(position, null);

    }

    public AudioPagerAdapter(@NotNull Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // The screen width is read once, so the radius does not change if the width changes later.
        this.halfWidth = DisplayUtils.INSTANCE.getScreenWidth() * 0.5;
        this.items = new ArrayList<>();
        this.views = new ArrayList<>();
        ArrayList<Integer> placeholders = new ArrayList<>();
        placeholders.add(Integer.valueOf(R.drawable.default_audio_01));
        placeholders.add(Integer.valueOf(R.drawable.default_audio_02));
        placeholders.add(Integer.valueOf(R.drawable.default_audio_03));
        placeholders.add(Integer.valueOf(R.drawable.default_audio_04));
        this.placeholderIds = placeholders;
    }
}
