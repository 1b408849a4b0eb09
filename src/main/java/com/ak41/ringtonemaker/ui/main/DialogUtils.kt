package com.ak41.ringtonemaker.ui.main

import android.app.AlertDialog
import android.content.Context

/**
 * The confirm dialog of the main screen: a title, a message and two buttons, each running its
 * function; the dialog closes when the function answers true.
 */
object DialogUtils {
    fun initConfirmDialog(
        context: Context,
        title: String,
        message: String,
        onOk: AlertSingleButtonDialog.BooleanFunction,
        onCancel: AlertSingleButtonDialog.BooleanFunction
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { if (onOk.invoke()) dialog.dismiss() }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { if (onCancel.invoke()) dialog.dismiss() }
        }
        return dialog
    }
}
