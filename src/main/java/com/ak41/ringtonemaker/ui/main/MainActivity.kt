/*
 * Runs the home screen: a pager of catalog tracks plays whichever page the user settles on, and
 * the bottom menu swaps library, record and user pages in over the pager. A chosen song goes
 * through PlaybackController.play into the view model. Its item is observed by SongChangeObserver,
 * which calls setSongData; that stores the song's path in downloadManager and runs LoadSongAction.
 * For a remote path, LoadSongAction reuses or downloads the file in the download folder, then
 * calls applySong. applySong discards any result whose path is no longer the latest choice, and
 * either loads the file into the player or resumes it when cachedPath already matches. initViews
 * has to run before initActions, because initActions observes the viewModel that initViews
 * creates.
 */
package com.ak41.ringtonemaker.ui.main

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import android.content.Intent
import android.media.audiofx.Visualizer
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.contact.AudioData
import app.player.AudioPlayer
import app.audio.AudioLoader
import app.viewmodel.RecordViewModelFactory
import app.ringtone.AudioFileReader
import app.ringtone.Logger
import app.ringtone.PathUtils
import app.ringtone.TimeUtils
import app.ringtone.ToastUtil
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.base.BaseMenuActivity
import com.ak41.ringtonemaker.ui.contact_list.ContactActivity
import org.kodein.di.TypeReference
import android.app.AlertDialog
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.adapter.AudioPagerAdapter
import app.contact.OpenMenuDetails
import app.home.LibraryView
import app.home.RecordView
import app.recording.recorder.UserPageView
import app.ringtone.RingtoneCatalog
import app.viewmodel.RecordViewModel
import org.kodein.di.Instance
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.android.closestKodein
import java.io.File
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.model.MediaCategory
import com.ak41.ringtonemaker.base.BaseActivity
import com.ak41.ringtonemaker.data_base.MainDatabase
import com.ak41.ringtonemaker.ui.cut_audio.CutAudioActivity
import com.ak41.ringtonemaker.ui.preview.PreviewActivity

/**
 * Being KodeinAware lets the delegated audioPlayer and viewModelFactory properties resolve from
 * the container that kodein finds.
 */
class MainActivity : BaseMenuActivity(), KodeinAware {

    /**
     * Logs the captured waveform data
     */
    class VisualizerCapture : Visualizer.OnDataCaptureListener {
        /**
         * Every sample byte is appended with a trailing space, so samples 1, -2, 3 log "1 -2 3 ".
         * A null waveform still logs an empty string.
         */
        override fun onWaveFormDataCapture(
            visualizer: Visualizer?,
            waveform: ByteArray?,
            samplingRate: Int
        ) {
            var text = ""
            if (waveform != null) {
                for (sample in waveform) {
                    text += "$sample "
                }
            }
            Logger.INSTANCE.logInfo(text)
        }

        /**
         * FFT captures are ignored; only waveform data reaches the log.
         */
        override fun onFftDataCapture(
            visualizer: Visualizer?,
            fft: ByteArray?,
            samplingRate: Int
        ) {
        }
    }

    /**
     * Applies a newly chosen song; remote songs need auto time and a network connection
     */
    class SongChangeObserver(private val activity: MainActivity) : Observer<AudioData> {
        /**
         * The auto-time and network checks run on a new background thread, and every UI change is
         * posted back with runOnUiThread. Local songs are applied directly on the observer's
         * thread.
         */
        override fun onChanged(audio: AudioData?) {
            if (audio == null) {
                return
            }
            // Any path starting with "http" counts as remote, which covers https as well.
            if (audio.filePath.startsWith("http")) {
                Thread {
                    // Without automatic time, the song is not loaded and the current one is
                    // cleared.
                    if (activity!!.isAutoUpdateTimeSet) {
                        if (TimeUtils.instance.isNetworkConnected()) {
                            activity!!.runOnUiThread(Runnable {
                                activity!!.setSongData(
                                    audio
                                )
                                activity!!.refreshSongDetails(audio)
                            })
                        } else {
                            // With no network, currentSong is passed to play, whose path always
                            // equals itself, so the player only resumes the previous song. When
                            // currentSong is null, play does nothing.
                            activity!!.runOnUiThread(Runnable {
                                ToastUtil.INSTANCE.showInfoToast(
                                    activity!!.getString(R.string.no_network_connection)
                                )
                                activity!!.playbackController.play(activity!!.currentSong)
                            })
                        }
                    } else {
                        activity!!.runOnUiThread(object : Runnable {
                            public override fun run() {
                                ToastUtil.INSTANCE.showInfoToast(
                                    activity!!.getString(R.string.please_set_auto_update_time)
                                )
                                // clearCurrentSong also stops the player and forgets cachedPath.
                                activity!!.clearCurrentSong()
                            }
                        })
                    }
                }.start()
            } else {
                // setSongData runs before currentSong changes, so PlaybackController.play still
                // compares against the previous song until refreshSongDetails runs.
                activity!!.setSongData(audio)
                activity!!.refreshSongDetails(audio)
            }
        }
    }

