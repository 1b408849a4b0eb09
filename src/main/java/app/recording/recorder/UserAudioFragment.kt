/*
 * Shows one page of the user's audio in a RecyclerView: favourites, trimmed files or recordings,
 * as picked by the constructor's SourceType. It also turns taps into calls on the view model.
 * onActivityCreated must run after onCreateView because it needs rootView. It gets the shared
 * RecordViewModel from the activity, wires the observers and adapter listeners, then calls
 * loadAudioList. Each load builds its list on a background thread, fills items, and passes
 * AudioItem wrappers to showItems, which swaps them into the adapter on the UI thread. search and
 * resetQuery rebuild the shown list from items, and path updates from the view model remove
 * deleted entries from both.
 */
package app.recording.recorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AudioListAdapter
import app.contact.AudioData
import app.contact.OpenMenuDetails
import app.media.model.FilterMode
import app.media.model.MediaCategory
import app.media.model.SourceType
import app.model.AudioItem
import app.ringtone.AudioFileReader.INSTANCE as AudioFileReader
import app.ringtone.PathUtils
import app.ringtone.RingtoneCatalog
import app.viewmodel.RecordViewModel
import app.viewmodel.RecordViewModelFactory
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.data_base.MainDatabase
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

internal class UserAudioFragment(private val mKind: SourceType) : Fragment(), KodeinAware
{
    // Taken from the hosting activity, which must implement KodeinAware. The factory below is
    // resolved through this container, so it must not be read before kodein is assigned.
    override lateinit var kodein: Kodein

    private val mMainViewModelFactory: RecordViewModelFactory by instance()

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        kodein     = (activity as KodeinAware).kodein
        // The view model is scoped to the activity, so every page and the page view get the same
        // RecordViewModel instance.
        mMainViewModel  = ViewModelProvider(activity as AppCompatActivity, mMainViewModelFactory).get(RecordViewModel::class.java)

        // Observers are registered before the list loads. They use viewLifecycleOwner, so they
        // stop when this fragment's view is destroyed.
        observeViewModel()

        val audioListView = rootView.findViewById<RecyclerView>(R.id.userAudioListView)
        audioListView.adapter = adapter
        audioListView.layoutManager = LinearLayoutManager(
            audioListView.context,
            RecyclerView.VERTICAL,
            false
        )

        // The category sent depends only on which page this fragment is. For example, tapping an
        // entry's overflow on the trimmed page sends MediaCategory.TRIMMED with that entry's
        // AudioData.
        adapter.moreListener = {
            when (this.mKind)
            {
                SourceType.FAVORITE -> mMainViewModel.setMenuDetails(
                    OpenMenuDetails(
                        it.audioData,
                        MediaCategory.FAVORITE
                    )
                )
                SourceType.TRIMMED  -> mMainViewModel.setMenuDetails(
                    OpenMenuDetails(
                        it.audioData,
                        MediaCategory.TRIMMED
                    )
                )
                SourceType.RECORDER -> mMainViewModel.setMenuDetails(
                    OpenMenuDetails(
                        it.audioData,
                        MediaCategory.RECORD
                    )
                )
            }
        }

        // Selecting an entry stores it as the shared item, then sets the list mode that matches
        // this page.
        adapter.selectListener = {
            mMainViewModel.setItem(it.audioData)
            when (this.mKind)
            {
                SourceType.FAVORITE -> mMainViewModel.setListMode(FilterMode.FAVORITE)
                SourceType.TRIMMED  -> mMainViewModel.setListMode(FilterMode.TRIM)
                SourceType.RECORDER -> mMainViewModel.setListMode(FilterMode.REORDER)
            }
        }

