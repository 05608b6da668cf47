/*
 * Stores acceptTerms as true when the checkbox dialog is accepted; cancelling stores nothing.
 */
package app.balance.toolbar

import app.dialog2.CheckBoxDialog
import app.prefs.AppSettings

class DialogResultListener : CheckBoxDialog.CheckBoxListener {
    override fun onAccept(withCheck: Boolean) {
        AppSettings.preferences.edit().putBoolean("acceptTerms", true).apply()
    }

    override fun onCancel(withCheck: Boolean) {}
}
