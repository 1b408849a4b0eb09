/*
 * Records audio as a series of pause-and-resume segments, plays them back as one timeline, and
 * joins them into a single AAC file with an ffmpeg concat filter. The record button alternates
 * between performStartRecord and performPauseRecord. Each pause stops the recorder, adds the
 * finished segment's length to mAddTotal and blocks a new start for one second. Playback maps the
 * wave marker's percent onto mAddTotal, finds the segment holding that time and chains the later
 * segments through the player's end listener, while segmentOffset keeps the marker moving across
 * files. Finishing runs the merge on a worker thread, after which resetAll clears the recorder,
 * counters and wave on the UI thread.
 */
package com.ak41.ringtonemaker.ui.record

import app.media.model.RecordState
import app.player.AudioPlayer
import app.playback.Recorder
import app.viewmodel.RecordViewModel
import app.viewmodel.RecordViewModelFactory
import com.ak41.ringtonemaker.media.FfmpegCommand
import app.ringtone.AudioFileReader.INSTANCE as AudioFileReader
import app.ringtone.Logger.INSTANCE as Logger
import app.ringtone.PathUtils
import app.ringtone.TimeUtils
import app.ringtone.ToastUtil.INSTANCE as ToastUtil

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.application.MainApplication
import com.ak41.ringtonemaker.base.BaseActivity
import com.ak41.ringtonemaker.ui.main.MainActivity
import com.ak41.ringtonemaker.ui.recording_list.RecordingsListActivity

import kotlinx.android.synthetic.main.activity_record.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import java.io.File

