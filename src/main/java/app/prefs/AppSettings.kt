/*
 * Keeps the app's settings and cached account snapshots in one private SharedPreferences file,
 * held by a singleton. init must run before any other member, because every accessor reads the
 * lateinit preferences. Flags and numbers map straight to keys with defaults, while maps, the
 * theme, UUIDs, package codes and account models are stored as Gson JSON strings and parsed again
 * on each read. Every write goes through the private editor helper, which batches the puts and
 * applies them once. saveUpdate, prevDayUpdate, lastUpdate and priceChanges together keep a
 * current account and an earlier-day snapshot, so usage can be compared across days.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.data.model.AccountModel
import app.data.model.DataPackage
import app.data.model.PackageCode
import app.model.ThemeModel
import app.util.getStartTime
import app.util.toKilobytes as toBytes
import com.google.gson.Gson
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.UUID

object AppSettings {
    lateinit var preferences: SharedPreferences
    val firstRunFlag = Pair("is_first_run_2", true)

    /**
     * Only the first call opens the file. Later calls, even with another Context, keep the
     * existing instance and do nothing.
     */
    fun init(context: Context) {
        if (!::preferences.isInitialized) {
            preferences = context.getSharedPreferences("DataMax", Context.MODE_PRIVATE)
        }
    }

    // General
    val isLoadDefaultFirewall: Boolean
        get() = preferences.getBoolean("loadDefaultFirewall", true)
    fun setLoadDefaultFirewall(value: Boolean) = preferences.editor { putBoolean("loadDefaultFirewall", value) }

    /**
     * The UUID is written as a Gson JSON string and read back through getSerializable with the
     * same class. Assigning null stores a null string, which removes the key, so the getter then
     * returns null.
     */
    var updateWorkId: UUID? get() = getSerializable(preferences, "workUuid", UUID::class.java)
    set(uuid) = preferences.editor {
        putString("workUuid", uuid?.let { Gson().toJson(it) })
    }

    fun setCallPhonePermission(value: Boolean) = preferences.editor { putBoolean("android.permission.CALL_PHONE", value) }
    val isAutoSync: Boolean
        get() = preferences.getBoolean("autoSync", true)

    val updateTime: Int
        get() = preferences.getInt("updateTime", 15)

    /**
     * An interval of -1 turns auto sync off. Any other value, such as 30, keeps it on. Both keys
     * are put in one editor and applied together.
     */
    fun setUpdateInterval(i: Int) = preferences.editor {
        putBoolean("autoSync", i != -1)
        putInt("updateTime", i)
    }

    var updateTimePosition: Int
        get() = preferences.getInt("updateTimePosition", 2)
        set(i) = preferences.editor { putInt("updateTimePosition", i) }


    /**
     * Returns an empty map when nothing is stored. Otherwise the JSON is parsed into a new HashMap
     * on every read, so changes to the returned map are not saved until it is passed to
     * setFwLoadRealValues.
     */
    val fwLoadRealValues: HashMap<String, Boolean>
        get() {
            val json = preferences.getString("fwLoadRealValues", "") ?: ""
            return if (json.isEmpty()) HashMap()
            else Gson().fromJson(json, HashMap::class.java) as HashMap<String, Boolean>
        }

    fun setFwLoadRealValues(map: HashMap<String, Boolean>) = preferences.editor {
        putString("fwLoadRealValues", Gson().toJson(map))
    }

    /**
     * Uses the same empty-map fallback and per-read parsing as fwLoadRealValues.
     */
    val notificationsAlerts: HashMap<String, Int>
        get() {
            val json = preferences.getString("notificationsAlerts", "") ?: ""
            return if (json.isEmpty()) HashMap()
            else Gson().fromJson(json, HashMap::class.java) as HashMap<String, Int>
        }

    var startIn: Int
        get() = preferences.getInt("startIn", 0)
        set(i) = preferences.editor { putInt("startIn", i) }


    // Widgets
    val widgetPackagePosition: Int
        get() = preferences.getInt("widgetPackagePosition", 1)

    val widgetTextColor: Int
        get() = preferences.getInt("widgetTextColor", Integer.MIN_VALUE)

    val widgetAlpha: Int
        get() = preferences.getInt("widgetAlpha", 75)

    val widgetColor: Int
        get() = preferences.getInt("widgetColor", Integer.MIN_VALUE)

    val lastPositionSegment: Int
        get() = preferences.getInt("lastPositionSegment", 0)

    // Plan list filter: all, LTE or 3G, the usage mode (showLeftItem) that the plan cards read
    var networkFilter: Int
        get() = showLeftItem
        set(i) = setShowLeftItem(i)

    var theme: ThemeModel
        set(theme) = preferences.editor {
            putString("theme", Gson().toJson(theme))
        }
        get() {
            val json = preferences.getString("theme", "") ?: ""
            // Falls back to a default ThemeModel both when no theme is stored and when the stored
            // JSON parses to null.
            return if (json.isEmpty()) ThemeModel()
            else Gson().fromJson(json, ThemeModel::class.java) ?: ThemeModel()
        }


    /**
     * A null code removes the lastBuy key, and lastBuy then reads null.
     */
    fun setLastBuy(code: PackageCode?) = preferences.editor {
        putString("lastBuy", code?.let { Gson().toJson(it) })
    }

    fun setWidgetPackagePosition(i: Int) = preferences.editor { putInt("widgetPackagePosition", i) }

    fun setWidgetPackage(i: Int) = preferences.editor {
        putInt("widgetPackage", i)
    }

    fun setWidgetTextColor(i: Int) = preferences.editor { putInt("widgetTextColor", i) }

    fun setWidgetAlpha(i: Int) = preferences.editor { putInt("widgetAlpha", i) }

    fun setWidgetColor(i: Int) = preferences.editor { putInt("widgetColor", i) }

    // Notifications
    val notifyHoursBefore: Int
        get() = preferences.getInt("notifyHoursBefore", 12)

    var isShowPermanentNotification: Boolean
        get() = preferences.getBoolean("showPermanentNotification", true)
        set(value) = preferences.editor { putBoolean("showPermanentNotification", value) }

    var isShowExpandedNotification: Boolean
        get() = preferences.getBoolean("showExpandedNotification", true)
        set(value) = preferences.editor { putBoolean("showExpandedNotification", value) }

    var isShowExactTime: Boolean
        get() = preferences.getBoolean("showExactTime", false)
        set(value) = preferences.editor { putBoolean("showExactTime", value) }

    val isShowAnimationPercent: Boolean
        get() = preferences.getBoolean("showAnimationPercent", true)

    val isShowNotificationDialog: Boolean
        get() = preferences.getBoolean("showNotificationDialog", true)

    fun setShowNotificationDialog(value: Boolean) = preferences.editor { putBoolean("showNotificationDialog", value) }
    val isShowBtnUpdate: Boolean
        get() = preferences.getBoolean("showBtnUpdate", true)

    var isShowDaily: Boolean
        get() = preferences.getBoolean("showDaily", false)
        set(value) = preferences.editor { putBoolean("showDaily", value) }


    val showLeftItem: Int
        get() = preferences.getInt("showLeftItem", 0)

    /**
     * Clamps to 0..2: a value of 1 is stored as is, while -1 or 3 are stored as 0.
     */
    fun setShowLeftItem(i: Int) = preferences.editor {
        putInt("showLeftItem", if (i < 0 || i > 2) 0 else i)
    }

    val isAcceptTerms: Boolean
        get() = preferences.getBoolean("acceptTerms", false)

    val paidToken: String
        get() = preferences.getString("paidToken", "") ?: ""

    var isNotificationShowAction: Boolean
        get() = preferences.getBoolean("notificationShowAction", true)
        set(value) = preferences.editor { putBoolean("notificationShowAction", value) }

    var isNewDesigns: Boolean
        get() = preferences.getBoolean("newDesigns", true)
        set(value) = preferences.editor { putBoolean("newDesigns", value) }

    var showBuyDialogPercent: Float
        get() = preferences.getFloat("showBuyDialogPercent", 60F)
        set(value) = preferences.editor { putFloat("showBuyDialogPercent", value) }

    // Data package
    var totalPackage: HashMap<String, Double>
        set(map) = preferences.editor {
            putString("totalPackage", Gson().toJson(map))
        }
        get() {
            // Each read parses a fresh map, so to change the totals, modify the returned map and
            // assign it back.
            val hashMapJson = preferences.getString("totalPackage", "") ?: ""
            return if (hashMapJson.isEmpty()) HashMap()
            else Gson().fromJson(hashMapJson, HashMap::class.java) as HashMap<String, Double>
        }


    var themeSettingsPosition: Int
        get() = preferences.getInt("themeSettingsPosition", 1)
        set(i) = preferences.editor { putInt("themeSettingsPosition", i) }


    /**
     * Parses the JSON written by setLastBuy.
     */
    val lastBuy: PackageCode?
        get() = getSerializable(preferences, "lastBuy", PackageCode::class.java)

    // Updates
    fun saveUpdate(account: AccountModel?) {
        // When no previous-day snapshot exists yet, the account becomes both snapshots. Otherwise
        // the stored last update is promoted to the previous-day snapshot if it was taken no later
        // than 00:00:01 today and not before the current snapshot. The new account then becomes
        // the last update.
        preferences.editor {
            if (prevDayUpdate == null) {
                putString("prevDayUpdate", Gson().toJson(account))
                putString("lastUpdate", Gson().toJson(account))
            } else {
                // cal2 is today's date at 00:00:01 in the default time zone, the cut-off between
                // earlier days and today. For example, a last update at 22:00 yesterday falls
                // below it and can be promoted, while one at 08:00 today cannot.
                val cal1 = GregorianCalendar()
                val cal2 = GregorianCalendar(
                    cal1.get(Calendar.YEAR),
                    cal1.get(Calendar.MONTH),
                    cal1.get(Calendar.DAY_OF_MONTH),
                    0,
                    0,
                    1
                )

                val last = preferences.getString("lastUpdate", "") ?: ""
                // Falls back to the new account when no last update was stored yet
                var lastUpdate: AccountModel? = account
                if (last.isEmpty()) {
                    putString("lastUpdate", Gson().toJson(account))
                } else {
                    lastUpdate = Gson().fromJson(last, AccountModel::class.java)
                }

                if (lastUpdate != null && lastUpdate.updateTimestamp <= cal2.timeInMillis
                    && lastUpdate.updateTimestamp >= prevDayUpdate!!.updateTimestamp
                ) {
                    putString("prevDayUpdate", Gson().toJson(lastUpdate))
                }

                // priceChanges reads the stored values, not the puts still pending in this editor.
                // It therefore compares the stored previous-day snapshot with the stored last
                // update, and when it returns a result, that result replaces the snapshot chosen
                // above.
                val pc = priceChanges
                if (pc != null) {
                    putString("prevDayUpdate", Gson().toJson(pc))
                }

                putString("lastUpdate", Gson().toJson(account))

                // This nested editor applies on its own, before the outer block's puts are
                // applied.
                preferences.editor {
                    putString("phoneNumber", account?.num ?: "")
                }

                account?.let { acc ->
                    if (!acc.datos.isNullOrEmpty()) {
                        // Only the first package's start time is stored, under realTime. An
                        // account with no packages leaves the old value in place.
                        val buyTime = getStartTime(acc.datos.first())
                        preferences.editor { putLong("realTime", buyTime) }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the key is absent or empty.
     */
    val prevDayUpdate: AccountModel?
        get() {
            val json = preferences.getString("prevDayUpdate", "") ?: ""
            return if (json.isEmpty()) null else Gson().fromJson(json, AccountModel::class.java)
        }

    /**
     * Returns null when the key is absent or empty, including after accountModel is set to null.
     */
    val lastUpdate: AccountModel?
        get() {
            val json = preferences.getString("lastUpdate", "") ?: ""
            return if (json.isEmpty()) null else Gson().fromJson(json, AccountModel::class.java)
        }

    // The account last read, kept as the last update; a new account is saved as an update, null clears it
    var accountModel: AccountModel?
        get() = lastUpdate
        set(account) = if (account != null) saveUpdate(account) else preferences.editor { putString("lastUpdate", null) }

    // Previous-day snapshot in which a package takes its latest value when the previous one is
    // below 75% of it; null when no package was replaced that way
    val priceChanges: AccountModel?
        get() {
            val previous = prevDayUpdate

            val ld: MutableList<DataPackage> = previous?.datos ?: mutableListOf()
            val la: MutableList<DataPackage> = lastUpdate?.datos ?: mutableListOf()
            val ret = ArrayList<DataPackage>()
            var any = false
            for (dp in la) {
                // asReversed().firstOrNull picks the last package of the same type in the previous
                // list, so with duplicate types the later entry wins.
                val previousPackage = ld.asReversed().firstOrNull { it.type == dp.type }
                // Each side goes through toBytes with its own unit, so values stored in different
                // units are compared on one scale.
                val latestBytes = toBytes(dp.left, dp.unit)
                val previousBytes =
                    if (previousPackage == null) 0.0 else toBytes(previousPackage.left, previousPackage.unit)
                // For example, latest 1000 and previous 500 gives 500 < 750, so the latest package
                // is taken, while a previous value of 800 keeps the previous package. A type
                // missing from the previous list counts as 0 and takes the latest package, unless
                // the latest value is also 0, in which case nothing is added for that type.
                if (previousBytes < latestBytes * .75) {
                    any = true
                    ret.add(dp)
                } else {
                    if (previousPackage != null) {
                        ret.add(previousPackage)
                    }
                }
            }

            // The result keeps the previous snapshot's timestamp, document, number and balances
            // and swaps in the merged list. Packages whose type appears only in the previous
            // snapshot are dropped. If any is set but no snapshot is stored, the result is still
            // null.
            return if (any) {
                prevDayUpdate?.let {
                    AccountModel(
                        it.updateTimestamp,
                        it.document,
                        it.num,
                        it.saldos,
                        ret
                    )
                }
            } else null
        }

    // Others config
    fun setSendPlans(value: Boolean) = preferences.editor { putBoolean("sendPlans", value) }
    val isSendPlans: Boolean
        get() = preferences.getBoolean("sendPlans", true)

    /**
     * Returns null when the key is absent. Otherwise it parses the stored JSON as the given class,
     * so the value must have been written with Gson toJson.
     */
    fun <T : Serializable> getSerializable(preference: SharedPreferences, str: String, type: Class<T>): T? {
        return preference.getString(str, null)?.let {
            val value: T = Gson().fromJson(it, type)
            value
        }
    }

    /**
     * Each call opens one editor, runs every put in the block on it and applies once. apply
     * updates the in-memory values at once and writes to disk in the background.
     */
    private inline fun SharedPreferences.editor(block: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.block()
        editor.apply()
    }
}
