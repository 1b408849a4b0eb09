/*
 * LibraryView is a full-screen page that loads every local audio file on a background thread,
 * shows it in a RecyclerView, and filters it by a search query. A RecordViewModel scoped to the
 * activity is shared with the rest of the screen. Its LiveData observers drive row selection,
 * search results and clearing of the selection. Adapter clicks send the chosen item and menu
 * requests back to the view model. The empty-text label is shown whenever the list just placed in
 * the adapter is empty.
 */
package app.home

import android.app.Activity
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AudioListAdapter
import app.audio.AudioLoader
import app.contact.AudioData
import app.contact.OpenMenuDetails
import app.media.model.FilterMode
import app.media.model.MediaCategory
import app.model.AudioItem
import app.ringtone.Logger.INSTANCE as Logger
import app.viewmodel.RecordViewModel
import app.viewmodel.RecordViewModelFactory
import com.ak41.ringtonemaker.R
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import java.util.concurrent.CopyOnWriteArrayList

class LibraryView(private val activity: Activity, attrs: AttributeSet? = null) : LinearLayout(activity, attrs), KodeinAware {

    override lateinit var kodein: Kodein
    private val audioLoader: AudioLoader by instance()

    private val adapter = AudioListAdapter()
    private val mainViewModelFactory: RecordViewModelFactory by instance()

    // The loading thread adds to this list while a query, posted by the tab switch's cleared
    // search, may be reading it on the main thread.
    private var audioItems: MutableList<AudioData> = CopyOnWriteArrayList()

    private lateinit var viewModel: RecordViewModel

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.page_library, this)
        // The Kodein-delegated properties resolve through this field, so it must be assigned
        // before mainViewModelFactory is read on the next statement.
        kodein = (activity as KodeinAware).kodein

        // Scoping to the activity means every view built on the same activity gets this same view
        // model instance.
        viewModel = ViewModelProvider(activity as AppCompatActivity, mainViewModelFactory).get(RecordViewModel::class.java)

        observeViewModel()
        val recyclerView: RecyclerView = findViewById(R.id.audioListView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        getAllAudio()

        initEmptyView()
        setupAdapterListeners()
    }

    private fun initEmptyView() {

    }

    /**
     * Clears the cache before the thread starts, then refills it one item at a time. A query
     * arriving mid-load therefore filters only the items loaded so far. The adapter is updated
     * once, on the UI thread, after loading finishes.
     */
    private fun getAllAudio() {
        audioItems.clear()
        Thread(Runnable {
            val all = audioLoader.loadAudios()
            Logger.logError("audio list size = ${all.size}")
            val audioListItem = arrayListOf<AudioItem>()
            all.forEach {
                audioItems.add(it)
                audioListItem.add(AudioItem(it))
            }
            activity.runOnUiThread {
                adapter.replaceAll(audioListItem)
                if (all.size < 1) {
                    findViewById<TextView>(R.id.emptyText).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.emptyText).visibility = View.GONE
                }
            }
        }).start()
    }

    private fun setupAdapterListeners() {

        // Picking a row makes it the current item and switches the list mode back to ALL.
        adapter.selectListener = {
            viewModel.setItem(it.audioData)
            viewModel.setListMode(FilterMode.ALL)
        }
        adapter.moreListener = {
            viewModel.setMenuDetails(OpenMenuDetails(it.audioData, MediaCategory.LIBRARY))
        }
    }

    private fun observeViewModel() {
        // Any emitted value, true or false, clears the highlighted row.
        viewModel.dialogVisible.observe(activity as AppCompatActivity, androidx.lifecycle.Observer {
            adapter.clearSelection()
        })
        // Remote items are skipped
        viewModel.currentItemPath.observe(activity as LifecycleOwner, androidx.lifecycle.Observer {
            if (!it.startsWith("http")) {
                adapter.selectNext(it)
            }
        })
        // Moves the selection back with selectPrevious, skipping paths that begin with "http" in
        // the same way as the observer above.
        viewModel.openedItemPath.observe(activity as LifecycleOwner, androidx.lifecycle.Observer {
            if (!it.startsWith("http")) {
                adapter.selectPrevious(it)
            }
        })
        viewModel.item.observe(activity as LifecycleOwner, androidx.lifecycle.Observer {
            adapter.setSelected(it)
            // A full refresh redraws both the previously selected row and the newly selected one.
            adapter.notifyDataSetChanged()
        })
        // Case-insensitive substring match on musicName. For example, "ring" matches "My
        // Ringtone". An empty query matches every cached item, because contains("") is true.
        viewModel.libraryQuery.observe(activity as LifecycleOwner, androidx.lifecycle.Observer {
            val audioListItem = arrayListOf<AudioItem>()
            audioItems.forEach {audio ->
                if (audio.musicName.toLowerCase().contains(it.toLowerCase())) {
                    audioListItem.add(AudioItem(audio))
                }
            }
            adapter.replaceAll(audioListItem)
            if (audioListItem.size < 1) {
                findViewById<TextView>(R.id.emptyText).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.emptyText).visibility = View.GONE
            }
        })
    }

    /**
     * Removes the row from the adapter only. The cached audioItems list is left unchanged.
     */
    fun removePath(path: String) {
        adapter.removeByPath(path)
    }

    /**
     * Repeats the full load, clearing the cache and querying audioLoader again on a new thread.
     */
    fun reloadAudio() {
        getAllAudio()
    }
}
