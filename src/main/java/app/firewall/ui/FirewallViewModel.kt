/*
 * Holds the firewall screen's state as LiveData: a loading event, the Wi-Fi and other-network
 * whitelist switches and the current rule list. Each toggle flips a boolean in
 * SharedPrefsHolder.preferences, starts a full rule reload with the loading indicator, then posts
 * the stored value back to its switch. Rule loading runs Rule.getRules on the IO dispatcher inside
 * viewModelScope and posts the result. updateRule hands the cached rules to
 * FirewallActivity.updateRule and then reloads ServiceSinkhole.
 */
package app.firewall.ui

import android.content.Context
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.events.SingleLiveEvent
import app.firewall.ui2.FirewallActivity
import app.prefs.SharedPrefsHolder
import eu.faircode.netguard.Rule
import eu.faircode.netguard.ServiceSinkhole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class FirewallViewModel : ViewModel() {

    val isLoading = SingleLiveEvent<Boolean>()
    val wifiWhitelisted = MutableLiveData<Boolean>()
    val otherWhitelisted = MutableLiveData<Boolean>()
    val rules : MutableLiveData<List<Rule>> = MutableLiveData()

    fun toggleWifiWhitelist(view: View) {
        // A missing key counts as true, so the first toggle stores false.
        val whitelisted = !SharedPrefsHolder.preferences.getBoolean("whitelist_wifi", true)
        SharedPrefsHolder.preferences.edit { putBoolean("whitelist_wifi", whitelisted) }
        // The reload runs asynchronously; the switch value below is posted without waiting for it.
        loadRules(view.context, true, true)
        wifiWhitelisted.postValue(SharedPrefsHolder.preferences.getBoolean("whitelist_wifi", true))
    }

    fun toggleOtherWhitelist(view: View) {
        val whitelisted = !SharedPrefsHolder.preferences.getBoolean("whitelist_other", true)
        SharedPrefsHolder.preferences.edit { putBoolean("whitelist_other", whitelisted) }
        loadRules(view.context, true, true)
        otherWhitelisted.postValue(SharedPrefsHolder.preferences.getBoolean("whitelist_other", true))
    }

    fun updateRule(context: Context?, rule: Rule?) : Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // rules.value is null until the first loadRules posts a result, so an empty list
                // is passed in that case.
                FirewallActivity.updateRule(context, rule, true, rules.value ?: ArrayList())
                ServiceSinkhole.reload("changed notify", context, false)
            }
        }
    }

    /**
     * Reads PreferenceManager's default preferences directly rather than going through
     * SharedPrefsHolder as the toggles do.
     */
    fun loadWhitelistState(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        wifiWhitelisted.value = prefs.getBoolean("whitelist_wifi", true)
        otherWhitelisted.value = prefs.getBoolean("whitelist_other", true)
    }

    /**
     * reloadAll is passed straight to Rule.getRules; the returned Job lets a caller wait for or
     * cancel the load.
     */
    fun loadRules(context: Context, reloadAll: Boolean, showLoading: Boolean) : Job {
        return viewModelScope.launch {
            if(showLoading) isLoading.postValue(true)
            val result = withContext(Dispatchers.IO) { Rule.getRules(reloadAll, context) }
            rules.postValue(result)
            if(showLoading) isLoading.postValue(false)
        }
    }
}