class RecordActivity : BaseActivity(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val audioPlayer: AudioPlayer by instance()

    private val recorder: Recorder by instance()

    private val mainViewModelFactory: RecordViewModelFactory by instance()

    private lateinit var mMainViewModel: RecordViewModel

    /**
     * True from performStartRecord until the next performPauseRecord; both the record button and
     * the cancel/menu button branch on it.
     */
    private var isRecording = false

    /**
     * Elapsed-time timer created after the start delay; a pause cancels it and sets it to null.
     */
    private var mCountDownTimerTask: CountDownTimer? = null

    /**
     * Recording time in ms, grown by a fixed 50 per timer tick rather than read from a clock; it
     * keeps growing across segments until resetAll clears it.
     */
    private var mTimeTick: Long = 0

    /**
     * Sum of finished segment durations in ms, grown on each pause; it is the divisor of every
     * playback percent and stays 0 until the first pause.
     */
    private var mAddTotal = 0

    /**
     * Playback marker timer, non-null only while playback runs.
     */
    private var waveTimeTask: CountDownTimer? = null

    /**
     * Number shown on recordedCountLabel; onResume sets it to the size of the shared saved-file
     * list.
     */
    private var mRecordCount = 0

    /**
     * Limit in minutes, so mTimeTick is capped at 1000 * 60 * 30 = 1,800,000 ms.
     */
    private val maxDuration = 30

    /**
     * Request code for the system settings screen; onActivityResult acts only on this code.
     */
    val openSettingRequestCode = 1000

    /**
     * Each pause clears it and a one-second timer sets it back, so a start tap right after a pause
     * only shows a toast.
     */
    private var startReady = true

    private fun observeRecordState() {
        // The observer switches the play icon and the cancel/menu icon to match the ViewModel's
        // record state.
        mMainViewModel.getRecordState().observe(this, Observer { state ->
            when (state) {
                RecordState.RECORDING -> {
                    icPlayRecord.visibility = View.VISIBLE

                    // Half alpha makes the play click handler ignore taps while recording is in
                    // progress.
                    icPlayRecord.alpha = .5f

                    icCancelRecordAndMenu.visibility = View.VISIBLE

                    icCancelRecordAndMenu.setImageResource(R.drawable.ic_rect_round_white)
                }

                RecordState.PAUSE -> {

                    icPlayRecord.alpha = 1F

                    icCancelRecordAndMenu.visibility = View.VISIBLE

                    icCancelRecordAndMenu.setImageResource(R.drawable.ic_rect_round_white)
                }

                RecordState.STOP -> {
                    icPlayRecord.visibility = View.GONE

                    icCancelRecordAndMenu.setImageResource(R.drawable.ic_menu_2)
                }
                else -> {
                    icPlayRecord.visibility = View.GONE

                    icCancelRecordAndMenu.visibility = View.GONE
                }
            }
        })
    }

    override val contentResId: Int get() {
        return R.layout.activity_record
    }

    override val screenTitle: String get() {
        return getString(R.string.recorder)
    }

    override fun initViews() {
        Logger.logInfo("storage = ${checkStoragePermission()}")

        // Alpha below 0.9 marks the button as disabled: performPlayRecord dims it to 0.5, so
        // recording cannot start during playback. Without permission a request is made instead,
        // and a grant then starts recording from onRequestPermissionsResult.
        startAndPauseRecordButton.setOnClickListener {
            if (it.alpha < .9f) return@setOnClickListener

            if (checkRecordPermission()) {
                if (isRecording) {
                    performPauseRecord()
                } else {
                    if (!startReady) {
                        ToastUtil.showInfoToast(getString(R.string.wait_1_s_and_try_again))
                        return@setOnClickListener
                    }
                    performStartRecord()
                }
            } else requestRecordPermission()
        }

        // Touch on the wave is turned off during playback so that only the wave timer moves the
        // marker.
        icPlayRecord.setOnClickListener {
            if (it.alpha < .9f) return@setOnClickListener

            if (audioPlayer.isPlaying) {
                recordView.setTouchingEnable(true)

                performStopPlayRecord()
            } else {
                recordView.setTouchingEnable(false)

                performPlayRecord()
            }
        }

        // Recording is paused first so that the last segment is stopped before the durations are
        // summed. With no segments, the button opens the saved list instead and zeroes the count.
        icCancelRecordAndMenu.setOnClickListener {
            if (isRecording) {
                //pause
                performPauseRecord()
            }
            Logger.logInfo("mRecorder.getOutRecordPathList().size = ${recorder.paths.size}")
            if (recorder.paths.size < 1) {
                startActivity(Intent(this, RecordingsListActivity::class.java).apply {
                    putStringArrayListExtra("record-list", MainActivity.getAudioFileList())
                })

                setRecordCount(0)

                updateRecordedCountLabel()

                return@setOnClickListener
            }

            // For example, segments of 1200 and 1500 ms sum to 2700, which is under 3000, so only
            // a toast is shown. Otherwise the rename dialog offers record_ plus the current epoch
            // ms as the default name.
            var totalMs = 0

            for (path in recorder.paths) {
                totalMs += AudioFileReader.getDurationMs(path)
            }

            if (totalMs < 3000) {
                ToastUtil.showInfoToast(getString(R.string.minimum_duration_is_3s))

                hideProgressBar()

                return@setOnClickListener
            }

            showRenameDialog(getString(R.string.rename_record), "record_" + System.currentTimeMillis().toString()) {
                performFinishRecord(it)
            }
        }
    }

    override fun initActions() {
        MainApplication.instance.showAdsFull()

        // The ViewModel must exist before observeRecordState subscribes to it.
        mMainViewModel = ViewModelProvider(this, mainViewModelFactory).get(RecordViewModel::class.java)

        observeRecordState()

        // When the user drags the marker, this callback keeps the timer label in step with it.
        recordView.setTimeCallback {
            updateLabelTime(it)
        }
    }

    fun setRecordCount(count: Int) {
        mRecordCount = count
    }

    /**
     * Back leaves at once when the marker is under 3 s, or when nothing is recording and at most
     * 100 ms is saved. Otherwise recording is paused and the user is asked whether to save;
     * answering no falls through to the normal back.
     */
    override fun onBackPressed() {
        val currentTimeMs = recordView.getCurrentTimeMs()

        if (currentTimeMs < 3000) {
            super.onBackPressed()
        } else if (!isRecording && mAddTotal <= 100) {
            super.onBackPressed()
        } else { //show dialog to save file
            performPauseRecord()

            showYesNoDialog("",
                    getString(R.string.do_you_want_to_save_recording_file),
                    {
                        showRenameDialog(getString(R.string.rename_record), "record_" + System.currentTimeMillis().toString()) {
                            performFinishRecord(it)
                        }
                    }, {
                super.onBackPressed()
            })
        }
    }

    /**
     * The 3 s minimum is checked again here because the back dialog also reaches this method
     * without the cancel button's check.
     */
    private fun performFinishRecord(outFileName: String) {
        performStopPlayRecord()

        showProgressBar()

        //check total
        val pathList = recorder.paths

        var totalMs = 0

        for (path in pathList) {
            totalMs += AudioFileReader.getDurationMs(path)
        }

        if (totalMs < 3000) {
            ToastUtil.showInfoToast(getString(R.string.minimum_duration_is_3s))

            hideProgressBar()

            return
        }

        // The dimmed play icon ignores taps while the merge runs.
        icPlayRecord.alpha = 0.5f

        // The merge runs off the UI thread; the view updates in its callback are posted through
        // runOnUiThread.
        Thread {
            val startMs = System.currentTimeMillis()

            val outputPath = PathUtils.INSTANCE.createRecordFile(outFileName)

            Logger.logInfo("finalOutPath = $outputPath")

            var inputPath = arrayOf<String>()

            var inputParam = ""

            var indexCount = 0

            for (path in pathList) {
                val mimeType = AudioFileReader.getMimeType(path)
                Logger.logInfo("mime type = $mimeType")

                // Each segment adds an "-i path" pair and a "[n:0]" label, which selects the first
                // stream of input n.
                inputPath += arrayOf("-i", path)

                inputParam += "[$indexCount:0]"

                indexCount++
            }

            // With three segments the command reads: -y -i a -i b -i c -filter_complex
            // [0:0][1:0][2:0]concat=n=3:v=0:a=1[out] -map [out] -vn -c:a aac out. Here -y
            // overwrites an existing file, and v=0:a=1 yields one audio stream and no video.
            val cmdArr = arrayOf("-y") + inputPath +
                    arrayOf("-filter_complex", inputParam + "concat=n=" + indexCount + ":v=0:a=1[out]",
                    "-map", "[out]", "-vn", "-c:a", "aac", outputPath)

            Logger.logInfo("cmd = ${cmdArr.joinToString(" ")}")

            // On completion the new file is broadcast, added to the shared list and counted, and
            // all state is cleared for the next recording.
            FfmpegCommand(cmdArr).execute {
                doSendBroadcast(outputPath.toString())

                MainActivity.getAudioFileList().add(outputPath)

                setRecordCount(mRecordCount + 1)

                updateRecordedCountLabel()

                val deltaTime = System.currentTimeMillis() - startMs

                Logger.logInfo("deltaTime = $deltaTime")

                resetAll()

                runOnUiThread {
                    hideProgressBar()
                }
            }
        }.start()
    }

    fun getRecordCount(): Int {
        return mRecordCount
    }

    /**
     * Besides stopping the player, this cancels the wave timer and re-enables the record button.
     * It is called from onPause and before finishing even when nothing is playing.
     */
    private fun performStopPlayRecord() {
        audioPlayer.stop()

        recordView.setTouchingEnable(true)

        icPlayRecord.setImageResource(R.drawable.ic_play_2)

        startAndPauseRecordButton.alpha = 1F

        waveTimeTask?.cancel()

        waveTimeTask = null
    }

    private fun performPlayRecord() {
        startAndPauseRecordButton.alpha = .5F

        //start play
        segmentOffset = 0

        // Plays the segments back to back and adds each finished duration to segmentOffset, so the
        // wave position keeps growing across files. Reaching the last index means no earlier entry
        // matched the finished path, so playback ends there, with the marker at the end.
        audioPlayer.setEndListener { path ->
            recorder.paths.forEachIndexed { index, segmentPath ->
                if (index == recorder.paths.size - 1) {
                    recordView.setTimePercent(1f)
                    performStopPlayRecord()
                } else if (segmentPath == path) {
                    segmentOffset += AudioFileReader.getDurationMs(path)

                    val nextPath = recorder.paths[index + 1]

                    audioPlayer.load(nextPath)

                    return@setEndListener
                }
            }
        }

        // Marker position in ms; for example, a percent of 0.5 with mAddTotal 5000 gives 2500.
        val currentTimeMs = recordView.getCurrentTimePercent() * mAddTotal

        segmentOffset = 0

        var outIndex = 0
        var total = 0

        // Finds the first segment whose end reaches the marker. With segments of 2000 and 3000 ms
        // and the marker at 2500, the first ends at 2000, below 2500, and is skipped. The second
        // sets segmentOffset to 2000 and starts playing 500 ms into it.
        for ((index, path) in recorder.paths.withIndex()) {
            val pathDuration = AudioFileReader.getDurationMs(path)

            if (total + pathDuration < currentTimeMs) {
            } else {
                outIndex = index

                segmentOffset = total

                audioPlayer.playFrom(path, (currentTimeMs - total).toInt())

                break
            }

            total += pathDuration
        }

        Logger.logInfo("currentTimeMs.toInt() = ${currentTimeMs.toInt()} ---- total = $total")
        Logger.logInfo("out index = $outIndex")

        // the marker stands at the end of the last segment: start again from the first one
        if (outIndex == recorder.paths.size - 1 && currentTimeMs >= mAddTotal) {
            segmentOffset = 0
            audioPlayer.load(recorder.paths[0])
        }

        startWaveTimer()

        icPlayRecord.setImageResource(R.drawable.ic_pause)
    }

    private var segmentOffset = 0

    private fun startWaveTimer() {
        // One-hour timer with 40 ms ticks; onFinish restarts it, so it runs until it is cancelled.
        waveTimeTask = object : CountDownTimer(60 * 60 * 1000, 40) {
            override fun onFinish() {
                start()
            }

            override fun onTick(tick: Long) {
                runOnUiThread {
                    // For example, segmentOffset 2000 plus a player position of 500 ms over
                    // mAddTotal 5000 puts the marker at 0.5.
                    recordView.setTimePercent((audioPlayer.currentPosition.toInt() + segmentOffset).toFloat() / mAddTotal)

                    updateLabelTime(recordView.getCurrentTimeMs())
                }
            }
        }.start()
    }

    private fun performPauseRecord() {
        mCountDownTimerTask?.cancel()

        mCountDownTimerTask = null

        // Stops the recorder and takes the path of the segment just written; an empty path adds
        // nothing to mAddTotal.
        val outputPath = recorder.run { stop(); currentPath }

        recordView.setTouchingEnable(true)

        if (outputPath.isNotEmpty()) {
            mAddTotal += AudioFileReader.getDurationMs(outputPath)
        }

        isRecording = false

        startReady = false

        mMainViewModel.setRecordState(RecordState.PAUSE)

        startAndPauseRecordButton.setImageResource(R.drawable.ic_circle_white)

        // One-second timer that only sets startReady back to true; its onTick does nothing.
        object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                startReady = true
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()
    }

    private fun performStartRecord() {
        if (!validateMicAvailability()) {
            ToastUtil.showInfoToast(getString(R.string.mic_not_available))
            return
        }

        // Refuses to start once mTimeTick has reached 1,800,000 ms.
        if (mTimeTick >= (1000 * 60 * maxDuration).toLong()) {
            ToastUtil.showInfoToast(getString(R.string.minimum_duration_in_one_time_record_is_30_minutes))

            return
        }

        startAndPauseRecordButton.setImageResource(R.drawable.ic_pause)

        mMainViewModel.setRecordState(RecordState.RECORDING)

        isRecording = true

        // The recorder is prepared before the delayed elapsed timer starts, and that timer reads
        // recorder.position on every tick.
        recorder.prepare()

        recordView.setTouchingEnable(false)

        //small delay here
        Thread {
            // The sleep runs on a worker thread, and only the timer start is posted back to the UI
            // thread.
            Thread.sleep(400)

            runOnUiThread {
                // A pause within the delay leaves the timer stopped.
                if (isRecording) startElapsedTimerTask()
            }
        }.start()
    }

    private fun resetAll() {
        // Everything is posted to the UI thread, since the merge callback calls this method from
        // outside it.
        runOnUiThread {
            recordedCountLabel.text = mRecordCount.toString()

            if (mRecordCount > 0) {
                recordedCountLabel.visibility = View.VISIBLE
            } else {
                recordedCountLabel.visibility = View.GONE
            }

            // Clearing mTimeTick lifts the 30-minute limit for the next recording.
            mTimeTick = 0L

            segmentOffset = 0

            mAddTotal = 0

            icCancelRecordAndMenu.setImageResource(R.drawable.ic_menu_2)

            // Nothing is left to play back: the STOP state hides the play icon.
            mMainViewModel.setRecordState(RecordState.STOP)

            recorder.reset()

            recordView.reset()

            updateLabelTime(0)
        }
    }

    private fun updateLabelTime(timeMs: Int) {
        timerLabel.text = TimeUtils.instance.formatMillis(timeMs)
    }

    private fun updateRecordedCountLabel() {
        // Posted to the UI thread so that the merge callback can also call it.
        runOnUiThread {
            recordedCountLabel.text = mRecordCount.toString()

            if (mRecordCount > 0) {
                recordedCountLabel.visibility = View.VISIBLE
            } else {
                recordedCountLabel.visibility = View.GONE
            }
        }
    }

    override fun onCallStateChange() {
        // A call-state change pauses recording, which keeps the finished segment, and stops any
        // playback.
        if (isRecording) {
            performPauseRecord()
        }

        if (audioPlayer.isPlaying) {
            performStopPlayRecord()
        }
    }

    /**
     * Leaving the foreground stops only playback; recording and its elapsed timer keep running.
     */
    override fun onPause() {
        super.onPause()

        performStopPlayRecord()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logInfo("requestCode = $requestCode")

        // On return from settings the start is retried: recording begins if permission is now
        // granted, otherwise permission is requested again.
        if (requestCode == openSettingRequestCode) {
            if (checkRecordPermission()) {
                performStartRecord()
            } else {
                requestRecordPermission()
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        // Yes opens this app's details page in system settings, with openSettingRequestCode for
        // the result; No closes the activity.
        showYesNoDialog(getString(R.string.permission),
                getString(R.string.please_grant_record_permission),
                {
                    val packageUri = Uri.fromParts("package", packageName, null)

                    val settingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = packageUri
                    }

                    startActivityForResult(settingIntent, openSettingRequestCode)
                }, {
            finish()
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked. If a rationale should be shown, permission is
        // requested again; otherwise the settings dialog is shown.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    performStartRecord()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        requestRecordPermission()
                    } else { //show dialog to setting
                        showPermissionDeniedDialog()
                    }
                }
            }
        }
    }

    /**
     * Briefly opens the microphone at 44100 Hz mono with a 44100-byte buffer. It returns false if
     * the recorder is not stopped beforehand or does not enter the recording state after start.
     * The finally block releases it even if startRecording throws.
     */
    private fun validateMicAvailability(): Boolean {
        var available = true

        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100)

        try {
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                available = false

            }

            audioRecord.startRecording()

            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop()

                available = false

            }

            audioRecord.stop()

        } finally {
            audioRecord.release()
        }

        return available
    }

    private fun startElapsedTimerTask() {
        // Ticks every 50 ms, adding a fixed 50 to mTimeTick and feeding recorder.position to the
        // wave; onFinish restarts it after an hour.
        mCountDownTimerTask = object : CountDownTimer(1000 * 60 * 60, 50) {
            override fun onFinish() {
                start()
            }

            override fun onTick(millisUntilFinished: Long) {
                mTimeTick += 50

                val timeString: String = TimeUtils.instance.formatMillisLong(mTimeTick)

                runOnUiThread {
                    timerLabel.text = timeString

                    recordView.addWaveData2(recorder.position)
                }

                // Past the limit, the tick pauses recording, and the pause also cancels this
                // timer.
                if (mTimeTick > 1000 * 60 * maxDuration) {
                    performPauseRecord()

                    ToastUtil.showInfoToast(getString(R.string.minimum_duration_in_one_time_record_is_30_minutes))
                }
            }
        }

        mCountDownTimerTask?.start()
    }

    override fun onResume() {
        super.onResume()

        //check list not exist then remove
        val iterator = MainActivity.getAudioFileList().iterator()

        // Drops list entries whose files no longer exist, so the count equals the entries left.
        while (iterator.hasNext()) {
            val path = iterator.next()

            if (!File(path).exists()) {
                iterator.remove()
            }
        }

        Logger.logInfo("final item count = ${MainActivity.getAudioFileList().size}")

        mRecordCount = MainActivity.getAudioFileList().size

        updateRecordedCountLabel()

    }

    override fun onDestroy() {
        super.onDestroy()

        // The elapsed timer is cancelled so no tick touches the recorder after it is released.
        mCountDownTimerTask?.cancel()

        recorder.release()
    }
}
