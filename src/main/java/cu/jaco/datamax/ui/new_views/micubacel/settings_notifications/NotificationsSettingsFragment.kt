/*
 * Shows the notification settings screen: it inflates a data-binding layout, applies the theme
 * shared across the activity and binds a view model owned by this fragment. Three toggle LiveData
 * each get a NotificationObserver, and its integer i picks whether a change posts, refreshes or
 * cancels the update notification. In onViewCreated, lastMessage is taken from the saved update
 * frequency and expanded from PreferencesStore, which is created on first use, before the view
 * model goes to the binding.
 */
package cu.jaco.datamax.ui.new_views.micubacel.settings_notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.SimpleLinearBinding as NewFragmentSettingsNotificationsBinding
import app.prefs.AppSettings
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.balance.home.BalanceViewModel as NotificationsViewModel
import app.util.NotificationHelper
import app.data.prefs.PreferencesStore
import cu.jaco.datamax.R
import cu.jaco.datamax.services.AlwaysUpUpdateService

class NotificationsSettingsFragment : BaseFragment() {

    lateinit var binding: NewFragmentSettingsNotificationsBinding

    /**
     * The lateinit binding only exists after this runs. Using the view lifecycle as owner keeps
     * bound LiveData updating the layout only while the view is alive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NewFragmentSettingsNotificationsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The provider is scoped to the activity, so this theme state is the same one the
        // activity's other fragments observe; each change is passed to setTheme.
        val user = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java).themeState
        user.observe(viewLifecycleOwner, Observer {
            binding.setTheme(user.value)
        })

        // The view model outlives configuration changes but not this fragment. Registration order
        // is irrelevant to the observers, since each one branches only on its own index.
        val body = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        body.notificationsEnabled.observe(viewLifecycleOwner, NotificationObserver(0, this))
        body.autoRefreshEnabled.observe(viewLifecycleOwner, NotificationObserver(1, this))
        body.balanceHidden.observe(viewLifecycleOwner, NotificationObserver(2, this))

        // AppSettings.updateTimePosition has to index update_frequency: 0 takes the first label,
        // and a position past the last entry throws.
        body.lastMessage.value = requireContext().resources.getStringArray(R.array.update_frequency)[AppSettings.updateTimePosition]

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
        // The store is read back through the singleton in both paths, and canUseWifi becomes the
        // initial expanded value.
        val store = PreferencesStore.instance
        check(store != null) { "Can't get instance with null context" }
        body.expanded.value = store.canUseWifi

        // The view model is bound only after lastMessage and expanded are set.
        binding.setItem(body)

    }

    // 0: notifications toggle; 1 and 2: settings that refresh the permanent notification
    class NotificationObserver<T>(val i: Int, val fragment: NotificationsSettingsFragment) : Observer<T> {
        /**
         * For index 0, true posts the update notification, and false sends a stop request to
         * AlwaysUpUpdateService and cancels notification id 431. For indexes 1 and 2 the value
         * itself is unused: the notification is re-posted only while
         * AppSettings.isShowPermanentNotification is set.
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
