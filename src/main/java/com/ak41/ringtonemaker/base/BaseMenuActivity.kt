/*
 * A base activity for a shared screen shell: a header with a title and search field, a four-item
 * bottom menu, a slide-in drawer, a yes/no dialog overlay and a progress bar. onCreate inflates
 * activity_base_menu and puts the subclass layout from getContentResId into mainContentLayout. It
 * then runs initBottomMenu, initViews and initActions, and finally navigateTo(HOME), which calls
 * the matching abstract doNavigateTo hook. The drawer and the dialog are inflated as the last
 * child of baseMenuRootView and closed by removing the last child, with drawMenuShowing and
 * yesNoDialogShowing preventing a second add or remove. Subclasses receive events through
 * searchCallback, dismissProgressCallback and dismissYesNoCallback.
 */
package com.ak41.ringtonemaker.base

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.ringtone.DisplayUtils.INSTANCE as DisplayUtils
import app.ringtone.Logger.INSTANCE as Logger
import app.ringtone.TimeUtils.instance as TimeUtils
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.application.MainApplication
import com.ak41.ringtonemaker.ui.folder_path.FolderPathActivity
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.io.File

abstract class BaseMenuActivity : AppCompatActivity() {
    /**
     * Receives the search text on every text change (including the empty string set by
     * hideSearch), on the keyboard search action, and when showSearch is called while the field is
     * already visible.
     */
    var searchCallback: ((String) -> Unit)? = null
    var dismissProgressCallback: (() -> Unit)? = null
    /**
     * Runs after any dialog dismissal: OK, cancel or a tap on the background. On OK it runs before
     * okCallback.
     */
    var dismissYesNoCallback: (() -> Unit)? = null

    /**
     * Keeps showYesNoDialog from inflating a second dialog, and keeps dismissYesNoDialog from
     * removing a last child that is not the dialog.
     */
    var yesNoDialogShowing = false
    /**
     * Also checked first by onBackPressed, so Back closes the drawer before anything else.
     */
    var drawMenuShowing = false
    /**
     * Inflated into mainContentLayout before initViews runs, so subclass views already exist
     * there.
     */
    abstract fun getContentResId(): Int
    abstract fun initViews()
    abstract fun initActions()
    abstract fun doNavigateToHome()
    abstract fun doNavigateToLibrary()
    abstract fun doNavigateToRecord()
    abstract fun doNavigateToUser()

    /**
     * Keyed by the enum name, e.g. "HOME". Each value is child 0 of a bottom item, and its image
     * and text children are the ones that get recolored.
     */
    private val bottomViewMap = HashMap<String, ViewGroup>()
    /**
     * Starts as NONE so that the first navigateTo(HOME) in onCreate is not skipped by the
     * same-item check.
     */
    var currentBottomItem = BottomMenu.NONE

    /**
     * The map has no NONE key, so selecting NONE greys every item and highlights none.
     */
    enum class BottomMenu {
        NONE,
        HOME,
        LIBRARY,
        RECORDER,
        USER
    }

    // Opens this app's page in the Play Store app, if it is installed
    private fun openRatingPage() {
        try {
            // The result is null when that package is not installed, and then nothing happens.
            // Reusing that app's launch intent with ACTION_VIEW makes the page open inside it
            // rather than in a browser.
            val launchIntent = packageManager.getLaunchIntentForPackage("com.android.vending")
            if (launchIntent != null) {
                launchIntent.action = Intent.ACTION_VIEW
                launchIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.ak41.ringtonemaker")
                startActivity(launchIntent)
            }
        } catch (e: Exception) {
            // Failures such as a missing handler activity are only logged.
            Logger.logError(e.toString())
        }
    }

    // Opens the developer's page in the Play Store app, if it is installed
    private fun openDeveloperPage() {
        try {
            val launchIntent = packageManager.getLaunchIntentForPackage("com.android.vending")
            if (launchIntent != null) {
                launchIntent.action = Intent.ACTION_VIEW
                launchIntent.data = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
                startActivity(launchIntent)
            }
        } catch (e: Exception) {
            Logger.logError(e.toString())
        }
    }

