/*
 * Runs a full-screen page where the user records audio in segments, pauses between them, and plays
 * the segments back as one timeline. The click handlers start or pause the recorder and start or
 * stop the player. While recording, a 50 ms timer advances the elapsed time and passes the
 * recorder position to the wave view; during playback, a 40 ms timer moves the wave view's cursor.
 * totalDurationMs grows by each closed segment's length, and segmentOffsetMs holds the start of
 * the playing segment, so player position plus offset gives the timeline position. Record-state
 * changes go through the view model, whose observer sets the play and cancel buttons' visibility
 * and icons.
 */
package app.home

import android.app.Activity
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.media.model.RecordState
import app.playback.Recorder
import app.player.AudioPlayer
import app.ringtone.AudioFileReader.INSTANCE as AudioFileReader
import app.ringtone.Logger.INSTANCE as Logger
import app.ringtone.TimeUtils
import app.ringtone.ToastUtil.INSTANCE as ToastUtil
import app.viewmodel.RecordViewModel
import app.viewmodel.RecordViewModelFactory
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.custom_view.RecordingWaveView
import org.kodein.di.Instance
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.KodeinTrigger
import org.kodein.di.TT
import org.kodein.di.TypeReference

/**
 * The init block casts the activity to KodeinAware and to AppCompatActivity, so a host that is not
 * both throws ClassCastException.
 */
