/*
 * The two overridden properties give the base activity its title and layout; initViews copies the
 * PathUtils trim and record folders into their labels.
 */
package com.ak41.ringtonemaker.ui.folder_path

import androidx.appcompat.widget.AppCompatTextView
import app.ringtone.PathUtils
import com.ak41.ringtonemaker.R
import com.ak41.ringtonemaker.base.BaseActivity

/**
 * Shows the folders where the app keeps its files: trimmed audio and recordings.
 */
class FolderPathActivity : BaseActivity() {
    override val screenTitle: String
        get() = getString(R.string.folder_path)
    override val contentResId: Int
        get() = R.layout.activity_folder_path

    override fun initViews() {
        findViewById<AppCompatTextView>(R.id.trimFolderLabel).text = PathUtils.trimDir
        findViewById<AppCompatTextView>(R.id.recordFolderLabel).text = PathUtils.recordDir
    }

    /**
     * Empty: no view on this screen gets an action.
     */
    override fun initActions() {
    }
}