    /**
     * Starts a plain-text ACTION_SEND carrying the store link; the system resolves which app
     * receives it.
     */
    private fun shareApp() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.ak41.ringtonemaker")
        startActivity(intent)
    }

    /**
     * Child 0 of each item must be a ViewGroup, or the cast throws. This must run before
     * navigateTo, which recolors items through this map.
     */
    private fun initBottomMenu() {
        bottomViewMap[BottomMenu.HOME.toString()] = findViewById<LinearLayout>(R.id.homeBottomItem).getChildAt(0) as ViewGroup
        bottomViewMap[BottomMenu.LIBRARY.toString()] = findViewById<LinearLayout>(R.id.libraryBottomItem).getChildAt(0) as ViewGroup
        bottomViewMap[BottomMenu.RECORDER.toString()] = findViewById<LinearLayout>(R.id.recorderBottomItem).getChildAt(0) as ViewGroup
        bottomViewMap[BottomMenu.USER.toString()] = findViewById<LinearLayout>(R.id.userBottomItem).getChildAt(0) as ViewGroup

        findViewById<LinearLayout>(R.id.homeBottomItem).setOnClickListener { navigateTo(BottomMenu.HOME) }
        findViewById<LinearLayout>(R.id.libraryBottomItem).setOnClickListener { navigateTo(BottomMenu.LIBRARY) }
        findViewById<LinearLayout>(R.id.recorderBottomItem).setOnClickListener { navigateTo(BottomMenu.RECORDER) }
        findViewById<LinearLayout>(R.id.userBottomItem).setOnClickListener { navigateTo(BottomMenu.USER) }
    }


    /**
     * A null icon leaves the button and any earlier listener untouched. An icon with a null
     * clickEvent installs a listener that does nothing.
     */
    fun setEndButton(endIconId: Int?, clickEvent: (() -> Unit)? = null) {
        if (endIconId != null) {
            findViewById<AppCompatImageView>(R.id.icEnd).setImageResource(endIconId)
            findViewById<AppCompatImageView>(R.id.icEnd).setOnClickListener {
                clickEvent?.invoke()
            }
        }
    }

    /**
     * Sets every image and text child of all four items to disableColor; highlightBottomItem then
     * whitens just one item.
     */
    private fun setBottomItemsDisabled() {
        for ((_, group) in bottomViewMap) {
            for (j in 0 until group.childCount) {
                val v = group.getChildAt(j)
                if (v is AppCompatImageView) {
                    v.setColorFilter(resources.getColor(R.color.disableColor))
                } else if (v is AppCompatTextView) {
                    v.setTextColor(resources.getColor(R.color.disableColor))
                }
            }
        }
    }

    open fun setStartButton(startIconId: Int? = null, clickEvent: () -> Unit) {
        if (startIconId != null) {
            findViewById<AppCompatImageView>(R.id.icStart).setImageResource(startIconId)
            findViewById<AppCompatImageView>(R.id.icStart).setOnClickListener {
                clickEvent.invoke()
            }
        }
    }

    /**
     * With attachToRoot true, inflate returns baseMenuRootView itself. The lookups below therefore
     * search the whole root, and the dialog ends up as its last child, which dismissYesNoDialog
     * relies on.
     */
    fun showYesNoDialog(title: String = "", message: String, okCallback: () -> Unit) {
        if (!yesNoDialogShowing) {
            Logger.logError("mYesNoDialogIsShowing = $yesNoDialogShowing")
            val yesNoView = LayoutInflater.from(this).inflate(R.layout.dialog_yes_no_layout, findViewById<ConstraintLayout>(R.id.baseMenuRootView), true)
            // An empty title keeps the title text defined in the layout.
            if (title.isNotEmpty()) {
                yesNoView.findViewById<AppCompatTextView>(R.id.yesNoDialogTitleLabel).text = title
            }
            yesNoView.findViewById<AppCompatTextView>(R.id.yesNoDialogMessageLabel).text = message
            val yesNoDialogContentView = yesNoView.findViewById<ConstraintLayout>(R.id.yesNoDialogContent)
            // The dialog body grows from half size while the backdrop fades in, both over 250 ms.
            scaleAnimation(yesNoDialogContentView)

            val blackBg = yesNoView.findViewById<View>(R.id.blackBgViewInYesNoDialog)
            alphaInAnimation(blackBg)

            //show ad
            val unifiedNativeAd = MainApplication.instance.getNativeAd()
            // Without a cached native ad the ad view is set to GONE so it takes no space.
            if (unifiedNativeAd != null) {
                val adView = yesNoView.findViewById<UnifiedNativeAdView>(R.id.nativeAdViewInYesNoDialog)
                TimeUtils.populateAd(unifiedNativeAd, adView)
                yesNoView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.VISIBLE
            } else {
                yesNoView.findViewById<View>(R.id.nativeAdViewInYesNoDialog).visibility = View.GONE
            }
            //end show ad

            blackBg.setOnClickListener { dismissYesNoDialog() }
            yesNoView.findViewById<AppCompatTextView>(R.id.okButtonInYesNoDialog).setOnClickListener {
                // Dismissing first clears the flag, so okCallback can open another dialog.
                // dismissYesNoCallback therefore runs before okCallback.
                dismissYesNoDialog()
                okCallback()
            }
            yesNoView.findViewById<AppCompatTextView>(R.id.cancelButtonInYesNoDialog).setOnClickListener {
                dismissYesNoDialog()
            }
            yesNoDialogShowing = true
        }
    }

    /**
     * endCallback runs from onAnimationEnd, which Animator also calls after a cancel, so it runs
     * whether the slide finishes or is cancelled.
     */
    fun translateXAnimation(view: View, from: Float, to: Float, endCallback: (() -> Unit)? = null) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, from, to)).apply {
            interpolator = LinearOutSlowInInterpolator()
            duration = 250L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    endCallback?.invoke()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }.start()
    }

    fun alphaInAnimation(view: View) {
        ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).apply {
            interpolator = LinearOutSlowInInterpolator()
            duration = 250
        }.start()
    }

    /**
     * The view stays in the hierarchy at alpha 0; only removing it takes it away.
     */
    fun alphaOutAnimation(view: View) {
        ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)).apply {
            interpolator = LinearOutSlowInInterpolator()
            duration = 250
        }.start()
    }

    /**
     * Same as translateXAnimation, but on the Y axis.
     */
    fun translateYAnimation(view: View, from: Float, to: Float, endCallback: (() -> Unit)? = null) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from, to)).apply {
            interpolator = LinearOutSlowInInterpolator()
            duration = 250L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    endCallback?.let { endCallback.invoke() }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }.start()
    }

    /**
     * Every touch, even one on an EditText, first clears a focused EditText and hides the
     * keyboard, then is dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        hideKeyboard()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * getInt without a default throws SettingNotFoundException if a setting is absent. Returns
     * true only when both automatic time and automatic time zone are 1.
     */
    fun checkSettingAutoUpdateTime(): Boolean {
        val autoTime = Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME)
        val autoTimeZone = Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME_ZONE)
        Logger.logError("i1 = $autoTime --- i2 = $autoTimeZone")
        return (autoTime == 1)
                && (autoTimeZone == 1)
    }

    /**
     * Assumes the drawer is still the last child of the root. The flag is cleared at once, so
     * repeated calls are ignored while the slide-out is still running.
     */
    fun closeDrawMenu() {
        if (drawMenuShowing) {
            val drawMenuView = findViewById<ConstraintLayout>(R.id.baseMenuRootView).getChildAt(findViewById<ConstraintLayout>(R.id.baseMenuRootView).childCount - 1)
            val darkBlackView = drawMenuView.findViewById<View>(R.id.bgBlackDrawMenu)
            val drawMenuBody = drawMenuView.findViewById<ConstraintLayout>(R.id.mainDrawMenuContent)

            // Slides the drawer body left by 280 dp, e.g. -560 px at density 2.0, and removes the
            // drawer view only once the animation ends.
            translateXAnimation(drawMenuBody, 0f, -280 * DisplayUtils.getDensity()) {
                findViewById<ConstraintLayout>(R.id.baseMenuRootView).removeViewAt(findViewById<ConstraintLayout>(R.id.baseMenuRootView).childCount - 1)
            }

            alphaOutAnimation(darkBlackView)
            drawMenuShowing = false
        }
    }

    /**
     * Removes the dialog immediately, with no exit animation.
     */
    fun dismissYesNoDialog() {
        if (yesNoDialogShowing) {
            findViewById<ConstraintLayout>(R.id.baseMenuRootView).removeViewAt(findViewById<ConstraintLayout>(R.id.baseMenuRootView).childCount - 1)
            yesNoDialogShowing = false
            dismissYesNoCallback?.invoke()
        }
    }

    /**
     * Asks the media scanner to index the file at the path so it can appear in the media library.
     */
    fun doSendBroadcast(filePath: String) {
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(filePath))))
    }

    /**
     * Back closes the drawer first, then an open search, and only then falls through to the
     * default behaviour.
     */
    override fun onBackPressed() {
        if (drawMenuShowing) {
            closeDrawMenu()
        } else if (findViewById<EditText>(R.id.searchInputText).visibility == View.VISIBLE) {
            hideSearch()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_base_menu)
        val contentBody = findViewById<FrameLayout>(R.id.mainContentLayout)
        // Clears whatever the layout put in the container before adding the subclass content.
        contentBody.removeAllViews()
        contentBody.addView(View.inflate(contentBody.context, getContentResId(), null))
        initBottomMenu()
        initViews()
        initActions()
        // Runs last so that doNavigateToHome can use the views and actions the subclass has set
        // up.
        navigateTo(BottomMenu.HOME)
        findViewById<EditText>(R.id.searchInputText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editor: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Also fires for the setText("") in hideSearch, so closing search sends the empty
            // string to the callback.
            override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
                searchCallback?.invoke(newText.toString())
            }

        })
        // Only the search action is consumed; other actions return false and get the default
        // handling.
        findViewById<EditText>(R.id.searchInputText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchCallback?.let {
                    searchCallback?.invoke(findViewById<EditText>(R.id.searchInputText).text.toString())
                }
                hideKeyboard()
                true
            } else {
                false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * Scales both axes from 0.5 to 1 over 250 ms.
     */
    fun scaleAnimation(view: View) {
        ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)).apply {
            interpolator = LinearOutSlowInInterpolator()
            duration = 250
        }.start()
    }

    fun hideKeyboard() {
        // Focus is cleared only when an EditText holds it. The keyboard is then hidden using the
        // root view's window token.
        if ((currentFocus is EditText)) {
            currentFocus?.clearFocus()
        }
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(findViewById<ConstraintLayout>(R.id.baseMenuRootView).applicationWindowToken, 0)
    }

    fun hideProgressBar() {
        findViewById<LinearLayout>(R.id.progressBarInBaseMenu).visibility = View.GONE
        // The callback runs on every call, even when the bar was already hidden.
        dismissProgressCallback?.invoke()
    }

    fun hideSearch() {
        // Clearing the text before hiding the field makes the text watcher report "" to
        // searchCallback.
        findViewById<EditText>(R.id.searchInputText).setText("")
        findViewById<EditText>(R.id.searchInputText).visibility = View.GONE
        findViewById<ImageView>(R.id.clearInputIcon).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.screenTitle).visibility = View.VISIBLE
        hideKeyboard()
    }

    /**
     * Selecting the current item again does nothing, so the active tab is not reloaded. Each real
     * switch greys all items, highlights the chosen one and closes search before the subclass hook
     * runs.
     */
    fun navigateTo(itemType: BottomMenu) {
        if (itemType == currentBottomItem) {
            return
        }
        Logger.logError("item = $itemType")
        setBottomItemsDisabled()
        highlightBottomItem(itemType)
        currentBottomItem = itemType
        hideSearch()
        when (itemType) {
            BottomMenu.HOME -> {
                setScreenTitle(getString(R.string.ringtone))
                doNavigateToHome()
            }
            BottomMenu.LIBRARY -> {
                setScreenTitle(getString(R.string.library))
                doNavigateToLibrary()
            }
            BottomMenu.RECORDER -> {
                setScreenTitle(getString(R.string.recorder))
                doNavigateToRecord()
            }
            BottomMenu.USER -> {
                setScreenTitle(getString(R.string.user))
                doNavigateToUser()
            }
            BottomMenu.NONE -> {
            }
        }
    }

    /**
     * Inflating attaches the drawer as the last child of the root, then slides it in from -280 dp
     * while the backdrop fades in.
     */
    fun openDrawMenu() {
        if (!drawMenuShowing) {
            val drawMenuView = LayoutInflater.from(this).inflate(R.layout.layout_draw_menu, findViewById<ConstraintLayout>(R.id.baseMenuRootView), true)
            val darkBlackView = drawMenuView.findViewById<View>(R.id.bgBlackDrawMenu)
            val drawMenuBody = drawMenuView.findViewById<ConstraintLayout>(R.id.mainDrawMenuContent)

            translateXAnimation(drawMenuBody, -280 * DisplayUtils.getDensity(), 0f)
            alphaInAnimation(darkBlackView)

            // If the package info lookup fails, the version label keeps its layout text.
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val version = packageInfo.versionName
                drawMenuView.findViewById<AppCompatTextView>(R.id.versionLabel).text = getString(R.string.app_version) + " : " + version
            } catch (e: Exception) {
            }

            darkBlackView.setOnClickListener { closeDrawMenu() }

            drawMenuShowing = true

            // Each drawer item performs its action and then closes the drawer.
            drawMenuView.findViewById<LinearLayout>(R.id.itemFolderPath).setOnClickListener {
                startActivity(Intent(this@BaseMenuActivity,
                        FolderPathActivity::class.java))
                closeDrawMenu()
            }
            drawMenuView.findViewById<LinearLayout>(R.id.itemRateApp).setOnClickListener {
                openRatingPage()
                closeDrawMenu()
            }
            drawMenuView.findViewById<LinearLayout>(R.id.itemShareApp).setOnClickListener {
                shareApp()
                closeDrawMenu()
            }
            drawMenuView.findViewById<LinearLayout>(R.id.itemMoreApp).setOnClickListener {
                openDeveloperPage()
                closeDrawMenu()
            }
        }
    }

    fun openKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput toggles the keyboard rather than forcing it shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    fun setScreenTitle(title: String) {
        // The title lookup is limited to headerView.
        findViewById<View>(R.id.headerView).findViewById<AppCompatTextView>(R.id.screenTitle).text = title
    }

    fun showProgressBar() {
        findViewById<LinearLayout>(R.id.progressBarInBaseMenu).visibility = View.VISIBLE
    }

    /**
     * A call while search is already open acts as a submit: it hides the keyboard and resends the
     * current text.
     */
    fun showSearch() {
        if (findViewById<EditText>(R.id.searchInputText).visibility == View.VISIBLE) {
            hideKeyboard()
            searchCallback?.invoke(findViewById<EditText>(R.id.searchInputText).text.toString())
            return
        }

        findViewById<EditText>(R.id.searchInputText).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.clearInputIcon).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.screenTitle).visibility = View.GONE
        openKeyboard()
        findViewById<EditText>(R.id.searchInputText).requestFocus()
        // The clear icon empties non-empty text; on empty text it closes search. The listener is
        // set again on every open.
        findViewById<AppCompatImageView>(R.id.clearInputIcon).setOnClickListener {
            if (findViewById<EditText>(R.id.searchInputText).text.toString().isEmpty()) {
                hideSearch()
            } else {
                findViewById<EditText>(R.id.searchInputText).setText("")
            }
        }
    }

    fun isShowSearch(): Boolean {
        return findViewById<EditText>(R.id.searchInputText).visibility == View.VISIBLE
    }

    /**
     * Mirrors setBottomItemsDisabled but with white, and only for the chosen item; a missing key
     * (NONE) changes nothing.
     */
    private fun highlightBottomItem(itemType: BottomMenu) {
        bottomViewMap[itemType.toString()]?.let {
            for (i in 0 until it.childCount) {
                val v = it.getChildAt(i)
                if (v is AppCompatImageView) {
                    v.setColorFilter(resources.getColor(R.color.white))
                } else if (v is AppCompatTextView) {
                    v.setTextColor(resources.getColor(R.color.white))
                }
            }
        }

    }
}