class RecordView(private val activity: Activity, attributeSet: AttributeSet? = null) :
    LinearLayout(activity, attributeSet), KodeinAware {

    //region Variables
    class MainViewModelFactoryType : TypeReference<RecordViewModelFactory>()
    /**
     * These TypeReference subclasses keep the generic type so that TT can look up the matching
     * Kodein binding.
     */
    class RecorderType : TypeReference<Recorder>()
    class AudioPlayerType : TypeReference<AudioPlayer>()
    override lateinit var kodein: Kodein
    override val kodeinContext: KodeinContext<*> get() = super.kodeinContext
    override val kodeinTrigger: KodeinTrigger? get() = super.kodeinTrigger
    /**
     * All three injected properties are read through kodein, so none may be touched before init
     * assigns it.
     */
    private val mainViewModelFactory: RecordViewModelFactory by Instance(
        TT(
            MainViewModelFactoryType()
        ), null
    )
    private val recorder: Recorder by Instance(
        TT(
            RecorderType()
        ), null
    )
    private val audioPlayer: AudioPlayer by Instance(
        TT(AudioPlayerType()), null
    )
    private var viewModel: RecordViewModel
    /**
     * Set true by the record click and false only in pauseRecording; it picks whether the record
     * button starts or pauses.
     */
    private var isRecording = false
    /**
     * Goes false at each pause and back to true one second later; while false, a start press only
     * shows a toast.
     */
    private var isReady = false
    private var timerTicker: CountDownTimer? = null
    /**
     * Grows by 50 per timer tick and is never reset here, so the label keeps counting across
     * segments.
     */
    private var elapsedMs = 0
    /**
     * Start time of the playing segment on the joined timeline.
     */
    private var segmentOffsetMs = 0
    /**
     * Sum of the lengths of the segments closed by pauseRecording; it is the scale for the wave
     * view's percentages.
     */
    private var totalDurationMs = 0
    private var waveTicker: CountDownTimer? = null
    //endregion

    init {
        // Starts true so the first press records without waiting.
        isReady = true
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.page_record, this)
        // The activity must implement KodeinAware and be an AppCompatActivity; kodein is set here
        // before mainViewModelFactory is first read below.
        kodein = (activity as KodeinAware).kodein
        viewModel = ViewModelProvider(
            activity as AppCompatActivity,
            mainViewModelFactory
        ).get(RecordViewModel::class.java)
        // These run after viewModel is assigned because the observer and listeners use it.
        observeRecordState()
        setupTimeCallback()
        setupClickListeners()
    }

    //region Public Methods
    fun stopPlayback(){
        resetPlayback()
    }
    //endregion

    //region Private Methods
    private fun startWaveUpdates() {
        // Fires about 25 times a second; onFinish restarts it, so only resetPlayback stops it.
        waveTicker = object : CountDownTimer(3600000L, 40L) {
            override fun onTick(millisUntilFinished: Long) {
                activity.runOnUiThread {
                    // Example: segments of 4000 ms and 6000 ms with the player 1500 ms into the
                    // second give (1500 + 4000) / 10000 = 0.55.
                    findViewById<RecordingWaveView>(R.id.recordView).setTimePercent(
                        (audioPlayer.currentPosition.toInt() + segmentOffsetMs).toFloat() / totalDurationMs
                    )
                    // The label reads the wave view's own time so it matches the cursor.
                    showElapsedTime(findViewById<RecordingWaveView>(R.id.recordView).currentTimeMs)
                }
            }

            // Keeps ticking for as long as playback runs
            override fun onFinish() {
                start()
            }
        }.start()
    }

    private fun startTimer() {
        // The timer counts ticks instead of reading a clock: 20 ticks add 1000 ms.
        timerTicker = object : CountDownTimer(3600000L, 50L) {
            override fun onTick(millisUntilFinished: Long) {
                elapsedMs += 50
                val timeText = TimeUtils.instance.formatMillis(elapsedMs)
                activity.runOnUiThread {
                    findViewById<AppCompatTextView>(R.id.timerLabel).text = timeText
                    // Each tick passes the recorder's current position to the wave view.
                    findViewById<RecordingWaveView>(R.id.recordView).addWaveData2(recorder.position)
                }
            }

            override fun onFinish() = Unit
        }.start()
    }

    /**
     * Besides stopping the player, this restores the record button's alpha to 1.0, which
     * re-enables it, and cancels the cursor timer.
     */
    private fun resetPlayback() {
        audioPlayer.stop()
        findViewById<RecordingWaveView>(R.id.recordView).isTouchingEnable = true
        findViewById<AppCompatImageView>(R.id.icPlayRecord).setImageResource(R.drawable.ic_play_2)
        findViewById<AppCompatImageView>(R.id.startAndPauseRecordButton).alpha = 1.0f
        waveTicker?.cancel()
        waveTicker = null
    }

    private fun startPlayback() {
        // An alpha below 0.9 makes the record click handler ignore presses during playback.
        findViewById<AppCompatImageView>(R.id.startAndPauseRecordButton).alpha = 0.5f
        var startOffset = 0
        segmentOffsetMs = 0
        // When a recorded segment ends, continue with the next one or stop after the last
        audioPlayer.setEndListener { path ->
            for (i in 0 until recorder.paths.size) {
                // Paths are walked in recording order; a match that is not the last segment adds
                // the finished segment's length to the offset and loads the next one.
                val pathAt = recorder.paths[i]
                val lastIndex = recorder.paths.size - 1
                if (i != lastIndex) {
                    if (pathAt == path) {
                        segmentOffsetMs += AudioFileReader.getDurationMs(path)
                        audioPlayer.load(recorder.paths[i + 1])
                        return@setEndListener
                    }
                } else {
                    // Reached when the ended path is the last segment or matches no earlier one;
                    // the offset is set to the total so the timeline position sits at the end.
                    resetPlayback()
                    segmentOffsetMs = totalDurationMs
                    return@setEndListener
                }
            }
        }
        // The selected ratio scales the total length. Example: ratio 0.5 with three 3000 ms
        // segments gives 4500; the first segment ends at 3000, the second at 6000, so the second
        // plays from 1500 with offset 3000.
        val ratio: Float = findViewById<RecordingWaveView>(R.id.recordView).currentTimePercent
        val totalDuration = totalDurationMs
        val positionMs = ratio * totalDuration
        var done = false
        segmentOffsetMs = 0
        // Find the segment that contains the selected position
        for (j in 0 until recorder.paths.size) {
            val path = recorder.paths[j]
            val segmentEnd = startOffset + AudioFileReader.getDurationMs(path)
            if (segmentEnd >= positionMs) {
                done = true
                audioPlayer.playFrom(path, (positionMs - startOffset).toInt())
                segmentOffsetMs = startOffset
                break
            }
            startOffset = segmentEnd
        }
        // If no segment reaches the position, the first segment is loaded with offset 0.
        if (!done) {
            audioPlayer.load(recorder.paths[0])
        }
        startWaveUpdates()
        findViewById<AppCompatImageView>(R.id.icPlayRecord).setImageResource(R.drawable.ic_pause)
    }

    /**
     * The recorder is stopped before currentPath is read, so the length of the segment just
     * finished is added to the total.
     */
    private fun pauseRecording() {
        timerTicker?.cancel()
        timerTicker = null
        recorder.stop()
        val lastPath = recorder.currentPath
        findViewById<RecordingWaveView>(R.id.recordView).isTouchingEnable = true
        // An empty path adds nothing to the total.
        if (lastPath.isNotEmpty()) {
            totalDurationMs += AudioFileReader.getDurationMs(lastPath)
        }
        isRecording = false
        isReady = false
        viewModel.setRecordState(RecordState.PAUSE)
        findViewById<AppCompatImageView>(R.id.startAndPauseRecordButton).setImageResource(R.drawable.ic_circle_white)
        // This one-shot timer ends the one-second wait that isReady enforces.
        object : CountDownTimer(1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                isReady = true
            }
        }.start()
    }

    private fun showElapsedTime(ms: Int) {
        val timeText = TimeUtils.instance.formatMillis(ms)
        findViewById<AppCompatTextView>(R.id.timerLabel).text = timeText
    }

    private fun setupClickListeners() {
        findViewById<AppCompatImageView>(R.id.startAndPauseRecordButton).setOnClickListener {
            // Alpha doubles as the enabled flag; startPlayback sets 0.5 and resetPlayback sets
            // 1.0.
            if (it.alpha < 0.9f) return@setOnClickListener
            if (isRecording) {
                pauseRecording()
                return@setOnClickListener
            }
            if (!isReady) {
                var message = context.getString(R.string.wait_1_s_and_try_again)
                ToastUtil.showErrorToast(message)
                return@setOnClickListener
            }
            findViewById<AppCompatImageView>(R.id.startAndPauseRecordButton).setImageResource(R.drawable.ic_pause)
            viewModel.setRecordState(RecordState.RECORDING)
            isRecording = true
            // Prepare and resume run on every start, one segment per start; touching on the wave
            // view is turned off so the cursor cannot move during recording.
            recorder.prepare()
            recorder.resume()
            findViewById<RecordingWaveView>(R.id.recordView).isTouchingEnable = false
            startTimer()
        }

        findViewById<AppCompatImageView>(R.id.icPlayRecord).setOnClickListener {
            // The RECORDING observer sets this icon to 0.5 and PAUSE restores it to 1.0, so
            // playback is blocked while recording.
            if (it.alpha < 0.9f) return@setOnClickListener
            if (audioPlayer.isPlaying) {
                findViewById<RecordingWaveView>(R.id.recordView).isTouchingEnable = true
                resetPlayback()
                return@setOnClickListener
            }
            findViewById<RecordingWaveView>(R.id.recordView).isTouchingEnable = false
            startPlayback()
        }

        // This handler pauses any running recording, then logs each recorded path.
        findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).setOnClickListener {
            if (isRecording) {
                pauseRecording()
            }
            recorder.paths.forEach { path ->
                Logger.logError("--> $path")
            }
        }
    }

    private fun setupTimeCallback() {
        // Whenever the wave view reports a time in milliseconds, the label shows it.
        findViewById<RecordingWaveView>(R.id.recordView).setTimeCallback {
            showElapsedTime(it)
        }
    }

    private fun observeRecordState() {
        // The observer is tied to the activity's lifecycle, so it stops receiving updates once the
        // activity is destroyed.
        viewModel.recordState.observe(activity as AppCompatActivity, Observer { state ->
            when (state) {
                RecordState.RECORDING -> {
                    findViewById<AppCompatImageView>(R.id.icPlayRecord).visibility = VISIBLE
                    findViewById<AppCompatImageView>(R.id.icPlayRecord).alpha = 0.5f
                    findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).visibility = VISIBLE
                    findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).setImageResource(R.drawable.ic_rect_round_white)
                }
                RecordState.STOP -> {
                    findViewById<AppCompatImageView>(R.id.icPlayRecord).visibility = GONE
                    findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).setImageResource(R.drawable.ic_menu_2)
                }
                RecordState.PAUSE -> {
                    findViewById<AppCompatImageView>(R.id.icPlayRecord).alpha = 1.0f
                    findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).visibility = VISIBLE
                    findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).setImageResource(R.drawable.ic_rect_round_white)
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.icPlayRecord).visibility = GONE
                    findViewById<AppCompatImageView>(R.id.icCancelRecordAndMenu).visibility = GONE
                }
            }
        })
    }
    //endregion
}