        loadAudioList()
    }

    // Set in onCreateView. Every method that looks up views reads it, so none of them may run
    // before the view exists.
    private lateinit var rootView: View

    private lateinit var mMainViewModel: RecordViewModel
    private val adapter = AudioListAdapter()
    // Full unfiltered list for this page; search and resetQuery rebuild what the adapter shows
    // from it, on threads that may run while a load still adds to it.
    private val items   = CopyOnWriteArrayList<AudioData>()
    // Last search text. An empty value means no filter is active, which is the only thing
    // resetQuery checks.
    var query: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        rootView = inflater.inflate(R.layout.fragment_user_kind, container, false)
        return rootView
    }

    override fun onResume()
    {
        super.onResume()
    }

    private fun observeViewModel()
    {
        // Only the favourites page reacts to savedPath, while every page reacts to trimPath.
        if (mKind == SourceType.FAVORITE)
        {
            mMainViewModel.savedPath.observe(viewLifecycleOwner, Observer {
                adapter.removeByPath(it)
                // Only the first match is removed.
                for (a in items) if (a.filePath == it)
                {
                    items.remove(a)
                    break
                }
                val emptyText = rootView.findViewById<TextView>(R.id.emptyText)
                // Visibility follows items, the unfiltered list, not what the adapter is showing
                // at the moment.
                emptyText.visibility = if (items.size < 1) View.VISIBLE else View.GONE
            })
        }

        mMainViewModel.trimPath.observe(viewLifecycleOwner, Observer {
            adapter.removeByPath(it)
            for (a in items) if (a.filePath == it)
            {
                items.remove(a)
                break
            }
            val emptyText = rootView.findViewById<TextView>(R.id.emptyText)
            emptyText.visibility = if (items.size < 1) View.VISIBLE else View.GONE
        })

        // Every page observes the same LiveData, so each one redraws its highlight whenever the
        // shared item changes.
        mMainViewModel.item.observe(viewLifecycleOwner, Observer {
            adapter.setSelected(it)
            adapter.notifyDataSetChanged()
        })
    }

    private fun showItems(list: ArrayList<AudioItem>)
    {
        // Called from worker threads. The update is posted to the main thread and is skipped when
        // the fragment has no activity.
        activity?.runOnUiThread()
        {
            adapter.replaceAll(list)
            val emptyText = rootView.findViewById<TextView>(R.id.emptyText)
            if (list.size > 0) emptyText.visibility = View.GONE else emptyText.visibility = View.VISIBLE
        }
    }

    // Does nothing unless a query is set. Otherwise it reshows the full list, leaving out paths
    // that no longer exist as files; online favourites have web paths and stay.
    fun resetQuery()
    {
        // Example: if items holds an http favourite and a local file that was deleted, the rebuilt
        // list contains only the http entry.
        if (query.isNotEmpty())
        {
            adapter.clearItems()
            query = ""
            Thread()
            {
                val list = ArrayList<AudioItem>()
                for (a in items) if (a.filePath.contains("http") || File(a.filePath).exists())
                {
                    list.add(AudioItem(a))
                }
                showItems(list)
            }.start()
        }
    }

    // Matching is a case-insensitive substring test on musicName: "bell" matches "Doorbell 2", and
    // an empty query matches every entry. Each call starts its own thread, which ends by calling
    // showItems with its own results.
    fun search(query: String)
    {
        if (this.query != query)
        {
            this.query = query
        }
        Thread()
        {
            val list = ArrayList<AudioItem>()

            for (a in items) if (a.musicName.toLowerCase().contains(query.toLowerCase()))
            {
                list.add(AudioItem(a))
            }
            showItems(list)
        }.start()
    }

    // Clears the adapter and items and shows the empty text before any thread starts. On the
    // trimmed and recorded pages, the empty text stays visible if the folder is missing or empty,
    // because no thread is started then.
    fun loadAudioList()
    {
        adapter.clearItems()
        items.clear()
        adapter.notifyDataSetChanged()

        val emptyText = rootView.findViewById<TextView>(R.id.emptyText)
        emptyText.visibility = View.VISIBLE

        when (mKind)
        {
            SourceType.FAVORITE -> run()
            {
                Thread()
                {
                    val list = ArrayList<AudioItem>()
                    // If getDao returns null, the loop is skipped and an empty list is shown.
                    val favorites = MainDatabase.getDao()?.getAllFavorites()
                    if (favorites != null) for (favorite in favorites)
                    {
                        // Online ringtones are looked up in the catalog by their name
                        if (favorite.filePath.contains("http"))
                        {
                            val a = RingtoneCatalog.findTrackByFileName(favorite.fileName)
                            if (a != null)
                            {
                                list.add(AudioItem(a))
                                items.add(a)
                            }
                        }
                        else if (File(favorite.filePath).exists())
                        {
                            // Entries the reader cannot resolve are skipped, which keeps list and
                            // items in step.
                            val a = AudioFileReader.findAudioByPath(favorite.filePath)
                            if (a != null)
                            {
                                list.add(AudioItem(a))
                                items.add(a)
                            }
                        }
                    }
                    showItems(list)
                }.start()
            }

            SourceType.TRIMMED  -> run()
            {
                val folder = File(PathUtils.trimDir)
                // No thread is started when the folder is missing or holds no files.
                if (folder.exists()) if (folder.listFiles().isNotEmpty())
                {
                    Thread()
                    {
                        val list = ArrayList<AudioItem>()
                        for (file in folder.listFiles()) if (File(file.absolutePath).exists())
                        {
                            val a = AudioFileReader.findAudioByPath(file.absolutePath) ?: continue
                            list.add(AudioItem(a))
                            items.add(a)
                        }
                        showItems(list)
                    }.start()
                }
            }

            SourceType.RECORDER -> run()
            {
                val folder = File(PathUtils.recordDir)
                if (folder.exists()) if (folder.listFiles().isNotEmpty())
                {
                    // Recordings are collected first so their order can be reversed before they
                    // reach list and items.
                    val recordingList = ArrayList<AudioData>()
                    Thread()
                    {
                        val list = ArrayList<AudioItem>()
                        for (file in folder.listFiles()) if (file.exists())
                        {
                            val a = AudioFileReader.findAudioByPath(file.absolutePath)
                            // Very short recordings are left out
                            if (a != null && a.duration > 3000)
                            {
                                // The test is strictly greater, so a duration of exactly 3000 is
                                // dropped while 3001 is kept.
                                recordingList.add(a)
                            }
                        }
                        // This reverses the order listFiles returned. listFiles promises no order,
                        // so the page shows that order backwards.
                        recordingList.reverse()
                        for (a in recordingList)
                        {
                            list.add(AudioItem(a))
                            items.add(a)
                        }
                        showItems(list)
                    }.start()
                }
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
