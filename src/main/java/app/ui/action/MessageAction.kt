/*
 * Dialog listener that, on accept, inserts code into a dial string and calls it through
 * callNumber; cancel does nothing and the checkbox value is ignored.
 */
package app.ui.action

import android.app.Activity
import android.content.Context
import app.dialog2.CheckBoxDialog
import app.util.callNumber

class MessageAction(
        private val code: String,
        private val context: Context
) : CheckBoxDialog.CheckBoxListener {
    override fun onAccept(checked: Boolean) {
        val phone = "*234*1*%s#".format(code)
        // The stored context must be an Activity, otherwise this cast throws ClassCastException.
        callNumber(context as Activity, phone, false)
    }

    override fun onCancel(checked: Boolean) {

    }
}
