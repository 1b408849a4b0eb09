package com.ak41.ringtonemaker.ui.main

/**
 * Holds the button action type of the confirm dialogs.
 */
class AlertSingleButtonDialog {
    /** A button's action; answering true lets the dialog close. */
    interface BooleanFunction {
        fun invoke(): Boolean
    }
}