    /**
     * Class used for controlling song's play and pause state
     */
    class PlaybackStateObserver(private val activity: MainActivity) : Observer<Boolean> {
        /**
         * Called through the player's play-state listener. For a remote current song, the state is
         * applied only when a network is connected and is otherwise dropped. Local songs and a
         * null song are applied at once.
         */
        override fun onChanged(playing: Boolean) {
            val song: AudioData? = activity!!.currentSong
            if (song != null && song.filePath != null && song.filePath.startsWith("http")) {
                Thread {
                    if (TimeUtils.instance.isNetworkConnected()) {
                        activity!!.runOnUiThread(
                            { activity!!.updatePlaybackState(playing) })
                    }
                }.start()
            } else {
                activity!!.updatePlaybackState(playing)
            }
        }
    }

    /**
     * Type token for [AudioLoader]
     */
    class AudioLoaderTypeToken : TypeReference<AudioLoader>()

    /**
     * Type token for [AudioPlayer]
     */
    class AudioPlayerTypeToken : TypeReference<AudioPlayer>()

    /**
     * Type token for [RecordViewModelFactory]
     */
    class RecordViewModelFactoryTypeToken : TypeReference<RecordViewModelFactory>()

    /**
     * Scales the neighbouring pages while scrolling and plays the page that gets selected
     */
    class PageChangeListener(private val activity: MainActivity) :
        ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Defaults to position, which is the arriving page when scrolling back; the forward
            // branch moves it to position + 1.
            var arrivingIndex = position
            val leavingIndex: Int
            val arrivingFraction: Float
            // Scroll direction comes from comparing with the previous offset. When the offset
            // shrinks, the page at position+1 is the one leaving and arrivingFraction =
            // 1 - positionOffset. Otherwise the page at position is leaving and position+1 is
            // arriving.
            if (this.activity.lastScrollOffset > positionOffset) {
                arrivingFraction = 1 - positionOffset
                leavingIndex = position + 1
            } else {
                arrivingFraction = positionOffset
                leavingIndex = position
                arrivingIndex = position + 1
            }
            val adapter: AudioPagerAdapter = this.activity!!.pagerAdapter
            // On the last page position + 1 equals the count. With 5 pages and position 4, index 5
            // exceeds 4, so nothing is scaled and lastScrollOffset keeps its old value.
            if (arrivingIndex > adapter!!.getCount() - 1 || leavingIndex > adapter!!.getCount() - 1) {
                return
            }
            // getView may return null for a page that has no view yet; that page is simply not
            // scaled.
            var currentView: View? = adapter!!.getView(leavingIndex)
            if (currentView != null) {
                // The leaving page shrinks from 1.1 towards 1.0. With arrivingFraction = 0.3 it
                // gets 1 + 0.7 * 0.1 = 1.07, and the arriving page gets 1.03.
                val leavingScale: Float = 1.0f + (1 - arrivingFraction) * 0.1f
                currentView.setScaleX(leavingScale)
                currentView.setScaleY(leavingScale)
            }
            currentView = adapter!!.getView(arrivingIndex)
            if (currentView != null) {
                val arrivingScale: Float = 1.0f + 0.1f * arrivingFraction
                currentView.setScaleX(arrivingScale)
                currentView.setScaleY(arrivingScale)
            }
            // Kept for the next call, whose direction test compares against it.
            this.activity.lastScrollOffset = positionOffset
        }

        /**
         * Playback waits 500 ms on a background thread. currentPageIndex starts at -1, so the
         * first selection of any page plays, while a repeat selection of the page already played
         * is skipped.
         */
        override fun onPageSelected(position: Int) {
            Logger.INSTANCE.logInfo("onPageSelected = $position")
            Thread(object : Runnable {
                public override fun run() {
                    Thread.sleep(500)
                    activity!!.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (activity!!.currentPageIndex != position) {
                                activity!!.currentPageIndex = position
                                // Going through PlaybackController means a new track takes the
                                // view model path to SongChangeObserver, while the same track only
                                // resumes.
                                activity!!.playbackController.play(
                                    activity!!.pagerAdapter.getItem(position)
                                        .audioData
                                )
                            }
                        }
                    })
                }
            }).start()
        }

        /**
         * Scroll state changes are not used.
         */
        override fun onPageScrollStateChanged(scrollState: Int) {}
    }

    /**
     * While a dialog exists and has not been dismissed, it is reused as it is, keeping the action
     * it was built with.
     */
    private val needsNewDialog: Boolean
        /**
         * @return true if the confirm dialog has to be created, otherwise false
         */
        get() {
            if (confirmDialog == null || allowedDialogDismiss) {
                return true
            }
            return false
        }

    /**
     * The positive button runs action and the negative one does nothing. Both return true.
     */
    private fun showConfirmDialog(title: String, message: String, action: () -> Unit) {
        if (needsNewDialog!!) {
            confirmDialog = DialogUtils.initConfirmDialog(
                this,
                title,
                message,
                object : AlertSingleButtonDialog.BooleanFunction {
                    override fun invoke(): Boolean {
                        action()
                        return true
                    }
                },
                object : AlertSingleButtonDialog.BooleanFunction {
                    override fun invoke(): Boolean {
                        return true
                    }
                })
            // Once closed, the dialog gives way: the next confirm is built with its own action.
            confirmDialog!!.setOnDismissListener { allowedDialogDismiss = true }
        }
        // allowedDialogDismiss is cleared on show, so a second call while this dialog is still
        // open reuses it instead of building another. An IllegalArgumentException from show is
        // swallowed and the dialog just does not appear.
        try {
            if (confirmDialog != null && !confirmDialog!!.isShowing) {
                allowedDialogDismiss = false
                confirmDialog!!.show()
            }
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Action that does nothing
     */
    object NoOpAction : () -> Unit {
        /**
         * Kotlin function object whose invoke has no effect; it can be passed wherever a () ->
         * Unit action is expected.
         */
        fun doNothing() {}
        override fun invoke() {
            doNothing()
        }
    }

    /**
     * Class used for handling delete song event
     */
    class DeleteClickListener(
        private val activity: MainActivity, private val song: AudioData
    ) : View.OnClickListener {
        /**
         * After confirmation, playback stops before the file is removed. The path is then dropped
         * from the cache and from the library and user pages.
         */
        override fun onClick(view: View?) {
            val message: String = activity!!.getString(R.string.do_you_want_delete_this_item)
            activity.showConfirmDialog("", message) {
                activity.stopPlayback()
                File(song!!.filePath).delete()
                activity.clearCachedPath(song!!.filePath)
                activity.playbackController.removeItem(song!!.filePath)
                // With a null currentSong the comparison is null against a path, so nothing is
                // cleared.
                if (activity.currentSong?.filePath == song!!.filePath) {
                    activity.clearCurrentSong()
                }
            }
        }

    }

    /**
     * Loads a song, downloading remote songs first, then runs the callback
     */
    class LoadSongAction(
        private val activity: MainActivity,
        private val songPath: String,
        private val audio: AudioData?, private val index: Int,
        private val callback: (() -> Unit)?
    ) :
        () -> Unit {
        override fun invoke() {
            loadSong()
        }

        /**
         * There are three cases: a remote path reuses or downloads the file, a non-empty local
         * path is applied directly, and an empty path does nothing.
         */
        fun loadSong() {
            val songPath: String = this.songPath
            val song: AudioData? = this.audio
            val index: Int = this.index
            if (songPath.startsWith("http")) {
                // The downloaded copy is named after the song's mineType, so a song that has been
                // fetched before is found here again without a download.
                val localPath: String = PathUtils.downloadDir() + "/" + (song)?.mineType
                if (File(localPath).exists()) {
                    // The progress bar hides at once for a cached file. The lookup of the file's
                    // AudioData then runs on a background thread.
                    activity.runOnUiThread(Runnable({ activity.resetLoadingState() }))
                    Thread(Runnable({
                        val localSong: AudioData? = AudioFileReader.INSTANCE.findAudioByPath(localPath)
                        // applySong returns false when another song was chosen meanwhile; the
                        // callback is then skipped.
                        if (localSong != null && activity.applySong(localSong, index, songPath)) {
                            activity.runOnUiThread(Runnable({
                                activity.setLoading(false)
                                if (callback != null) {
                                    callback.invoke()
                                }
                            }))
                        }
                    })).start()
                } else if (TimeUtils.instance.availableStorageMb < 3) {
                    // Less than 3 MB of free space stops the song before any download starts.
                    ToastUtil.INSTANCE.showInfoToast(activity.getString(R.string.not_enough_memory))
                    activity.resetLoadingState()
                } else {
                    activity.showDownloadProgress()
                    // The URL comes from downloadManager.url(), the latest choice. When called
                    // from setSongData it equals songPath, because currentUrl was set just before.
                    PRDownloader.download(
                        activity.downloadManager.url(),
                        PathUtils.downloadDir(),
                        (song)?.mineType.toString()
                    )
                        .build()
                        .setOnProgressListener(DownloadProgressListener)
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                // Clearing cachedPath makes applySong load the fresh file instead
                                // of resuming an older copy at the same path.
                                activity.clearCachedPath(localPath)
                                // The media store indexes the new file, which findAudioByPath reads below.
                                activity.doSendBroadcast(localPath)
                                Thread(Runnable({
                                    // The one-second wait sits between the media broadcast and the
                                    // lookup of the new file.
                                    Thread.sleep(1000)
                                    activity.runOnUiThread(Runnable({ activity.resetLoadingState() }))
                                    val localSong: AudioData? = AudioFileReader.INSTANCE.findAudioByPath(localPath)
                                    if (localSong != null && activity.applySong(
                                            localSong,
                                            index,
                                            songPath
                                        )
                                    ) {
                                        activity.runOnUiThread(Runnable({
                                            activity.setLoading(false)
                                            if (callback != null) {
                                                callback.invoke()
                                            }
                                        }))
                                    }
                                })).start()
                            }

                            // Both setLoading(false) and resetLoadingState hide the same progress
                            // bar.
                            override fun onError(error: Error?) {
                                activity.runOnUiThread(Runnable({
                                    activity.setLoading(false)
                                    ToastUtil.INSTANCE.showInfoToast(activity.getString(R.string.no_internet_connection_please_connect_to_the_internet_and_try_again))
                                    activity.resetLoadingState()
                                }))
                            }
                        })
                }
            } else if (songPath.length > 0) {
                // The callback is posted to the UI thread, although the local case itself runs on
                // the caller's thread.
                if (applyLocal()) {
                    activity.runOnUiThread(Runnable({
                        activity.setLoading(false)
                        if (callback != null) {
                            callback.invoke()
                        }
                    }))
                }
            }
        }

        /**
         * False when audio is null or when applySong rejects the path as outdated.
         */
        private fun applyLocal(): Boolean {
            return audio != null && activity.applySong(
                (audio)!!,
                index,
                songPath
            )
        }

    }

    /**
     * -1 means no page has been played yet, so the first selection always plays.
     */
    private var currentPageIndex: Int = -1
    private var currentSong: AudioData? = null
    /**
     * The positionOffset of the previous scroll callback, used to tell the scroll direction.
     */
    private var lastScrollOffset = 0f
    /**
     * Set once the dialog is dismissed and cleared each time it is shown.
     */
    private var allowedDialogDismiss = false

    /**
     * Logs every progress update of the catalog download started in LoadSongAction.
     */
    object DownloadProgressListener : OnProgressListener {
        override fun onProgress(progress: Progress?) {
            Logger.INSTANCE.logInfo("progess = $progress")
        }
    }

    /**
     * Opens the contact screen for the song stored at the given path
     */
    class OpenContactTask(
        private val activity: MainActivity,
        private val songPath: String
    ) :
        Runnable {
        /**
         * The media lookup runs on the calling background thread; only the activity start goes to
         * the UI thread. Nothing opens when no audio matches the path.
         */
        override fun run() {
            val song: AudioData? = AudioFileReader.INSTANCE.findAudioByPath(songPath)
            if (song != null) {
                val audioUri: String =
                    "content://" + "media/external/audio/media" + '/' + song.audioId
                activity.runOnUiThread(Runnable {
                    val intent: Intent = Intent(activity, ContactActivity::class.java)
                    intent.putExtra("CUSTOM_AUDIO_URI_EXTRA_KEY", audioUri)
                    activity.startActivity(intent)
                })
            }
        }

    }

    object DownloadProgressLogger : OnProgressListener {
        override fun onProgress(progress: Progress?) {
            Logger.INSTANCE.logInfo("progess = $progress")
        }
    }

    /**
     * closestKodein takes the container from the surrounding Android context.
     */
    override val kodein: Kodein by closestKodein()
    /**
     * Delegated Kodein instances are resolved on first access, not at construction.
     */
    private val audioPlayer: AudioPlayer by Instance(TT(AudioPlayerTypeToken()))
    private val viewModelFactory: RecordViewModelFactory by Instance(TT(RecordViewModelFactoryTypeToken()))
    private lateinit var viewModel: RecordViewModel
    /**
     * Set in initViews and read by PageChangeListener and setSongData, so neither may run earlier.
     */
    lateinit var pagerAdapter: AudioPagerAdapter
    private var libraryView: LibraryView? = null
    private var recordView: RecordView? = null
    private var userPageView: UserPageView? = null
    private var confirmDialog: AlertDialog? = null

    /** The local file that the player holds; applying it again only resumes it. */
    private var cachedPath = ""
    /**
     * Shared with the listener classes above, which reach the activity's playback through it.
     */
    val playbackController = PlaybackController()
    val downloadManager = DownloadManager()

    val isAutoUpdateTimeSet: Boolean
        get() = checkSettingAutoUpdateTime()

    /**
     * Plays a chosen song: a new one goes through the view model (SongChangeObserver checks and
     * loads it), the current one is resumed.
     */
    inner class PlaybackController {
        // A null currentSong never matches, so every song goes to the view model.
        fun play(audio: AudioData?) {
            if (audio == null) return
            if (audio.filePath == currentSong?.filePath) {
                audioPlayer.play()
            } else {
                viewModel.setItem(audio)
            }
        }

        // Pages that were never opened are still null and are skipped.
        fun removeItem(path: String) {
            libraryView?.removePath(path)
            userPageView?.refresh()
        }
    }

    /** The url of the remote track that LoadSongAction downloads: the song chosen last. */
    class DownloadManager {
        /**
         * Empty until the first setSongData. It holds the path of any chosen song, local or
         * remote, not only URLs.
         */
        var currentUrl = ""
        fun url(): String = currentUrl
    }

    override fun getContentResId(): Int = R.layout.activity_main

    /**
     * The catalog is read on a background thread; items are added and the adapter is notified on
     * the UI thread.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(RecordViewModel::class.java)
        pagerAdapter = AudioPagerAdapter(this)
        val homePager = findViewById<ViewPager>(R.id.homePager)
        homePager.adapter = pagerAdapter
        homePager.addOnPageChangeListener(PageChangeListener(this))
        Thread {
            val tracks = RingtoneCatalog.getPlayableTracks()
            runOnUiThread {
                tracks.forEach { pagerAdapter.addItem(it) }
                pagerAdapter.notifyDataSetChanged()
                // The pager shows its first page without a page change: it is played as any
                // selected page.
                if (tracks.isNotEmpty()) PageChangeListener(this).onPageSelected(homePager.currentItem)
            }
        }.start()
    }

    /**
     * Search text goes to the library or favourites query depending on the current bottom item;
     * other pages ignore it.
     */
    override fun initActions() {
        setStartButton(R.drawable.ic_menu_2) { openDrawMenu() }
        setEndButton(R.drawable.ic_search) { showSearch() }
        searchCallback = { query ->
            when (currentBottomItem) {
                BottomMenu.LIBRARY -> viewModel.setLibraryQuery(query)
                BottomMenu.USER -> viewModel.setFavoriteQuery(query)
                else -> Unit
            }
        }
        // Observing with the activity as lifecycle owner delivers chosen songs only while the
        // activity is active.
        viewModel.item.observe(this, SongChangeObserver(this))
        viewModel.menuDetails.observe(this, Observer { openAudioMenu(it) })
        // The player's callback is moved onto the UI thread before PlaybackStateObserver runs.
        audioPlayer.setPlayStateListener { playing -> runOnUiThread { PlaybackStateObserver(this).onChanged(playing) } }
    }

    /**
     * A null page shows the pager. Any other page hides the pager and becomes the only child of
     * the container.
     */
    private fun showPage(page: View?) {
        findViewById<ViewPager>(R.id.homePager).visibility = if (page == null) View.VISIBLE else View.GONE
        val container = findViewById<FrameLayout>(R.id.pageContainer)
        container.removeAllViews()
        if (page != null) container.addView(page)
    }

    override fun doNavigateToHome() {
        showPage(null)
    }

    override fun doNavigateToLibrary() {
        // Each page is created on first visit and then reused, so it keeps its state across
        // navigation.
        val page = libraryView ?: LibraryView(this).also { libraryView = it }
        showPage(page)
    }

    override fun doNavigateToRecord() {
        val page = recordView ?: RecordView(this).also { recordView = it }
        showPage(page)
    }

    override fun doNavigateToUser() {
        val page = userPageView ?: UserPageView(this).also { userPageView = it }
        showPage(page)
    }

    /**
     * currentUrl is set before loading, so only this song's result passes applySong. For example,
     * if remote A is chosen and then B, A's finished download is rejected because its URL no
     * longer matches.
     */
    fun setSongData(audio: AudioData) {
        downloadManager.currentUrl = audio.filePath
        setLoading(true)
        // findPosition gives the song's index in the pager.
        LoadSongAction(this, audio.filePath, audio, pagerAdapter.findPosition(audio.filePath), null).invoke()
    }

    fun refreshSongDetails(audio: AudioData) {
        currentSong = audio
    }

    /**
     * Plays song, the local file for songPath; false when another song was chosen meanwhile.
     */
    fun applySong(song: AudioData, index: Int, songPath: String): Boolean {
        if (songPath != downloadManager.url()) return false
        runOnUiThread {
            // The same path resumes the player without reloading; a different path replaces
            // cachedPath and loads the new file.
            if (song.filePath != cachedPath) {
                cachedPath = song.filePath
                audioPlayer.load(song.filePath)
            } else {
                audioPlayer.play()
            }
        }
        return true
    }

    fun updatePlaybackState(playing: Boolean) {
        if (playing) audioPlayer.play() else audioPlayer.pause()
    }

    /**
     * Clearing cachedPath means the next apply of any file reloads it rather than resuming.
     */
    fun stopPlayback() {
        audioPlayer.stop()
        cachedPath = ""
    }

    /**
     * Only a matching path is cleared, so playback of another file keeps its cache.
     */
    fun clearCachedPath(path: String) {
        if (cachedPath == path) cachedPath = ""
    }

    fun clearCurrentSong() {
        currentSong = null
        stopPlayback()
    }

    fun setLoading(loading: Boolean) {
        if (loading) showProgressBar() else hideProgressBar()
    }

    fun resetLoadingState() {
        hideProgressBar()
    }

    fun showDownloadProgress() {
        showProgressBar()
    }

    /** The audio menu (dialog_audio_feature) shown over the screen; null while none is. */
    private var audioMenu: View? = null

    /**
     * The actions on one list item: each entry reaches the code the app has for it. Set as
     * ringtone / notification / alarm opens PreviewActivity, whose buttons run BaseActivity's
     * doSetSound on the file; share is BaseActivity.AudioShare. Unlike is offered on the
     * Favorites page, delete on the app's own files (trimmed and recorded), not on the device's
     * library.
     */
    private fun openAudioMenu(details: OpenMenuDetails) {
        // Any open menu is removed first, so at most one menu is attached at a time.
        dismissAudioMenu()
        // A catalog track's file is its copy in the download folder, where LoadSongAction puts it.
        val audio = details.audioData.let {
            if (!it.filePath.startsWith("http")) it
            else it.copy(PathUtils.downloadDir() + "/" + it.mineType, it.musicName, it.mineType, it.duration, it.albumId, it.artist, it.audioId, it.isFavoriteAudio)
        }
        val root = findViewById<ConstraintLayout>(R.id.baseMenuRootView)
        // attachToRoot is false so the view takes its layout params from root, then it is added
        // explicitly.
        val menu = LayoutInflater.from(this).inflate(R.layout.dialog_audio_feature, root, false)
        root.addView(menu)
        audioMenu = menu
        menu.findViewById<TextView>(R.id.audioNameInFeature).text = audio.musicName
        menu.findViewById<TextView>(R.id.artistInFeature).text = audio.artist
        // Unlike is shown only for favourites, and delete only for trimmed and recorded audio.
        menu.findViewById<View>(R.id.unlikeInFeatureDialog).visibility =
            if (details.type == MediaCategory.FAVORITE) View.VISIBLE else View.GONE
        menu.findViewById<View>(R.id.deleteInFeatureDialog).visibility =
            if (details.type == MediaCategory.TRIMMED || details.type == MediaCategory.RECORD) View.VISIBLE else View.GONE
        alphaInAnimation(menu.findViewById(R.id.bgBlackDialogFeature))
        translateYAnimation(menu.findViewById(R.id.mainContentDialogFeature), 500f, 0f)
        // Tapping the dimmed background closes the menu, just as the close icon does.
        menu.findViewById<View>(R.id.bgBlackDialogFeature).setOnClickListener { dismissAudioMenu() }
        menu.findViewById<View>(R.id.icClose).setOnClickListener { dismissAudioMenu() }
        menu.findViewById<View>(R.id.trimInFeatureDialog).setOnClickListener {
            dismissAudioMenu()
            // Trim, preview, contact, share and delete all use the resolved audio, so catalog
            // tracks use their downloaded copy.
            startActivity(Intent(this, CutAudioActivity::class.java).putExtra("AUDIO_PATH_EXTRA_KEY", audio.filePath))
        }
        val openPreview = View.OnClickListener {
            dismissAudioMenu()
            startActivity(Intent(this, PreviewActivity::class.java).putExtra("AUDIO_PATH_EXTRA_KEY", audio.filePath))
        }
        menu.findViewById<View>(R.id.setRingtoneInFeatureDialog).setOnClickListener(openPreview)
        menu.findViewById<View>(R.id.setNotificationSoundInFeatureDialog).setOnClickListener(openPreview)
        menu.findViewById<View>(R.id.setAlarmSoundInFeatureDialog).setOnClickListener(openPreview)
        menu.findViewById<View>(R.id.setContactRingtoneInFeatureDialog).setOnClickListener {
            dismissAudioMenu()
            // OpenContactTask does its lookup on this new thread and starts ContactActivity on the
            // UI thread.
            Thread(OpenContactTask(this, audio.filePath)).start()
        }
        menu.findViewById<View>(R.id.shareInFeatureDialog).setOnClickListener {
            dismissAudioMenu()
            BaseActivity.AudioShare.share(this, audio)
        }
        menu.findViewById<View>(R.id.unlikeInFeatureDialog).setOnClickListener {
            dismissAudioMenu()
            // Unlike uses the original path from details, a URL for catalog tracks, not the
            // resolved download path. A null DAO skips the delete.
            MainDatabase.getDao()?.deleteFavoriteByPath(details.audioData.filePath)
            viewModel.setSavedPath(details.audioData.filePath)
        }
        menu.findViewById<View>(R.id.deleteInFeatureDialog).setOnClickListener {
            dismissAudioMenu()
            // Delete still asks for confirmation through DeleteClickListener.
            DeleteClickListener(this, audio).onClick(it)
        }
    }

    /**
     * Does nothing when no menu is open.
     */
    private fun dismissAudioMenu() {
        audioMenu?.let { findViewById<ConstraintLayout>(R.id.baseMenuRootView).removeView(it) }
        audioMenu = null
    }

    /**
     * Back closes an open audio menu before falling through to the base behaviour.
     */
    override fun onBackPressed() {
        if (audioMenu != null) dismissAudioMenu() else super.onBackPressed()
    }

    companion object {
        /**
         * One list for the whole process, shared by every instance. The getter returns the list
         * itself, so callers change it directly.
         */
        private val audioFileList = ArrayList<String>()

        /** The recordings saved in this run of the app, for RecordActivity. */
        @JvmStatic
        fun getAudioFileList(): ArrayList<String> = audioFileList
    }
}
