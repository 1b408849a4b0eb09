/*
 * Shows a list of audio rows in a RecyclerView, with one extra row slotted in for a native ad when
 * the app holds one, and tracks which audio row is selected. replaceAll builds the row list and
 * places the ad row. selectPosition, selectNext and selectPrevious move the selection,
 * clearSelection drops it, and setSelected changes only the item used for highlighting. The
 * selection is kept twice: selectedPosition picks which row to refresh, while selectedItem decides
 * which row onBindViewHolder paints yellow, matched by file path. Rows whose file path is empty
 * are ad rows. Selection and binding skip or hide them.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.contact.AudioData
import app.model.AudioItem
import app.ringtone.DisplayUtils.INSTANCE as DisplayUtils
import app.ringtone.Logger.INSTANCE as Logger
import app.ringtone.TimeUtils.instance as TimeUtils
import app.ringtone.ToastUtil.INSTANCE as ToastUtil
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.application.MainApplication
import com.ak41.ringtonemaker.custom_view.CornerImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.io.File

class AudioListAdapter : BaseListAdapter<AudioItem>() {
    var selectListener: ((AudioItem) -> Unit)? = null
    var moreListener: ((AudioItem) -> Unit)? = null

    /**
     * Index of the highlighted row, or -1 when none is selected.
     */
    private var selectedPosition = -1
    private var selectedItem: AudioItem? = null
    var hideMore = false

    /**
     * Pixel size for 48dp avatars, e.g. a density of 3 gives 144px for Glide's override.
     */
    private val avatarSize = DisplayUtils.getDensity() * 48

    private fun selectPosition(position: Int) {
        // The old row is refreshed before selectedPosition moves, so both the old row and the new
        // row are rebound with the new highlight.
        val audioItem = itemList[position]
        selectedItem = audioItem

        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
        }

        selectedPosition = position
        notifyItemChanged(selectedPosition)

        selectListener?.invoke(audioItem)
    }

    // Items without a file path are placeholders for the native ad
    override fun getLayoutResId(position: Int): Int {
        return if (itemList[position].filePath.isNotEmpty()) R.layout.item_audio else R.layout.item_native_ad
    }

    override fun replaceAll(newItems: ArrayList<AudioItem>) {
        itemList.clear()

        // The ad row goes after the item at adPosition. With 6 items it goes after item 2, giving
        // 7 rows with the ad at index 3. With fewer than 5 items it goes after item 0, at index 1.
        // With no ad loaded, -1 adds the items unchanged.
        val adPosition = if (MainApplication.instance.nativeAd != null) {
            if (newItems.size >= 5) 2 else 0
        } else {
            -1
        }
        Logger.logError("adPosition = $adPosition")

        if (adPosition > -1) {
            // With no items, the list holds only the ad row.
            if (newItems.size == 0) {
                val audioItem = AudioItem(AudioData())
                itemList.add(audioItem)
            }

            for ((i, item) in newItems.withIndex()) {
                //add item to list
                if (i != adPosition) {
                    itemList.add(item)
                } else {
                    if (adPosition == i){
                        Logger.logError("add ad $i")
                        itemList.add(item)
                        val audioItem = AudioItem(AudioData())
                        itemList.add(audioItem)
                    }
                }
            }

            notifyDataSetChanged()
        } else {
            itemList.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Does not notify or set selectedPosition. The highlight shows on rows as they are next bound,
     * because binding compares file paths.
     */
    fun setSelected(audioData: AudioData?) {
        if (audioData == null) {
            selectedPosition = -1
            selectedItem = null
        } else {
            selectedItem = AudioItem(audioData)
        }
    }

    fun removeByPath(path: String) {
        for (item in itemList) {
            if (path == item.filePath) {
                // Returning right after the removal stops the loop from iterating a list it has
                // just changed. Only the first row with the path is removed.
                itemList.remove(item)
                notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Wraps from the last row to the first, and steps over the ad row. If no row has the path, the
     * selection is only cleared.
     */
    fun selectNext(currentPath: String) {
        clearSelection()
        for (i in 0 until itemCount) {
            val itemData = itemList[i]
            if (currentPath == itemData.filePath) {
                val position = if (i != itemCount - 1) {
                    i + 1
                } else {
                    0
                }
                // Example with rows [a, ad, b, c]: from a at 0 the next row is 1, which is the ad,
                // so (1 + 1) % 4 = 2 selects b.
                selectPosition(if (itemList[position].filePath.isEmpty()) (position + 1) % itemCount else position)
                return
            }
        }
    }

    /**
     * Wraps from the first row to the last, and steps over the ad row.
     */
    fun selectPrevious(currentPath: String) {
        clearSelection()
        for (i in 0 until itemCount) {
            val itemData = itemList[i]
            if (currentPath == itemData.filePath) {
                val position = if (i == 0) {
                    itemCount - 1
                } else {
                    i - 1
                }
                // Example with rows [a, ad, b, c]: from b at 2 the previous row is 1, which is the
                // ad, so (1 + 4 - 1) % 4 = 0 selects a. Adding itemCount keeps the value
                // non-negative before the modulo.
                selectPosition(if (itemList[position].filePath.isEmpty()) (position + itemCount - 1) % itemCount else position)
                return
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView

        val item = itemList[position]

        if (item.filePath.isNotEmpty()) {
            itemView.findViewById<AppCompatTextView>(R.id.audioTitleLabel).text = item.title
            itemView.findViewById<AppCompatTextView>(R.id.audioDetailsLabel).text = "${item.artist}  ${item.separator}  ${item.duration}"
            Glide.with(itemView.context)
                    .load(item.albumArtUri)
                    .placeholder(R.drawable.ic_audio_avatar)
                    .apply(RequestOptions().override(avatarSize.toInt()))
                    .into(itemView.findViewById<CornerImageView>(R.id.audioAvatarImageView))

            // Clicks select nothing while selectListener is null. The position is the one captured
            // when the row was bound.
            itemView.setOnClickListener {
                if (selectListener != null) {
                    // Rows for http paths can only be selected while automatic time is on.
                    // Otherwise an error toast is shown.
                    if (item.filePath.startsWith("http")) {
                        //show error message
                        if (!TimeUtils.isAutoTimeEnabled()) {
                            ToastUtil.showErrorToast(MainApplication.instance.getString(R.string.please_set_auto_update_time))
                        } else {
                            selectPosition(position)
                        }
                    } else {
                        selectPosition(position)
                    }

                }
            }

            itemView.findViewById<AppCompatImageView>(R.id.moreButton).setOnClickListener {
                moreListener?.invoke(item)
            }

            // Both branches set visibility, and both branches set the colours, because row views
            // are recycled and would otherwise keep the state from an earlier item.
            if (hideMore){
                itemView.findViewById<AppCompatImageView>(R.id.moreButton).visibility = View.GONE
            }else{
                itemView.findViewById<AppCompatImageView>(R.id.moreButton).visibility = View.VISIBLE
            }

            if (selectedItem?.filePath == item.filePath) {
                val color = itemView.context.resources.getColor(R.color.yellow)
                itemView.findViewById<AppCompatTextView>(R.id.audioTitleLabel).setTextColor(color)
                itemView.findViewById<AppCompatTextView>(R.id.audioDetailsLabel).setTextColor(color)
            } else {
                val color = itemView.context.resources.getColor(R.color.white)
                itemView.findViewById<AppCompatTextView>(R.id.audioTitleLabel).setTextColor(color)
                itemView.findViewById<AppCompatTextView>(R.id.audioDetailsLabel).setTextColor(color)
            }

        } else {
            val nativeAd = MainApplication.instance.nativeAd
            if (nativeAd != null) {
                // The cast needs the ad row layout's root view to be a UnifiedNativeAdView.
                TimeUtils.populateSmallAd(nativeAd, itemView as UnifiedNativeAdView)
            } else {
                // With no ad loaded, the placeholder row is hidden instead of shown empty.
                itemView.visibility = View.GONE
            }
        }
    }

    fun clearSelection() {
        selectedItem = null
        // The old row is refreshed before the index is reset, so its highlight is redrawn.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = -1
    }

    fun refreshFileStatus() {
        for (item in itemList) {
            val isFileExist = File(item.filePath).exists()
        }
        // Rebinds every row.
        notifyDataSetChanged()
    }
}
