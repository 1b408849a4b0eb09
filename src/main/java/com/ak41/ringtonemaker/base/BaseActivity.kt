/*
 * Supplies a shared base for the app's screens: a full-screen shell whose header holds a title,
 * start and end icons and a search box, with each subclass's layout inflated into the content
 * area, plus overlay dialogs, permission helpers, animations and the flow that sets an audio file
 * as ringtone, notification or alarm sound. Each overlay is inflated as the last child of
 * baseRootView and removed again by removing that last child, so overlays must close in the
 * reverse order they opened. A private or protected flag per dialog blocks double opening and lets
 * onBackPressed close the top overlay before leaving the screen. Setting a sound runs from the
 * feature sheet through doSetSound's confirmation dialog into performSetSoundAndUpdateData, which
 * writes MediaStore rows and system settings on a background thread.
 */
package com.ak41.ringtonemaker.base

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.application.MainApplication
import com.ak41.ringtonemaker.custom_view.CornerImageView
import app.contact.AudioData
import com.ak41.ringtonemaker.helper.rate.AdController
import com.ak41.ringtonemaker.ui.contact_list.ContactActivity
import com.ak41.ringtonemaker.ui.cut_audio.CutAudioActivity
import app.ringtone.AudioFileReader
import app.ringtone.DisplayUtils
import app.ringtone.Logger
import app.ringtone.RateDialogManager
import app.ringtone.RingtonePrefs
import app.ringtone.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.activity_base.*
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Subclasses must provide contentResId and screenTitle, which onCreate reads, and initViews and
 * initActions, which it calls in that order after the content layout is inflated and the default
 * back button is set.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * True while a yes/no overlay is attached; the show methods return early while it is set, and
     * only dismissYesNoDialog clears it.
     */
    private var yesNoDialogShowing: Boolean = false
    /**
     * True while the rename overlay is attached; onBackPressed checks it first, so Back closes the
     * rename overlay before any other.
     */
    private var renameDialogShowing = false
    /**
     * Set by openDialogFeature and cleared by dismissDialogFeature; protected so subclasses can
     * read it.
     */
    protected var mDialogFeatureIsShowing = false
    /**
     * Guards showAskPermissionDialog against stacking; onBackPressed does not check it, so Back
     * leaves this overlay open.
     */
    protected var mAskPermissionDialogIsShow = false
    /**
     * Receives the search box text on every change and the current text again when showSearch is
     * called with the box already open; null means search input is ignored.
     */
    var onSearch: ((String) -> Unit)? = null

    abstract fun initViews()
    abstract fun initActions()
    abstract val screenTitle: String
    abstract val contentResId: Int
    /**
     * Called from the phone state listener on each call state change; empty here, so subclasses
     * override it to react.
     */
    open fun onCallStateChange() {}

    /**
     * The order matters: the window feature must be requested before setContentView, and the
     * content layout must exist before initViews looks up its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The base layout supplies headerView, baseRootView, mainContentLayout and the progress
        // bar that the rest of this class finds by id.
        setContentView(R.layout.activity_base)
        val flContainer: FrameLayout = findViewById(R.id.mainContentLayout)
        // Clears the container before adding the subclass layout, so only one content view is ever
        // inside it.
        flContainer.removeAllViews()
        flContainer.addView(View.inflate(flContainer.context, contentResId, null))
        // Installs a default back icon before initViews, so a subclass that calls
        // setStartActionButton in initViews replaces it.
        setStartActionButton(R.drawable.ic_back_white) {
            onBackPressed()
        }
        initViews()
        initActions()
        // Sets the title after initViews and initActions, so the abstract screenTitle value wins
        // over any title text set there.
        screenTitle.let {
            val screenTitleView: AppCompatTextView = headerView.findViewById(R.id.screenTitle)
            screenTitleView.text = it
        }
        headerView.findViewById<AppCompatEditText>(R.id.searchInputText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Forwards every edit, including the empty string that hideSearch and the clear icon
            // write.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onSearch?.invoke(s.toString())
            }
        })

        // Registers for call state changes until onDestroy. Subclasses react by overriding
        // onCallStateChange.
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }
    /**
     * Initialized when the activity object is constructed, so it already exists when onCreate
     * registers it even though it is declared below.
     */
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            Logger.INSTANCE.logInfo("call state = $state")
            onCallStateChange()
        }
    }

    /**
     * Unregisters with LISTEN_NONE before super.onDestroy, so the listener stops calling
     * onCallStateChange on a destroyed activity.
     */
    override fun onDestroy() {
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground, so an open search or
        // rename input does not keep it up.
        hideKeyboard()
    }

    fun hideProgressBar() {
        val progressBarContainer = findViewById<LinearLayout>(R.id.progressBarContainer)
        progressBarContainer.visibility = View.GONE
    }

    fun showProgressBar() {
        val progressBarContainer = findViewById<LinearLayout>(R.id.progressBarContainer)
        progressBarContainer.visibility = View.VISIBLE
    }

    fun hideHeader() {
        val headerView = findViewById<View>(R.id.headerView)
        headerView.visibility = View.GONE
    }

    /**
     * Closes at most one overlay per Back press, checking rename, then yes/no, then the feature
     * sheet; only when none is open does the activity handle Back normally.
     */
    override fun onBackPressed() {
        if (renameDialogShowing) {
            dismissRenameDialog()
            return
        }

        if (yesNoDialogShowing) {
            dismissYesNoDialog()
            return
        }

        if (mDialogFeatureIsShowing) {
            dismissDialogFeature()
            return
        }

        super.onBackPressed()
    }

    /**
     * Grows the view from half size to full size over 250 ms with a decelerating curve; used to
     * pop in dialog cards.
     */
    fun scaleAnimation(view: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)
        )
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.duration = 250
        animator.start()
    }

    private fun hideKeyboard() {
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so it works whichever view currently has focus.
        inputManager.hideSoftInputFromWindow(baseRootView.applicationWindowToken, 0)
    }

    /**
     * Toggles rather than forces the keyboard, so calling it while the keyboard is already shown
     * may hide it.
     */
    fun openKeyboard() {
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.toggleSoftInput(
            InputMethodManager.SHOW_IMPLICIT,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    /**
     * Does nothing when resId is null, so the icon keeps whatever image and click handler it had
     * before.
     */
    open fun setEndActionButton(resId: Int? = null, action: () -> Unit) {
        resId?.let {
            val icEnd: AppCompatImageView = headerView.findViewById(R.id.icEnd)
            icEnd.setImageResource(it)
            icEnd.setOnClickListener {
                action.invoke()
            }
        }
    }

    /**
     * Like setEndActionButton, a null resId leaves the icon unchanged; a null action gives an icon
     * whose taps do nothing.
     */
    open fun setStartActionButton(resId: Int? = null, action: (() -> Unit)? = null) {
        resId?.let {
            val icStart: AppCompatImageView = headerView.findViewById(R.id.icStart)
            icStart.setImageResource(it)
            icStart.setOnClickListener {
                action?.invoke()
            }
        }
    }

    /**
     * Acts as a toggle: with the box hidden it opens it, focuses it and wires the clear icon; with
     * the box already shown it hides the keyboard and resends the current text to onSearch as a
     * submit.
     */
    fun showSearch() {
        val searchInputText = headerView.findViewById<AppCompatEditText>(R.id.searchInputText)

        // For example, a second tap while the box shows "rock" calls onSearch with "rock" once
        // more, without closing the box.
        if (searchInputText.visibility == View.VISIBLE) {
            hideKeyboard()
            onSearch?.invoke(searchInputText.text.toString())
        } else {
            // Shows the input and the clear icon in place of the title; hideSearch reverses
            // exactly these three visibility changes.
            searchInputText.visibility = View.VISIBLE
            headerView.findViewById<AppCompatImageView>(R.id.clearInputIcon).visibility =
                    View.VISIBLE
            headerView.findViewById<AppCompatTextView>(R.id.screenTitle).visibility = View.GONE
            openKeyboard()
            findViewById<AppCompatEditText>(R.id.searchInputText).requestFocus()
            // The clear icon works in two steps: the first tap empties non-empty text, which also
            // sends "" to onSearch through the watcher, and a tap on empty text closes search.
            findViewById<AppCompatImageView>(R.id.clearInputIcon).setOnClickListener {
                if (searchInputText.text.toString().isEmpty()) {
                    hideSearch()
                } else {
                    findViewById<AppCompatEditText>(R.id.searchInputText).setText("")
                }
            }
        }
    }

    /**
     * Emptying the text first fires the watcher, so onSearch receives "" and listeners can restore
     * their unfiltered list.
     */
    fun hideSearch() {
        headerView.findViewById<AppCompatEditText>(R.id.searchInputText).setText("")
        headerView.findViewById<AppCompatEditText>(R.id.searchInputText).visibility = View.GONE
        headerView.findViewById<AppCompatImageView>(R.id.clearInputIcon).visibility = View.GONE
        headerView.findViewById<AppCompatTextView>(R.id.screenTitle).visibility = View.VISIBLE
        hideKeyboard()
    }

    /**
     * The result arrives in onRequestPermissionsResult with REQUEST_WRITE_STORAGE as its request
     * code; the two request methods below do the same with their own codes.
     */
    fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_WRITE_STORAGE
        )
    }

    fun requestRecordPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            REQUEST_RECORD_AUDIO
        )
    }

    /**
     * Asks for write and read contacts together under one request code, so a handler sees both
     * results in one callback.
     */
    fun requestWriteContactPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS),
            REQUEST_WRITE_CONTACTS
        )
    }

    /**
     * Fades the view in from transparent to opaque over 250 ms; alphaOutAnimation below is its
     * reverse and does not change visibility.
     */
    fun alphaInAnimation(view: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        )
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.duration = 250
        animator.start()
    }

    fun alphaOutAnimation(view: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        )
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.duration = 250
        animator.start()
    }

    /**
     * Slides the view along X from startValue to endValue in 250 ms and runs onEnd when the
     * animator ends.
     */
    fun translateXAnimation(view: View, startValue: Float, endValue: Float, onEnd: (() -> Unit)? = null) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startValue, endValue)
        )
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.duration = 250
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Android's Animator also calls onAnimationEnd after a cancel, so onEnd runs in that
            // case too.
            override fun onAnimationEnd(animation: Animator?) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        animator.start()
    }

    /**
     * Same as translateXAnimation on the Y axis; openDialogFeature uses it to slide the sheet up
     * from 500 px below to its resting place.
     */
    fun translateYAnimation(view: View, startValue: Float, endValue: Float, onEnd: (() -> Unit)? = null) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startValue, endValue)
        )
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.duration = 250
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        animator.start()
    }

    /**
     * Shows a permission overlay with a settings button and a cancel button; each button closes
     * the overlay before its callback, so a callback that opens another overlay stacks it on a
     * clean root.
     */
    fun showAskPermissionDialog(
        title: String,
        onCancel: () -> Unit,
        onOk: () -> Unit
    ) {
        // The flag is set before inflating, so a second call during the same frame is also
        // ignored.
        if (mAskPermissionDialogIsShow) return
        mAskPermissionDialogIsShow = true
        // attachToRoot is true, so the returned view is baseRootView itself and the lookups below
        // search the whole root; the new layout is the root's last child, which
        // dismissAskPermissionDialog removes.
        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.dialog_ask_permission,
            baseRootView,
            true
        )
        scaleAnimation(dialogView.findViewById(R.id.askPermissionDialogContent))
        alphaInAnimation(dialogView.findViewById(R.id.bgViewInAskPermissionDialog))
        dialogView.findViewById<AppCompatTextView>(R.id.gotoSettingButton).setOnClickListener {
            dismissAskPermissionDialog()
            onOk()
        }
        dialogView.findViewById<AppCompatTextView>(R.id.cancelButtonInAskPermissionDialog)
            .setOnClickListener {
                dismissAskPermissionDialog()
                onCancel()
            }
    }

    /**
     * Each check method compares against PERMISSION_GRANTED at call time, so it reflects grants or
     * revokes made while the app was in the background.
     */
    fun checkStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun checkWriteContactsPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun checkCallStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun checkRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds the same yes/no overlay as showYesNoDialog, but relabels the confirm button with the
     * settings string and reports background taps through onClickBg.
     */
    fun showYesNoDialogForOpenSetting(
        title: String = "",
        message: String,
        onClickYes: () -> Unit,
        onClickNo: (() -> Unit)? = null,
        onClickBg: (() -> Unit)? = null
    ) {
        // A call while any yes/no overlay is open is dropped, callbacks included.
        if (yesNoDialogShowing) return
        Logger.INSTANCE.logInfo("mYesNoDialogIsShowing = $yesNoDialogShowing")
        // Inflating with attachToRoot returns baseRootView, so the ids found below are searched
        // across the whole root; if another overlay with the same ids were already attached, the
        // first match would win.
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_yes_no_layout, baseRootView, true)
        // An empty title keeps the layout's own title text.
        if (title.isNotEmpty())
            dialogView.findViewById<AppCompatTextView>(R.id.yesNoDialogTitleLabel).text = title
        dialogView.findViewById<AppCompatTextView>(R.id.yesNoDialogMessageLabel).text = message
        // animate:
        scaleAnimation(dialogView.findViewById(R.id.yesNoDialogContent))
        alphaInAnimation(dialogView.findViewById(R.id.blackBgViewInYesNoDialog))

        // Show native ad:
        val nativeAd = MainApplication.instance.nativeAd
        // The native ad is shared through the application object; when none is loaded the ad slot
        // is hidden, so the dialog shows no empty ad frame.
        if (nativeAd != null) {
            val adView = dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog) as UnifiedNativeAdView
            TimeUtils.instance.populateAd(nativeAd, adView)
            dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.VISIBLE
        } else {
            dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.GONE
        }

        // listener
        dialogView.findViewById<View>(R.id.blackBgViewInYesNoDialog).setOnClickListener {
            // Each handler closes the overlay before calling back, so the callback can open a new
            // yes/no overlay without being blocked by the flag.
            dismissYesNoDialog()
            onClickBg?.invoke()
        }
        dialogView.findViewById<AppCompatTextView>(R.id.okButtonInYesNoDialog)
            .setOnClickListener {
                dismissYesNoDialog()
                onClickYes()
            }
        // Only this variant changes the confirm label; the plain showYesNoDialog keeps the
        // layout's default text.
        dialogView.findViewById<AppCompatTextView>(R.id.okButtonInYesNoDialog).text =
            getString(R.string.setting)
        dialogView.findViewById<AppCompatTextView>(R.id.cancelButtonInYesNoDialog)
            .setOnClickListener {
                dismissYesNoDialog()
                onClickNo?.invoke()
            }
        // Set last, after every view is wired; until then dismissYesNoDialog does nothing.
        yesNoDialogShowing = true
    }


    /**
     * Confirm-only variant: cancel and background taps just close the overlay, and only the
     * confirm button runs a callback.
     */
    fun showYesNoDialog(
        title: String = "",
        message: String,
        onOkClick: () -> Unit
    ) {
        // Callers such as doSetSound lose their prompt silently if another yes/no overlay is
        // already open.
        if (yesNoDialogShowing) return
        Logger.INSTANCE.logInfo("mYesNoDialogIsShowing = $yesNoDialogShowing")
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_yes_no_layout, baseRootView, true)
        if (title.isNotEmpty())
            dialogView.findViewById<AppCompatTextView>(R.id.yesNoDialogTitleLabel).text = title
        dialogView.findViewById<AppCompatTextView>(R.id.yesNoDialogMessageLabel).text = message
        // animate:
        scaleAnimation(dialogView.findViewById(R.id.yesNoDialogContent))
        alphaInAnimation(dialogView.findViewById(R.id.blackBgViewInYesNoDialog))

        // Show native ad:
        val nativeAd = MainApplication.instance.nativeAd
        if (nativeAd != null) {
            val adView = dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog) as UnifiedNativeAdView
            TimeUtils.instance.populateAd(nativeAd, adView)
            dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.VISIBLE
        } else {
            dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.GONE
        }

        // listener
        dialogView.findViewById<View>(R.id.blackBgViewInYesNoDialog).setOnClickListener {
            dismissYesNoDialog()
        }
        dialogView.findViewById<AppCompatTextView>(R.id.okButtonInYesNoDialog)
            .setOnClickListener {
                dismissYesNoDialog()
                onOkClick()
            }
        dialogView.findViewById<AppCompatTextView>(R.id.cancelButtonInYesNoDialog)
            .setOnClickListener {
                dismissYesNoDialog()
            }
        yesNoDialogShowing = true
    }

    /**
     * Variant with a cancel callback; a background tap still closes without calling onCancelClick.
     */
    fun showYesNoDialog(
        title: String = "",
        message: String,
        onOkClick: () -> Unit,
        onCancelClick: () -> Unit
    ) {
        // The guard, ad slot, animation and dismissal steps match the other two yes/no variants,
        // so a change to one usually belongs in all three.
        if (yesNoDialogShowing) return
        Logger.INSTANCE.logInfo("mYesNoDialogIsShowing = $yesNoDialogShowing")
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_yes_no_layout, baseRootView, true)
        if (title.isNotEmpty())
            dialogView.findViewById<AppCompatTextView>(R.id.yesNoDialogTitleLabel).text = title
        dialogView.findViewById<AppCompatTextView>(R.id.yesNoDialogMessageLabel).text = message
        // animate:
        scaleAnimation(dialogView.findViewById(R.id.yesNoDialogContent))
        alphaInAnimation(dialogView.findViewById(R.id.blackBgViewInYesNoDialog))

        // Show native ad:
        val nativeAd = MainApplication.instance.nativeAd
        if (nativeAd != null) {
            val adView = dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog) as UnifiedNativeAdView
            TimeUtils.instance.populateAd(nativeAd, adView)
            dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.VISIBLE
        } else {
            dialogView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.GONE
        }

        // listener
        dialogView.findViewById<View>(R.id.blackBgViewInYesNoDialog).setOnClickListener {
            dismissYesNoDialog()
        }
        dialogView.findViewById<AppCompatTextView>(R.id.okButtonInYesNoDialog)
            .setOnClickListener {
                dismissYesNoDialog()
                onOkClick()
            }
        dialogView.findViewById<AppCompatTextView>(R.id.cancelButtonInYesNoDialog)
            .setOnClickListener {
                dismissYesNoDialog()
                onCancelClick()
            }
        yesNoDialogShowing = true
    }

    /**
     * Removes the root's last child, which is only the yes/no overlay if nothing was added to
     * baseRootView after it.
     */
    private fun dismissYesNoDialog() {
        if (yesNoDialogShowing) {
            // For example, with content at index 0 and the dialog at index 1, childCount is 2 and
            // index 1 is removed.
            baseRootView.removeViewAt(baseRootView.childCount - 1)
            yesNoDialogShowing = false
        }
    }

    /**
     * Asks the media scanner to index the file at filePath, so it appears in MediaStore queries.
     */
    fun doSendBroadcast(filePath: String) {
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(File(filePath))
            )
        )
    }

    /**
     * Toasty's trailing true shows the type's icon next to the message; showToastWarning below
     * uses the same short length.
     */
    fun showToastSuccess(message: String) {
        Toasty.success(this, message, Toast.LENGTH_SHORT, true).show()
    }

    fun showToastWarning(message: String) {
        Toasty.warning(this, message, Toast.LENGTH_SHORT, true).show()
    }

    /**
     * Shows a text-entry overlay prefilled with input; onOkClick gets the entered name only when
     * it is non-empty.
     */
    fun showRenameDialog(
        title: String = "",
        input: String,
        onOkClick: (input: String) -> Unit
    ) {
        // Unlike the other overlays, this one is inflated detached and added with explicit
        // match-parent params, but it still ends up as the root's last child.
        if (renameDialogShowing) return

        // Converts the screen height from pixels to dp: for example, 1080 px at density 2.0 gives
        // 540 dp.
        val hDp = DisplayUtils.INSTANCE.screenHeight / DisplayUtils.INSTANCE.density
        Logger.INSTANCE.logInfo("hDp = $hDp")

        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_rename_layout, null, false)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        baseRootView.addView(view, params)
        if (title.isNotEmpty())
            view.findViewById<AppCompatTextView>(R.id.renameDialogTitleLabel).text = title
        // The prefilled name is selected when the field gains focus, so typing replaces it at
        // once.
        view.findViewById<AppCompatEditText>(R.id.inputNameEditText).setText(input)
        view.findViewById<AppCompatEditText>(R.id.inputNameEditText).setSelectAllOnFocus(true)
        view.findViewById<AppCompatEditText>(R.id.inputNameEditText).requestFocus()
        openKeyboard()
        // animation
        scaleAnimation(view.findViewById(R.id.renameDialogContent))
        alphaInAnimation(view.findViewById(R.id.blackBgViewInRenameDialog))

        // On short screens the card is lifted by 42 dp so the keyboard covers less of it; at
        // density 2.0 that is a shift of -84 px, while a 1280 px screen at the same density gives
        // 640 dp and no shift.
        if (hDp < 600) {
            view.findViewById<ConstraintLayout>(R.id.renameDialogContent)
                .translationY = DisplayUtils.INSTANCE.density * -42
        }

        // listener
        view.findViewById<View>(R.id.blackBgViewInRenameDialog).setOnClickListener {
            // do nothing
        }
        // The empty-name check runs on every press: an empty field only shows a warning and leaves
        // the dialog open.
        view.findViewById<AppCompatTextView>(R.id.okButtonRenameNoDialog)
            .setOnClickListener {
                val inputName = view.findViewById<AppCompatEditText>(R.id.inputNameEditText)
                    .text.toString()
                // Dismissing before the callback hides the keyboard and clears the flag, so the
                // callback can open another overlay.
                if (inputName.isNotEmpty()) {
                    dismissRenameDialog()
                    onOkClick.invoke(inputName)
                } else {
                    showToastWarning(getString(R.string.please_enter_audio_name))
                }
            }
        // Cancel only closes; the background tap handler above is empty, so tapping outside the
        // card never closes this dialog.
        view.findViewById<AppCompatTextView>(R.id.cancelButtonInRenameDialog)
            .setOnClickListener {
                dismissRenameDialog()
            }
        renameDialogShowing = true
    }

    private fun dismissRenameDialog() {
        if (renameDialogShowing) {
            // The keyboard is hidden before the view is removed, while the root's window token is
            // still in use.
            hideKeyboard()
            baseRootView.removeViewAt(baseRootView.childCount - 1)
            renameDialogShowing = false
        }
    }

    /**
     * Opens a bottom sheet of actions for one audio item: trim, set as ringtone, notification or
     * alarm, set for a contact, and share.
     */
    fun openDialogFeature(audioData: AudioData) {

        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.dialog_audio_feature,
            baseRootView,
            true
        )
        // Unlike the other show methods, this one has no guard, so a second call stacks a second
        // sheet while the single flag covers only one.
        mDialogFeatureIsShowing = true
        // The unlike and delete rows are hidden here, so this sheet never offers them.
        dialogView.findViewById<LinearLayout>(R.id.unlikeInFeatureDialog).visibility = View.GONE
        dialogView.findViewById<LinearLayout>(R.id.deleteInFeatureDialog).visibility = View.GONE
        // set data:
        Glide
            .with(this)
            .load(TimeUtils.instance.getAlbumArtUri(audioData.albumId))
            .placeholder(R.drawable.ic_audio_avatar_gray)
            .apply(
                RequestOptions()
                    .override((DisplayUtils.INSTANCE.density * 48).toInt())
            )
            .into(dialogView.findViewById<CornerImageView>(R.id.icAudioAvatarInFeature))
        // The requested image size is 48 dp in pixels: at density 3.0 it is 144 px; the
        // placeholder shows until the album art loads or when it is missing.
        dialogView.findViewById<AppCompatTextView>(R.id.audioNameInFeature).text =
            audioData.musicName
        dialogView.findViewById<AppCompatTextView>(R.id.artistInFeature).text =
            audioData.artist
        // animation
        alphaInAnimation(dialogView.findViewById(R.id.bgBlackDialogFeature))
        // The sheet starts 500 px below its place and slides up while the dark background fades
        // in.
        translateYAnimation(dialogView.findViewById(R.id.mainContentDialogFeature), 500f, 0f)
        // listener
        dialogView.findViewById<View>(R.id.bgBlackDialogFeature).setOnClickListener {
            // Tapping the dimmed area or the close icon both dismiss the sheet.
            dismissDialogFeature()
        }
        dialogView.findViewById<AppCompatImageView>(R.id.icClose).setOnClickListener {
            dismissDialogFeature()
        }
        // Opens the cutter with the file path but leaves the sheet open, so it is still shown when
        // the user returns.
        dialogView.findViewById<LinearLayout>(R.id.trimInFeatureDialog).setOnClickListener {
            val intent = Intent(this, CutAudioActivity::class.java)
            intent.putExtra("AUDIO_PATH_EXTRA_KEY", audioData.filePath)
            startActivity(intent)
        }
        // The three set-sound rows differ only in the RingtoneManager type; the success toast and
        // rate prompt run after confirmation, in doSetSound's callback.
        dialogView.findViewById<LinearLayout>(R.id.setRingtoneInFeatureDialog)
            .setOnClickListener {
                doSetSound(RingtoneManager.TYPE_RINGTONE, audioData.filePath, audioData.audioId) {
                    showToastSuccess(getString(R.string.success))
                    showRate()
                }
            }
        dialogView.findViewById<LinearLayout>(R.id.setNotificationSoundInFeatureDialog)
            .setOnClickListener {
                doSetSound(RingtoneManager.TYPE_NOTIFICATION, audioData.filePath, audioData.audioId) {
                showToastSuccess(getString(R.string.success))
                showRate()
                }
            }
        dialogView.findViewById<LinearLayout>(R.id.setAlarmSoundInFeatureDialog)
            .setOnClickListener {
                doSetSound(RingtoneManager.TYPE_ALARM, audioData.filePath, audioData.audioId) {
                showToastSuccess(getString(R.string.success))
                showRate()
                }
            }
        // Hands off to the contact picker, which receives a content URI built from the audio id.
        dialogView.findViewById<LinearLayout>(R.id.setContactRingtoneInFeatureDialog)
            .setOnClickListener {
                doSetContactRingtone(audioData.audioId)
            }
        // Closes the sheet before starting the share chooser, so it is gone on return.
        dialogView.findViewById<LinearLayout>(R.id.shareInFeatureDialog).setOnClickListener {
            dismissDialogFeature()
            AudioShare.share(this, audioData)
        }
    }

    /**
     * Shares an audio file (ACTION_SEND through the FileProvider): the feature sheet here and
     * MainActivity's audio menu both send it.
     */
    object AudioShare {
        fun share(context: Context, audioData: AudioData) = with(context) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "audio/*"
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(audioData.filePath)))
            } else {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this, "com.ak41.ringtonemaker.fileprovider",
                        File(audioData.filePath)
                    )
                )
            }
            // Uses the context passed in, so the share works from any screen that holds one.
            startActivity(shareIntent)
        }
    }

    /**
     * Like the other dismiss methods, removes the root's last child only when its flag is set, so
     * extra calls do nothing.
     */
    protected fun dismissDialogFeature() {
        if (mDialogFeatureIsShowing) {
            baseRootView.removeViewAt(baseRootView.childCount - 1)
            mDialogFeatureIsShowing = false
        }
    }

    fun dismissAskPermissionDialog() {
        if (mAskPermissionDialogIsShow) {
            baseRootView.removeViewAt(baseRootView.childCount - 1)
            mAskPermissionDialogIsShow = false
        }
    }

    fun doSetContactRingtone(audioId: String) {
        if (audioId.isEmpty()) return
        val audioUri = "$AUDIO_URI_PREFIX$audioId"
        val intent = Intent(this, ContactActivity::class.java)
        intent.putExtra("CUSTOM_AUDIO_URI_EXTRA_KEY", audioUri)
        startActivity(intent)
    }

    /**
     * Confirms with the user before any change; an empty audioId skips everything and onComplete
     * never runs.
     */
    fun doSetSound(type: Int, audioPath: String, audioId: String, onComplete: (() -> Unit)? = null) {
        if (audioId.isEmpty()) return
        // A type other than the three RingtoneManager types gives an empty message, and the dialog
        // still opens.
        val message = if (type == RingtoneManager.TYPE_RINGTONE) {
            getString(R.string.do_you_want_to_set_this_audio_as_ringtone)
        } else if (type == RingtoneManager.TYPE_NOTIFICATION) {
            getString(R.string.do_you_want_to_set_this_audio_as_notification_sound)
        } else if (type == RingtoneManager.TYPE_ALARM) {
            getString(R.string.do_you_want_to_set_this_audio_as_alarm_sound)
        } else ""

        // When showAdsFull returns true, the prompt is delayed one second on a worker thread and
        // then posted to the UI thread, so it appears after whatever showAdsFull started.
        if (MainApplication.instance.showAdsFull()) {
            // A plain thread outlives the screen; if the activity finishes during the sleep, the
            // posted dialog still targets this instance.
            val dialogThread = Thread {
                Thread.sleep(1000)
                if (audioId.isNotEmpty()) {
                    runOnUiThread {
                        showYesNoDialog("", message) {
                            if (audioId.isNotEmpty()) {
                                performSetSoundAndUpdateData(audioId, audioPath, type)
                            }
                            // onComplete runs after confirmation even when
                            // performSetSoundAndUpdateData returns early to ask for the settings
                            // permission.
                            onComplete?.invoke()
                        }
                    }
                }
            }
            dialogThread.start()
        } else {
            // runOnUiThread runs the block at once when already on the UI thread, which is the
            // case for clicks from the feature sheet.
            if (audioId.isNotEmpty()) {
                runOnUiThread {
                    showYesNoDialog("", message) {
                        if (audioId.isNotEmpty()) {
                            performSetSoundAndUpdateData(audioId, audioPath, type)
                        }
                        onComplete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Makes audioPath the system default for type and records audioId in RingtonePrefs; the
     * MediaStore and settings writes run on a worker thread.
     */
    private fun performSetSoundAndUpdateData(audioId: String, audioPath: String, type: Int) {
        // From Marshmallow on, changing system sounds needs the write-settings grant; without it
        // the settings screen for this package opens and nothing is set, so the user must confirm
        // again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data = Uri.parse("package:com.ak41.ringtonemaker")
                    startActivity(intent)
                }
                return
            }
        }
        Logger.INSTANCE.logInfo("do set sound = $type")
        // The file lookup, MediaStore writes and settings update all run here, off the UI thread.
        val thread = Thread {
            // The MediaStore lookup may return null, in which case the title, display name and
            // artist are stored as null.
            val audioData = AudioFileReader.INSTANCE.findAudioByPath(audioPath)
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.TITLE, audioData?.musicName)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, audioData?.musicName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
            values.put(MediaStore.MediaColumns.SIZE, File(audioPath).length())
            values.put(MediaStore.Audio.Media.ARTIST, audioData?.artist)
            // The three sound flags are all set to true whatever type is being set, so one row is
            // offered in every system picker, and the file is marked as not music.
            values.put(MediaStore.Audio.Media.IS_ALARM, true)
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
            values.put(MediaStore.Audio.Media.IS_MUSIC, false)
            // From Q on, a new MediaStore row is inserted and the file bytes are copied into it,
            // and the default points at that new row. If copying fails, the default is left as it
            // was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Inserting into the external audio collection gives a new row with its own id,
                // separate from the row audioId names.
                val newUri: Uri? = contentResolver.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                if (newUri != null) {
                    try {
                        // A null stream ends the thread before anything else is written.
                        val os: OutputStream = contentResolver.openOutputStream(newUri) ?: return@Thread
                        // The bytes are read from the path found by the lookup, and the use blocks
                        // close both streams when copying ends or fails.
                        FileInputStream(File(audioData?.filePath!!)).use { input ->
                            os.use { copyFile(input, it) }
                        }
                    } catch (e: java.lang.Exception) {
                        return@Thread
                    }
                }
                // RingtonePrefs keeps the original audioId per type, even though the system
                // default points at the new row.
                if (type == RingtoneManager.TYPE_RINGTONE)
                    RingtonePrefs.INSTANCE.setRingtoneUrl(audioId)
                else if (type == RingtoneManager.TYPE_NOTIFICATION)
                    RingtonePrefs.INSTANCE.setNotifyUrl(audioId)
                else if (type == RingtoneManager.TYPE_ALARM)
                    RingtonePrefs.INSTANCE.setAlarmUrl(audioId)
                RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    type, newUri
                )
            } else {
                // Before Q the existing row is updated in place, and its content URI becomes the
                // default.
                val uri = Uri.parse("$AUDIO_URI_PREFIX${audioData?.audioId}")
                contentResolver.update(uri, values, null, null)
                if (type == RingtoneManager.TYPE_RINGTONE)
                    RingtonePrefs.INSTANCE.setRingtoneUrl(audioId)
                else if (type == RingtoneManager.TYPE_NOTIFICATION)
                    RingtonePrefs.INSTANCE.setNotifyUrl(audioId)
                else if (type == RingtoneManager.TYPE_ALARM)
                    RingtonePrefs.INSTANCE.setAlarmUrl(audioId)

                RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    type,
                    uri
                )
            }
        }
        thread.start()
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; for example, 2500 bytes take reads of
     * 1024, 1024 and 452, and then the end-of-stream read.
     */
    private fun copyFile(inputStream: InputStream, outputStream: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        while (inputStream.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }
        // Both streams are closed here as well; the caller's use blocks close them again.
        outputStream.close()
        inputStream.close()
    }

    /**
     * Opens this app's store page, using the market scheme first and the web page as a fallback.
     */
    private fun openStore(context: Context) {
        val uri = Uri.parse("market://details?id=" + packageName)
        Logger.INSTANCE.logInfo("uri = $uri")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store out of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as its own task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        // startActivity throws ActivityNotFoundException when nothing handles the market scheme;
        // the catch then opens the web store page.
        try {
            startActivity(goToMarket)
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + packageName
                    )
                )
            )
        }
    }

    /**
     * Counts successful sets through AdController and shows the rate dialog only when count()
     * returns 1 after the increment.
     */
    fun showRate() {
        AdController.instance.increment()
        if (AdController.instance.count() == 1) {
            // The feature sheet is closed first so the rate dialog becomes the root's last child
            // and is not covered by the sheet.
            dismissDialogFeature()
            RateDialogManager.showDialog(
                this,
                baseRootView,
                { openStore(this) },
                {}
            )
        }
    }

    companion object {
        /**
         * The content URI base for single audio rows; an audio id is appended to get the row's
         * URI.
         */
        const val AUDIO_URI_PREFIX = "content://media/external/audio/media/"
        /**
         * Request codes passed to requestPermissions, so onRequestPermissionsResult can tell which
         * request answered.
         */
        const val REQUEST_WRITE_STORAGE = 1003
        const val REQUEST_PHONE_STATE = 1004
        const val REQUEST_WRITE_CONTACTS = 1005
        const val REQUEST_RECORD_AUDIO = 1006
        const val REQUEST_CODE_EXTRA = 1007
    }
}
