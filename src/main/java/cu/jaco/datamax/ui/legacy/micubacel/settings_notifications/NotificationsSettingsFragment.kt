/*
 * Shows the notification settings screen: it inflates a data-binding layout and ties it to the
 * activity-wide theme state and to a view model scoped to this fragment. NotificationObserver
 * instances, one per toggle LiveData and told apart by the integer i, turn each change into
 * posting, refreshing or cancelling the update notification. Before the view model is handed to
 * the binding, onViewCreated fills its message text from the saved update frequency and its
 * dismissed flag from PreferencesStore, creating that singleton on first use.
 */
package cu.jaco.datamax.ui.legacy.micubacel.settings_notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.ItemBindingBase as FragmentSettingsNotificationsBinding
import app.prefs.AppSettings
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.notify.NotificationSettingsViewModel as NotificationsViewModel
import app.util.NotificationHelper
import app.data.prefs.PreferencesStore
import cu.jaco.datamax.R
import cu.jaco.datamax.services.AlwaysUpUpdateService

class NotificationsSettingsFragment : BaseFragment() {

    lateinit var binding: FragmentSettingsNotificationsBinding

    /**
     * The binding is stored in the lateinit field here, so nothing may read it earlier. Setting
     * lifecycleOwner to the view lifecycle lets bound LiveData refresh the layout until the view
     * is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsNotificationsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The theme state comes from the activity-scoped provider, so all fragments of that
        // activity share it.
        val user = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java).themeState
        user.observe(viewLifecycleOwner, Observer {
            binding.colors = user.value
        })

        // Indexes 0, 1 and 2 select the branch in NotificationObserver. If a LiveData already
        // holds a value, its observer runs right after it is registered.
        val body = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        body.notificationsEnabled.observe(viewLifecycleOwner, NotificationObserver(0, this))
        body.alarmsEnabled.observe(viewLifecycleOwner, NotificationObserver(1, this))
        body.vibrationEnabled.observe(viewLifecycleOwner, NotificationObserver(2, this))

        // updateTimePosition must be a valid index into update_frequency: position 2 picks the
        // third label, and an index past the end throws.
        body.messageText.value = requireContext().resources.getStringArray(R.array.update_frequency)[AppSettings.updateTimePosition]

        // Lazily creates the shared preferences store
        val context = requireContext()
        if (PreferencesStore.instance == null) {
            val newStore = PreferencesStore()
            PreferencesStore.instance = newStore
            if (newStore.preferences == null) {
                newStore.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
            }
            check(newStore.preferences != null) { "Can't initialize with null context" }
        }
        // Whether it was just created or already existed, the store is read back through the
        // singleton, and canUseWifi seeds the dismissed flag.
        val store = PreferencesStore.instance
        check(store != null) { "Can't get instance with null context" }
        body.dismissed.value = store.canUseWifi

        // The view model is assigned last, so the layout first sees it with message text and
        // dismissed already filled in.
        binding.item = body

    }

    // 0: notifications toggle; 1 and 2: settings that refresh the permanent notification
    class NotificationObserver<T>(val i: Int, val fragment: NotificationsSettingsFragment) : Observer<T> {
        /**
         * Case 0 posts the update notification when the value is true. When it is false, it asks
         * AlwaysUpUpdateService to stop and cancels notification id 431. Cases 1 and 2 ignore the
         * value and re-post the notification, but only while
         * AppSettings.isShowPermanentNotification is on.
         */
        override fun onChanged(value: T) {
            when (i) {
                0 -> {
                    when (value as Boolean) {
                        true -> {
                            NotificationHelper.showUpdateNotification(fragment.requireContext())
                        }
                        false -> {
                            AlwaysUpUpdateService.sendStopRequest(fragment.requireContext())
                            val notificationManager = fragment.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.cancel(431)
                        }
                    }
                }
                1, 2 -> {
                    value as Boolean?
                    if (AppSettings.isShowPermanentNotification) {
                        NotificationHelper.showUpdateNotification(fragment.requireContext())
                    }
                }
            }
        }
    }

    @Keep
    companion object {
        fun newInstance() = NotificationsSettingsFragment()
    }

    override fun clearViewCache() {

    }

    override fun getTitleRes(): Int = R.string.notifications
}
