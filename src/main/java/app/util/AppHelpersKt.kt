@file:JvmName("AppHelpersKt")

package app.util

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.DropBoxManager
import android.telephony.TelephonyManager
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import app.data.model.DataPackage
import app.data.model.PackageCode
import app.data.model.PackageType
import app.data.model.PageStatus
import app.error.StateException
import app.model.Plan
import app.model.ThemeModel
import app.prefs.AppSettings
import cu.jaco.datamax.R
import cu.jaco.datamax.services.AlwaysUpUpdateService
import cu.jaco.datamax.services.UpdateBroadcastReceiver
import cu.jaco.datamax.services.UpdateWork
import cu.jaco.datamax.widgets.WidgetAllPackage
import cu.jaco.datamax.widgets.WidgetPackage
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import org.acra.ACRA

/** Thrown when a system service can't be obtained. */
internal class ServiceNotReachedException(message: String) : Exception(message)

@Throws(ServiceNotReachedException::class)
internal fun getSystemServiceOrThrow(context: Context, name: String): Any = context.getSystemService(name) ?: throw ServiceNotReachedException("Unable to load SystemService $name")

@Throws(ServiceNotReachedException::class)
internal fun getTelephonyManager(context: Context) = getSystemServiceOrThrow(context, Context.TELEPHONY_SERVICE) as TelephonyManager

@Throws(ServiceNotReachedException::class)
internal fun getDropBoxManager(context: Context) = getSystemServiceOrThrow(context, Context.DROPBOX_SERVICE) as DropBoxManager

@Throws(ServiceNotReachedException::class)
internal fun getActivityManager(context: Context) = getSystemServiceOrThrow(context, Context.ACTIVITY_SERVICE) as ActivityManager

/**
 * The preference key is the permission name itself and defaults to true. With the preference on
 * and the permission missing, it only asks for the permission under request code 322 and places no
 * call. With the preference off and the permission missing, it opens the dialer instead. Once
 * granted, it calls directly whatever the preference says. An empty number does nothing.
 */
internal fun callNumber(activity: Activity, number: String, callPermission: Boolean = AppSettings.preferences.getBoolean("android.permission.CALL_PHONE", true)) {
    if (number.isEmpty()) return
    if (callPermission && ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.CALL_PHONE"), 322)
    } else if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED && !callPermission) {
        dial(activity, number)
    } else if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
        val callIntent = Intent(Intent.ACTION_CALL)
        // Uri.encode escapes characters such as '#' that the URI parser would otherwise treat as
        // the start of a fragment, cutting the number short.
        callIntent.data = Uri.parse("tel:${Uri.encode(number)}")
        try {
            activity.startActivity(callIntent)
        } catch (e: SecurityException) {
            // If the call is still refused, the number is dialled instead.
            dial(activity, number)
        }
    }
}

fun dial(context: Context, number: String) {
    val callIntent = Intent(Intent.ACTION_DIAL)
    callIntent.data = Uri.parse("tel:${Uri.encode(number)}")
    context.startActivity(callIntent)
}

internal fun dialOrCall(context: Context, number: String, callPermission: Boolean) {
    // Only an Activity can request the permission, so other contexts always dial.
    if (context is Activity) {
        callNumber(context, number, callPermission)
    } else {
        dial(context, number)
    }
}

internal fun getNetworkTypeName(context: Context): String {
    var networkType: Int
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // dataNetworkType can throw SecurityException without phone-state permission; the 0 left in
    // place is NETWORK_TYPE_UNKNOWN and maps to "Unknown".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        networkType = 0
        try {
            networkType = telephonyManager.dataNetworkType
        } catch (ignored: SecurityException) {
        }
    } else {
        networkType = telephonyManager.networkType
    }
    return when (networkType) {
        TelephonyManager.NETWORK_TYPE_EDGE -> "EDGE - 2G"
        TelephonyManager.NETWORK_TYPE_GPRS -> "GPRS - 2G"
        TelephonyManager.NETWORK_TYPE_1xRTT -> "1xRTT - 2G"
        TelephonyManager.NETWORK_TYPE_CDMA -> "CDMA - 2G"
        TelephonyManager.NETWORK_TYPE_IDEN -> "IDEN - 2G"
        TelephonyManager.NETWORK_TYPE_EVDO_0 -> "EVDO 0 - 3G"
        TelephonyManager.NETWORK_TYPE_HSUPA -> "HSUPA - 3G"
        TelephonyManager.NETWORK_TYPE_EVDO_B -> "EVDO B - 3G"
        TelephonyManager.NETWORK_TYPE_UMTS -> "UMTS - 3G"
        TelephonyManager.NETWORK_TYPE_EHRPD -> "EHRPD - 3G"
        TelephonyManager.NETWORK_TYPE_EVDO_A -> "EVDO A - 3G"
        TelephonyManager.NETWORK_TYPE_HSPA -> "HSPA - 3G"
        TelephonyManager.NETWORK_TYPE_HSPAP -> "HSPAP - 3G"
        TelephonyManager.NETWORK_TYPE_HSDPA -> "HSDPA - 3G"
        // Types not listed here, including anything newer than LTE, give "Unknown".
        TelephonyManager.NETWORK_TYPE_LTE -> "LTE - 4G"
        else -> "Unknown"
    }
}

// Repeats nextFunction until it returns null; the sequence can be iterated only once
internal fun <T : Any> asFlow(nextFunction: () -> T?): Sequence<T> =
        generateSequence(nextFunction, { _: T -> nextFunction() }).constrainOnce()

// Sequence starting at seed, each next element computed from the previous one
fun <T : Any> sequenceFromSeed(seed: T?, nextFunction: (T) -> T?): Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    return if (seed == null) emptySequence<T>() as Sequence<T> else generateSequence({ seed }, nextFunction)
}

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun <T> flattenSequence(sequences: e.b0.h<out e.b0.h<out T>>): e.b0.h<T> {
    val iterator = e.b0.k_2.g
    @Suppress("UNCHECKED_CAST")
    return if (sequences is e.b0.t<*, *>) {
        val transforming = sequences as e.b0.t<Any?, Any?>
        e.b0.f(transforming.a, transforming.b, iterator) as e.b0.h<T>
    } else {
        e.b0.f(sequences, e.b0.l_2.g, iterator) as e.b0.h<T>
    }
}
*/
fun <T> asFlowOf(vararg elements: T): Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    return if (elements.isEmpty()) emptySequence<T>() as Sequence<T> else elements.asSequence() as Sequence<T>
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
/**
 * An e.b0.a input is returned unchanged, so repeated calls don't nest wrappers.
 */
fun <T> constrainOnce(sequence: e.b0.h<out T>): e.b0.h<T> {
    @Suppress("UNCHECKED_CAST")
    return if (sequence !is e.b0.a<*>) e.b0.a<T>(sequence) else sequence as e.b0.h<T>
}
*/
}

fun <T> singletonSetOf(element: T): Set<T> = Collections.singleton(element)
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
/**
 * matches() tests the whole region; null when it fails.
 */
fun Matcher.matchEntire(input: CharSequence): e.c0.c_2? = if (!matches()) null else e.c0.d(this, input)
*/
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
@Suppress("UNCHECKED_CAST")
internal fun <R> e.c_2<out R>.reflectMetadata(): e.a.f<R>? {
    val header = javaClass.getAnnotation(e.h::class.java) ?: return null
    val data = header.d1
    // An annotation with empty d1 yields null, as does a missing annotation or a null descriptor.
    if (data.isEmpty()) return null
    val strings = header.d2

    val bytes = e.a.a.a.l0.e.a0.b.a.b(data)
    val stream = ByteArrayInputStream(bytes)
    val registry = e.a.a.a.l0.e.a0.b.h.a_4
    // Parses from the same stream the class message is read from next, so the string table must be
    // read first; swapping the two reads would misalign both.
    val stringTable = (e.a.a.a.l0.e.a0.a.e_2.m as e.a.a.a.l0.h.b<*>).c(stream, registry) as e.a.a.a.l0.e.a0.a.e_2
    val nameResolver = e.a.a.a.l0.e.a0.b.g(stringTable, strings)
    val parser = e.a.a.a.l0.e.i_2.x as e.a.a.a.l0.h.b<e.a.a.a.l0.e.i_2>
    // Continues reading the stream right after the string table.
    val message = parser.d(stream, registry)
    parser.b(message)
    val classProto = message as e.a.a.a.l0.e.i_2
    val metadataVersion = e.a.a.a.l0.e.a0.b.f(header.mv, (header.xi and 8) != 0)
    val descriptor = e.a.a.a.i0.c(
            javaClass,
            classProto,
            nameResolver,
            e.a.a.a.l0.e.z.e_2(classProto.r),
            metadataVersion,
            e.a.a.b.j
    ) ?: return null
    return e.a.a.a.b(e.a.a.a.d.d, descriptor) as e.a.f<R>
}
*/

/**
 * Weights depend on enum ordinals, so reordering PackageType changes the sort order, and any
 * ordinal above 5 throws. Ascending order by ordinal is 1, 5, 3, 0, 2, 4: daily, bonus, lte,
 * internet, national, email by the labels in getShortPackageName.
 */
fun DataPackage.getPriorityWeight(): Int = when (type.ordinal) {
    0 -> 60
    1 -> 20
    2 -> 80
    3 -> 40
    4 -> 100
    5 -> 30
    else -> throw NoWhenBranchMatchedException()
}

internal fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {

    // A BitmapDrawable returns its own bitmap, not a copy, and the requested size is ignored;
    // changing the result changes the drawable.
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap != null) {
            return drawable.bitmap
        }
    }

    // The requested size only applies when the drawable has no intrinsic size, and is raised to at
    // least 1 because Bitmap.createBitmap rejects zero or negative dimensions.
    val newWidth = if (width > 0) width else 1
    val newHeight = if (height > 0) height else 1

    val bitmap: Bitmap
    if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    } else {
        bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    // Bounds match the bitmap so the drawable fills it.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Vector drawables are tinted in place and returned as the same object. Other drawables go through
 * k.h.a, so callers should use the returned drawable.
 */
internal fun tintDrawable(drawable: Drawable, color: Int): Drawable {
    val vectorCompat = drawable as? androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
    if (vectorCompat != null) {
        vectorCompat.setTintList(ColorStateList.valueOf(color))
        return vectorCompat
    }
    // Drawable.setTintList exists from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
        val vector = drawable as? VectorDrawable
        if (vector != null) {
            vector.setTintList(ColorStateList.valueOf(color))
            return vector
        }
    }
    val wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable)
    androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, color)
    return androidx.core.graphics.drawable.DrawableCompat.unwrap(wrapped)
}

/**
 * Only 1 to 9 map to a code; 0, negatives and larger values give null.
 */
internal fun Int.toPlanType() = when (this) {
    1 -> PackageCode.DAILY
    2 -> PackageCode.MAIL
    3 -> PackageCode.INTERNET_400_MB
    4 -> PackageCode.INTERNET_600_MB
    5 -> PackageCode.INTERNET_1_GB
    6 -> PackageCode.INTERNET_2_5_GB
    7 -> PackageCode.INTERNET_4_GB
    8 -> PackageCode.LTE_6_5_GB
    9 -> PackageCode.LTE_10_GB
    else -> null
}

/**
 * Chosen by ordinal, so PackageCode order must match these labels; an ordinal above 11 throws.
 */
internal fun PackageCode.describe(context: Context) = when (ordinal) {
    0 -> "${context.getString(R.string._50)} ${context.getString(R.string.mb)}"
    1 -> "${context.getString(R.string._150)} ${context.getString(R.string.mb)}"
    2 -> "${context.getString(R.string._1000)} ${context.getString(R.string.gb_lte)}"
    3 -> "${context.getString(R.string._2500)} ${context.getString(R.string.gb_lte)}"
    4 -> "${context.getString(R.string._6000)} ${context.getString(R.string.gb)}"
    5 -> "${context.getString(R.string._10000)} ${context.getString(R.string.gb)}"
    6 -> "${context.getString(R.string._14000)} ${context.getString(R.string.gb_lte)}"
    7 -> "${context.getString(R.string._400)} ${context.getString(R.string.mb)}"
    8 -> "${context.getString(R.string._600)} ${context.getString(R.string.mb)}"
    9 -> "${context.getString(R.string._1000)} ${context.getString(R.string.gb)}"
    10 -> "${context.getString(R.string._2500)} ${context.getString(R.string.gb)}"
    11 -> "${context.getString(R.string._4000)} ${context.getString(R.string.gb)}"
    else -> throw NoWhenBranchMatchedException()
}

internal fun formatDateSpanned(string: String): SpannableString {
    // The 12-hour pattern with an AM/PM marker formats to 19 characters and the 24-hour one to 16,
    // so length alone picks the parser.
    val format = if (string.length == 19) {
        SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
    } else {
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
    }
    // Output is "dd/MM/yyyy hh:mma" in the default locale, so characters 0 to 10 hold the date and
    // 16 onward the AM/PM marker.
    val parser = SimpleDateFormat("dd/MM/yyyy hh:mma", Locale.getDefault())
    return try {
        // A null parse result shows the current time.
        SpannableString(parser.format(format.parse(string) ?: Date())).apply {
            // Date and marker are shrunk to 75%, leaving the time between them at full size.
            setSpan(RelativeSizeSpan(0.75f), 0, 10, 0)
            setSpan(RelativeSizeSpan(0.75f), 16, length, 0)
        }
    } catch (e: Exception) {
        // Any failure, a parse error or a span end past the text, returns the input unstyled.
        SpannableString(string)
    }
}

fun String.toTimestamp(): Long {
    // Returns -1 for an empty or unparsable string, using the same 19/16 length rule as
    // formatDateSpanned.
    if (isEmpty()) return -1L
    val format = if (length == 19) {
        SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
    } else {
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
    }
    var timestamp = -1L
    try {
        val date = format.parse(this)
        if (date != null) {
            timestamp = date.time
        }
    } catch (ignored: Exception) {
    }
    return timestamp
}

// Formats an HTML-styled text with HTML-escaped arguments and drops the two trailing characters added by Html
fun formatHtml(sequence: CharSequence, vararg args: Any?): CharSequence {
    // Only String arguments are escaped, so they can't add markup; other values are passed to
    // String.format as they are.
    val encodedArgs = args.map { if (it is String) TextUtils.htmlEncode(it) else it }.toTypedArray()
    val spannedString = SpannedString(sequence)
    val sdk = Build.VERSION.SDK_INT
    val html = if (sdk >= 24) Html.toHtml(spannedString, 0) else Html.toHtml(spannedString)
    // Placeholders in sequence are filled after conversion to HTML, so they must pass through
    // toHtml unchanged.
    val formatted = String.format(html, *encodedArgs)
    val spanned: Spanned = if (sdk >= 24) Html.fromHtml(formatted, 0) else Html.fromHtml(formatted)
    // Keeps all but the last two characters: a length of 7 gives 0..4, so subSequence(0, 5). The
    // text must hold at least two characters, or the end index goes negative and subSequence
    // throws.
    val range = 0..spanned.length - 3
    return spanned.subSequence(range.first, range.last + 1)
}

/**
 * The class is loaded with initialize set to false, so its static initializers don't run. Only
 * ClassNotFoundException becomes null; linkage errors still propagate.
 */
fun ClassLoader.tryLoadClass(fqName: String): Class<*>? = try {
    Class.forName(fqName, false, this)
} catch (ignored: ClassNotFoundException) {
    null
}

fun updateWidgets(context: Context, showAnimation: Boolean = false) {
    // Each provider gets its own broadcast with only its own widget ids, and both carry the same
    // SHOW_ANIMATION flag. The broadcast is sent even when the id array is empty.
    val packageIntent = Intent(context, WidgetPackage::class.java)
    packageIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    packageIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(context.applicationContext)
                    .getAppWidgetIds(ComponentName(context.applicationContext, WidgetPackage::class.java))
    )
    packageIntent.putExtra("SHOW_ANIMATION", showAnimation)
    context.sendBroadcast(packageIntent)
    val allPackageIntent = Intent(context, WidgetAllPackage::class.java)
    allPackageIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    allPackageIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(context.applicationContext)
                    .getAppWidgetIds(ComponentName(context.applicationContext, WidgetAllPackage::class.java))
    )
    allPackageIntent.putExtra("SHOW_ANIMATION", showAnimation)
    context.sendBroadcast(allPackageIntent)
}

internal fun formatLabel(string: String, showGauge: Boolean) = if (showGauge) {
    string.format("4")
} else {
    string.format("3")
}

fun getDialogWidth(context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    val width = displayMetrics.widthPixels.toDouble()
    val density = displayMetrics.densityDpi.toDouble()
    // Converts pixels to dp: 1080 px at 420 dpi is about 411 dp, takes the 0.85 factor, and gives
    // 918 px.
    val widthDp = width / density * 160.0
    var factor = 0.9
    // Wider screens take a smaller share of the width; below 400 dp it is 90%.
    if (widthDp >= 800) {
        factor = 0.45
    } else if (widthDp >= 600) {
        factor = 0.65
    } else if (widthDp >= 400) {
        factor = 0.85
    }
    return (width * factor).toInt()
}

fun getErrorMessage(context: Context, error: String): String {
    if (error.isEmpty()) {
        return context.getString(R.string.unknown_error)
    } else if (error == StateException::class.java.name) {
        return context.getString(R.string.session_expired)
    }
    return error
}

fun showErrorToast(context: Context, error: String) {
    // An empty error shows nothing. Both timeout and unknown-host class names share the network
    // message.
    if (error != "") {
        if (error == PageStatus.BAD_PAGE.toString()) {
            Toast.makeText(context, R.string.update_error, Toast.LENGTH_SHORT).show()
        } else if (error == "INVALID_NETWORK") {
            Toast.makeText(context, R.string.invalid_network, Toast.LENGTH_SHORT).show()
        } else if (error == "badcredentials") {
            Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show()
        } else if (error == SocketTimeoutException::class.java.name) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
        } else if (error == UnknownHostException::class.java.name) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
        }
    }
}

// Purchase time: expiration date minus the package validity in days or hours
fun getStartTime(data: DataPackage): Long {
    val format = if (data.finalDay.length == 19) {
        SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
    } else {
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
    }
    try {
        val date = format.parse(data.finalDay) ?: Date()
        // The day unit is checked first, so a unit text containing both words counts as days. A
        // non-numeric validity falls back to 30 in either branch.
        if (data.timeLeftUnit.contains("d\u00eda")) {
            var days = 30
            try {
                days = data.timeLeft.toInt()
            } catch (ignored: NumberFormatException) {
            }
            val calendar = GregorianCalendar()
            calendar.timeInMillis = date.time
            // Calendar.add carries across month and year boundaries: validity "7" in days moves
            // seven days back from the expiration.
            calendar.add(Calendar.DAY_OF_YEAR, -days)
            return calendar.timeInMillis
        }
        if (data.timeLeftUnit.contains("hora")) {
            var hours = 30
            try {
                hours = data.timeLeft.toInt()
            } catch (ignored: NumberFormatException) {
            }
            val calendar = GregorianCalendar()
            calendar.timeInMillis = date.time
            calendar.add(Calendar.HOUR_OF_DAY, -hours)
            return calendar.timeInMillis
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    // Reached when the unit matches neither word or the expiration can't be parsed.
    return System.currentTimeMillis()
}

fun Context.getShortPackageName(type: PackageType): String = when (type.ordinal) {
    0 -> getString(R.string.internet)
    1 -> getString(R.string.daily)
    2 -> getString(R.string.national)
    3 -> getString(R.string.lte)
    4 -> getString(R.string.email)
    5 -> getString(R.string.bonus)
    else -> throw NoWhenBranchMatchedException()
}

internal fun String?.parseDoubleOrZero() = try {
    if (isNullOrEmpty()) {
        0.0
    } else if (endsWith(".")) {
        "${this}0".toDouble()
    } else {
        toDouble()
    }
} catch (ignored: NumberFormatException) {
    0.0
}

internal val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

internal fun findPlan(list: ArrayList<DataPackage>, type: PackageType): Plan? {
    for (plan in list) {
        // Enum identity comparison; the first matching package wins and null means none matched.
        if (plan.type === type) {
            return Plan(plan)
        }
    }
    return null
}

// Removes packages with less than 1 KB left and sorts the rest by priority
fun ArrayList<DataPackage>.sortPackages() {
    // A package at exactly 1 KB is removed too; 900 B becomes 0.9 KB and goes. The sort is stable,
    // so equal weights keep their list order.
    removeAll(filter { toKilobytes(it.left, it.unit) <= 1 })
    sortWith(PackageComparator)
}

// Scales a value by 1024 until it is below 1024 or the target unit is reached
fun scaleValue(value: Double, unit: String, targetUnit: String): Double {
    if (targetUnit == unit) return value
    val nextUnit = when (unit) {
        "B" -> "KB"
        "KB" -> "MB"
        else -> "GB"
    }
    // Every unit other than B and KB steps to GB, so at GB the value keeps dividing until it drops
    // below 1024.
    if (value >= 1024 && !value.isInfinite()) {
        return scaleValue(value / 1024.0, nextUnit, targetUnit)
    }
    // Infinity gives 0.0. Negative values give 0.0 through coerceAtLeast, while NaN passes both
    // checks and is returned as NaN.
    if (value.isInfinite()) {
        return 0.0
    }
    return Math.abs(value.coerceAtLeast(0.0))
}

/**
 * The empty target never matches a unit, so only the size stops the scaling: 3,145,728 KB becomes
 * 3072 MB and then 3.0 GB.
 */
fun toDisplayValue(value: Double) = scaleValue(value, "KB", "")

// Unit that matches the value once scaled by scaleValue
fun unitFor(value: Double, unit: String = "KB"): String {
    val nextUnit = when (unit) {
        "B" -> "KB"
        "KB" -> "MB"
        else -> "GB"
    }
    val base = 1024.0
    // Follows the same unit chain as scaleValue; 3,145,728 gives "GB" and 500 gives "KB". An
    // infinite value keeps the starting unit.
    if (value >= base && !value.isInfinite()) {
        return unitFor(value / base, nextUnit)
    }
    return unit
}

fun toKilobytes(value: Double, unit: String?): Double {
    // Bytes and a null unit use 0.001 rather than 1/1024, MB uses 1024 and GB 1024², so 2 GB is
    // 2,097,152 KB. Any other string, KB included, counts as kilobytes.
    val factor = when (unit) {
        null -> 0.001
        "B" -> 0.001
        "GB" -> 1.048576E6
        "MB" -> 1024.0
        else -> 1.0
    }
    return value * factor
}

fun showItemsDialog(context: Context, title: CharSequence?, items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?) {
    val builder = AlertDialog.Builder(context)
    if (title != null) {
        builder.setTitle(title)
    }
    builder.setItems(items, listener)
    builder.create().show()
}

fun Context.showSafeToast(message: String, duration: Int) {
    try {
        // Toast.makeText throws a RuntimeException on a thread without a Looper; it is logged
        // under the ACRA tag instead of crashing.
        Toast.makeText(this, message, duration).show()
    } catch (e: RuntimeException) {
        Log.w(ACRA.LOG_TAG, "Could not send crash Toast", e)
    }
}

fun Context.cancelUpdateWork() {
    // All three update mechanisms are stopped and the stored id cleared even when none was set.
    if (AppSettings.updateWorkId != null) {
        WorkManager.getInstance(this).cancelUniqueWork(UpdateWork::class.java.name)
    }
    AppSettings.updateWorkId = null
    UpdateBroadcastReceiver.scheduleRepeatingUpdate(this)
    AlwaysUpUpdateService.sendStopRequest(this)
}

// Intervals under 15 minutes use an alarm, longer ones a WorkManager job
fun Context.createUpdateWork(force: Boolean = false) {
    // Scheduling only runs when updateInterval is not -1; -1 leaves any existing alarm or work in
    // place. WorkManager does not run periodic work more often than every 15 minutes, so shorter
    // intervals need the alarm.
    if (AppSettings.updateTime != -1 && AppSettings.updateTime < 15) {
        UpdateBroadcastReceiver.scheduleUpdateAlarm(this)
        if (AppSettings.updateWorkId != null) {
            // The stored work is cancelled so only one update mechanism runs.
            WorkManager.getInstance(this).cancelUniqueWork(UpdateWork::class.java.name)
        }
        AppSettings.updateWorkId = null
    } else if (AppSettings.updateTime != -1) {
        UpdateWork.schedulePeriodicUpdate(this, force)
        UpdateBroadcastReceiver.scheduleRepeatingUpdate(this)
    }
    if (AppSettings.updateTime != -1 && AppSettings.isShowPermanentNotification) {
        val intent = Intent(this, AlwaysUpUpdateService::class.java)
        intent.action = "cu.jaco.datamax.ACTION_START"
        try {
            // On Android 8 and later, startService from the background throws
            // IllegalStateException; it is caught so scheduling still completes.
            startService(intent)
        } catch (exception: IllegalStateException) {
            exception.printStackTrace()
        }
    }
}

internal fun com.getkeepsafe.taptargetview.TapTarget.applyTheme(theme: ThemeModel) = apply {
    cancelable(false)
    outerCircleColorInt(theme.primary)
    targetCircleColorInt(theme.contrastColor)
}

fun createProgressHud(context: Context): com.kaopiz.kprogresshud.KProgressHUD {
    val hud = com.kaopiz.kprogresshud.KProgressHUD.create(context)
    hud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
    hud.setCancellable(false)
    hud.setAnimationSpeed(2)
    hud.setDimAmount(0.5f)
    return hud
}

fun buildMethodKey(internalName: String, name: String, jvmDesc: String, jvmDescRet: String): kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures.Companion.NameAndSignature {
    val methodName = kotlin.reflect.jvm.internal.impl.name.Name.identifier(name)
    // Example: "java/util/List", "remove", "I" and "Ljava/lang/Object;" give
    // "java/util/List.remove(I)Ljava/lang/Object;".
    val jvmDescriptor = "$name($jvmDesc)$jvmDescRet"
    return kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures.Companion.NameAndSignature(internalName, methodName, jvmDesc, jvmDescRet)
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun childOf(classId: kotlin.reflect.jvm.internal.impl.name.ClassId, relativeName: String) = classId.createNestedClassId(kotlin.reflect.jvm.internal.impl.name.Name.identifier(relativeName))

@Suppress("NOTHING_TO_INLINE")
internal inline fun childSafeOf(fqName: kotlin.reflect.jvm.internal.impl.name.FqName, relativeName: String) = fqName.child(kotlin.reflect.jvm.internal.impl.name.Name.identifier(relativeName)).toUnsafe()

@Suppress("UNCHECKED_CAST")
internal val <T : Any> Class<T>.kotlinClass: kotlin.reflect.KClass<T>
    get() = this.kotlin as kotlin.reflect.KClass<T>

@Suppress("UNCHECKED_CAST")
internal val <T : Any> kotlin.reflect.KClass<T>.javaClassKotlin: Class<T>
    get() = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>

@Suppress("UNCHECKED_CAST")
internal val <T : Any> kotlin.reflect.KClass<T>.javaObjectType: Class<T>
    get() {
        val type = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>
        if (!type.isPrimitive) return type

        // Primitives become their wrapper, int to java.lang.Integer; non-primitive classes are
        // returned unchanged.
        return when (type.name) {
            "double" -> Class.forName("java.lang.Double")
            "int" -> Class.forName("java.lang.Integer")
            "byte" -> Class.forName("java.lang.Byte")
            "char" -> Class.forName("java.lang.Character")
            "long" -> Class.forName("java.lang.Long")
            "void" -> Class.forName("java.lang.Void")
            "boolean" -> Class.forName("java.lang.Boolean")
            "float" -> Class.forName("java.lang.Float")
            "short" -> Class.forName("java.lang.Short")
            else -> type
        } as Class<T>
    }

@Suppress("UNCHECKED_CAST")
internal val <T : Any> kotlin.reflect.KClass<T>.javaPrimitiveType: Class<T>?
    get() {
        val type = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>
        if (type.isPrimitive) return type

        // Wrappers become primitives, java.lang.Integer to int; already primitive types are
        // returned as is, and any other class gives null.
        return when (type.name) {
            "java.lang.Boolean" -> Boolean::class.java
            "java.lang.Character" -> Char::class.java
            "java.lang.Byte" -> Byte::class.java
            "java.lang.Short" -> Short::class.java
            "java.lang.Integer" -> Int::class.java
            "java.lang.Float" -> Float::class.java
            "java.lang.Long" -> Long::class.java
            "java.lang.Double" -> Double::class.java
            "java.lang.Void" -> Void.TYPE
            else -> null
        } as Class<T>?
    }

internal val <T : Annotation> T.annotationClass: kotlin.reflect.KClass<out T>
    @Suppress("UNCHECKED_CAST")
    get() = ((this as java.lang.annotation.Annotation).annotationType() as Class<Any>).kotlinClass as kotlin.reflect.KClass<out T>

val kotlin.reflect.jvm.internal.impl.types.KotlinType.builtIns: kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
    get() = getConstructor().builtIns

fun <M : kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<M>, T> kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(extension: kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension<M, T>): T? {
    @Suppress("UNCHECKED_CAST")
    return if (hasExtension(extension)) getExtension(extension) as T else null
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun <M : e.a.a.a.l0.h.h.d<M>, T> e.a.a.a.l0.h.h.d<M>.getExtensionOrNull(extension: e.a.a.a.l0.h.h.f<M, List<T>>, index: Int): T? {
    r(extension)
    val extensions = this.f
    val descriptor = extension.d
    // Throws IllegalArgumentException when the extension is not repeated.
    if (!descriptor.i) {
        throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
    }
    val field = extensions.f(descriptor)
    // An index at or past the size gives null instead of throwing; a negative index still reaches
    // List.get and throws.
    if (index < (if (field == null) 0 else (field as List<*>).size)) {
        r(extension)
        val repeatedExtensions = this.f
        val repeatedDescriptor = extension.d
        if (!repeatedDescriptor.i) {
            throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
        }
        val repeatedField = repeatedExtensions.f(repeatedDescriptor) ?: throw IndexOutOfBoundsException()
        @Suppress("UNCHECKED_CAST")
        return extension.a((repeatedField as List<*>)[index]) as T
    }
    return null
}
*/
}

// True for a Kotlin "remove(Int)" that overrides a collection "remove(Object)"
fun needsBoxedRemoveParameter(f: kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor): Boolean {
    if (f !is kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) return false
    // Only single-parameter members named "remove" that come neither from Java nor builtins
    // qualify, and only if their parameter maps to INT.
    if (f.valueParameters.size == 1) {
        val member = f as kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
        val fromJavaOrBuiltins = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt.getPropertyIfAccessor(member).containingDeclaration is kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor || kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns.isBuiltIn(member)
        if (!fromJavaOrBuiltins && f.name.asString() == "remove") {
            val parameterType = f.original.valueParameters.single().type
            val primitive = kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt.mapToJvmType(parameterType) as? kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Primitive
            if (primitive?.jvmPrimitiveType != kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType.INT) {
                return false
            }
            val overridden = kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature.getOverriddenBuiltinFunctionWithErasedValueParametersInJava(f)
            if (overridden != null) {
                val overriddenType = overridden.original.valueParameters.single().type
                val overriddenJvmType = kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt.mapToJvmType(overriddenType)
                val container = overridden.containingDeclaration
                // True only when the overridden member lives in that builtin container and takes
                // java/lang/Object.
                if (kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt.getFqNameUnsafe(container) == kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames.mutableCollection.toUnsafe()
                        && overriddenJvmType is kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Object
                        && overriddenJvmType.internalName == "java/lang/Object") {
                    return true
                }
            }
        }
    }
    return false
}

fun receiverTypeOf(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor): kotlin.reflect.jvm.internal.impl.types.KotlinType? {
    val extensionReceiver = descriptor.extensionReceiverParameter
    val dispatchReceiver = descriptor.dispatchReceiverParameter
    // An extension receiver takes precedence over a dispatch receiver; null when neither exists.
    if (extensionReceiver != null) {
        return extensionReceiver.type
    } else if (dispatchReceiver != null) {
        if (descriptor is kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor) {
            return dispatchReceiver.type
        }
        return (descriptor.containingDeclaration as? kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor)?.defaultType
    }
    return null
}

fun specialJvmName(callableMemberDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor): String? {
    // Only descriptors for which e.a.a.a.l0.a.g.B holds can have a special name; every other path
    // gives null.
    val overridden = if (kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns.isBuiltIn(callableMemberDescriptor)) {
        kotlin.reflect.jvm.internal.impl.load.java.SpecialBuiltinMembers.getOverriddenBuiltinWithDifferentJvmName(callableMemberDescriptor)
    } else {
        null
    }
    if (overridden != null) {
        val descriptor = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt.getPropertyIfAccessor(overridden)
        if (descriptor is kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor) {
            return kotlin.reflect.jvm.internal.impl.load.java.ClassicBuiltinSpecialProperties.INSTANCE.getBuiltinSpecialPropertyGetterName(descriptor)
        } else if (descriptor is kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor) {
            val signature = kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt.computeJvmSignature(descriptor)
            val name = if (signature != null) kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName.Companion.getSIGNATURE_TO_JVM_REPRESENTATION_NAME()[signature] else null
            if (name != null) {
                return name.asString()
            }
        }
    }
    return null
}

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun <T : e.a.a.a.l0.b.b> T.getOverriddenBuiltinWithDifferentJvmName(): T? {
    // Returns null early unless the name of this or of m(this) is in one of the two sets.
    if (!e.a.a.a.l0.d.a.d.d_3.contains(d())) {
        if (!e.a.a.a.l0.d.a.g.d_3.contains(e.a.a.a.l0.j.u.b.m(this).d())) {
            return null
        }
    }
    val candidate = when (this) {
        is e.a.a.a.l0.b.f0, is e.a.a.a.l0.b.e0 -> e.a.a.a.l0.j.u.b.c(this, false, e.a.a.a.l0.d.a.w.g_3, 1)
        is e.a.a.a.l0.b.l0 -> e.a.a.a.l0.j.u.b.c(this, false, e.a.a.a.l0.d.a.x.g_3, 1)
        else -> null
    }
    @Suppress("UNCHECKED_CAST")
    return candidate as T?
}
*/
fun <T : kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor> T.doesOverrideBuiltinWithDifferentJvmName(): Boolean = kotlin.reflect.jvm.internal.impl.load.java.SpecialBuiltinMembers.getOverriddenBuiltinWithDifferentJvmName(this) != null
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun <T : e.a.a.a.l0.b.b> T.getOverriddenSpecialBuiltin(): T? {
    // The different-JVM-name lookup is tried first; the e_2.g check is only the fallback.
    val overridden = getOverriddenBuiltinWithDifferentJvmName()
    if (overridden != null) {
        return overridden
    }
    if (!e.a.a.a.l0.d.a.e_2.g.b(d())) {
        return null
    }
    @Suppress("UNCHECKED_CAST")
    return e.a.a.a.l0.j.u.b.c(this, false, e.a.a.a.l0.d.a.y.g_3, 1) as T?
}
*/

// First upper bound that is a class (not an interface or annotation), else the first one
fun classUpperBound(typeParameter: kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor): kotlin.reflect.jvm.internal.impl.types.KotlinType {
    typeParameter.upperBounds.isEmpty()
    for (bound in typeParameter.upperBounds) {
        val classDescriptor = bound.getConstructor().declarationDescriptor as? kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
        if (classDescriptor != null
                && classDescriptor.kind != kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.INTERFACE
                && classDescriptor.kind != kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.ANNOTATION_CLASS) {
            return bound
        }
    }
    // Falls back to the first bound when no class bound exists; first() throws when there are no
    // bounds at all.
    return typeParameter.upperBounds.first()
}

fun kotlin.reflect.jvm.internal.impl.types.KotlinType.asTypeProjection(): kotlin.reflect.jvm.internal.impl.types.TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl(this)

fun getUnboxMethod(type: Class<*>, descriptor: kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor): Method {
    try {
        // Inline classes expose their value through a declared "unbox-impl" method. If it's
        // missing, e.a.a.a.z is thrown, naming the type and descriptor.
        return type.getDeclaredMethod("unbox-impl")
    } catch (exception: NoSuchMethodException) {
        throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("No unbox method found in inline class: $type (calling $descriptor)")
    }
}

fun kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor.hasRealKotlinSuperClassWithOverrideOf(specialCallableDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor): Boolean {
    val builtinContainerDefaultType = (specialCallableDescriptor.containingDeclaration as kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor).defaultType
    var superClass = kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils.getSuperClassDescriptor(this)
    // Walks up the superclass chain, skipping e.a.a.a.l0.d.a.a0.d classes. The first one that is a
    // subtype of the builtin's container decides, and it is false if the chain ends first.
    while (superClass != null) {
        if (superClass !is kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor) {
            val isSubclass = kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedure.findCorrespondingSupertype(superClass.defaultType, builtinContainerDefaultType) != null
            if (isSubclass) {
                return !kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns.isBuiltIn(superClass)
            }
        }
        superClass = kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils.getSuperClassDescriptor(superClass)
    }
    return false
}

val kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor.isJavaField: Boolean
    get() = getter == null

fun kotlin.reflect.jvm.internal.impl.types.KotlinType.isSubtypeOf(superType: kotlin.reflect.jvm.internal.impl.types.KotlinType): Boolean = kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.DEFAULT.isSubtypeOf(this, superType)

fun kotlin.reflect.jvm.internal.impl.types.KotlinType.isTypeParameter(): Boolean = kotlin.reflect.jvm.internal.impl.types.TypeUtils.isTypeParameter(this)

fun kotlin.reflect.jvm.internal.impl.types.KotlinType.makeNullable(): kotlin.reflect.jvm.internal.impl.types.KotlinType = kotlin.reflect.jvm.internal.impl.types.TypeUtils.makeNullableAsSpecified(this, true)

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
// Unboxes the receiver when the callable expects an inline class receiver
fun unboxIfInlineReceiver(receiver: Any?, descriptor: e.a.a.a.l0.b.b): Any? {
    if (descriptor is e.a.a.a.l0.b.f0 && m.e.a.g.F1(descriptor as e.a.a.a.l0.b.x0)) {
        return receiver
    }
    var result = receiver
    val type = receiverTypeOf(descriptor)
    if (type != null) {
        val inlineClass = type.toInlineClass()
        if (inlineClass != null) {
            // The unbox method is called with no arguments on the receiver itself.
            result = getUnboxMethod(inlineClass, descriptor).invoke(result)
        }
    }
    return result
}
*/
fun kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor.computeJvmDescriptor(withReturnType: Boolean = true, withName: Boolean = true): String {
    val builder = StringBuilder()
    if (withName) {
        // Constructors are named "<init>" and always end in "V". With withName false the result
        // starts at "(".
        builder.append(if (this is kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor) "<init>" else name.asString())
    }
    builder.append("(")
    extensionReceiverParameter?.let { builder.append(kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt.mapToJvmType(it.type)) }
    for (parameter in valueParameters) {
        builder.append(kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt.mapToJvmType(parameter.type))
    }
    builder.append(")")
    if (withReturnType) {
        var returnsVoid = true
        if (this !is kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor) {
            if (kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns.isUnit(returnType!!)) {
                if (kotlin.reflect.jvm.internal.impl.types.TypeUtils.isNullableType(returnType!!) || this is kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor) {
                    returnsVoid = false
                }
            } else {
                returnsVoid = false
            }
        }
        if (returnsVoid) {
            builder.append("V")
        } else {
            builder.append(kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt.mapToJvmType(returnType!!))
        }
    }
    return builder.toString()
}

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun e.a.a.a.l0.m.d0.mapToJvmType(): e.a.a.a.l0.d.b.h =
        e.a.a.a.l0.d.b.v.b(this, e.a.a.a.l0.d.b.j_2.a_4, e.a.a.a.l0.d.b.u.k, e.a.a.a.l0.d.b.t.a_4, e.a.a.a.l0.o.g.b.g) as e.a.a.a.l0.d.b.h
*/
fun kotlin.reflect.jvm.internal.impl.types.KotlinType.contains(predicate: (kotlin.reflect.jvm.internal.impl.types.UnwrappedType) -> Boolean): Boolean = kotlin.reflect.jvm.internal.impl.types.TypeUtils.contains(this, predicate)

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun e.a.a.a.l0.b.a.computeJvmSignature(): String? {
    val signatureComponents = e.a.a.a.l0.d.b.r_2.a_4
    // Returns null in each case where no signature applies: t(this) holds, the container is not a
    // class or has d().g set, or the original is not an l0.
    if (e.a.a.a.l0.j.g.t(this)) return null
    val classDescriptor = b() as? e.a.a.a.l0.b.e_2 ?: return null
    if (classDescriptor.d().g) return null
    val original = a() as? e.a.a.a.l0.b.l0 ?: return null
    return signatureComponents.i(classDescriptor, original.computeJvmDescriptor())
}
*/
fun kotlin.reflect.jvm.internal.impl.types.KotlinType.replaceArgumentsWithStarProjections(): kotlin.reflect.jvm.internal.impl.types.KotlinType {
    val unwrapped = unwrap()
    val result: kotlin.reflect.jvm.internal.impl.types.UnwrappedType
    if (unwrapped is kotlin.reflect.jvm.internal.impl.types.FlexibleType) {
        var lowerBound = unwrapped.lowerBound
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun e.a.a.a.l0.m.d0.replaceAnnotations(newAnnotations: e.a.a.a.l0.b.a1.h): e.a.a.a.l0.m.d0 {
    // Returns the same instance when both annotation sets are empty.
    if (y().isEmpty() && newAnnotations.isEmpty()) return this
    return Y0().b1(newAnnotations)
}
*/
        // Both bounds are rebuilt, but only when they have arguments and a non-null c(). Any other
        // unwrapped kind throws.
        if (!lowerBound.getConstructor().parameters.isEmpty() && lowerBound.getConstructor().declarationDescriptor != null) {
            lowerBound = kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt.replace(lowerBound, lowerBound.getConstructor().parameters.map { kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl(it) }, lowerBound.attributes)
        }
        var upperBound = unwrapped.upperBound
        if (!upperBound.getConstructor().parameters.isEmpty() && upperBound.getConstructor().declarationDescriptor != null) {
            upperBound = kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt.replace(upperBound, upperBound.getConstructor().parameters.map { kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl(it) }, upperBound.attributes)
        }
        result = kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory.flexibleType(lowerBound, upperBound)
    } else if (unwrapped is kotlin.reflect.jvm.internal.impl.types.SimpleType) {
        result = if (!unwrapped.getConstructor().parameters.isEmpty() && unwrapped.getConstructor().declarationDescriptor != null) {
            kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt.replace(unwrapped, unwrapped.getConstructor().parameters.map { kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl(it) }, unwrapped.attributes)
        } else {
            unwrapped
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
    return kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt.inheritEnhancement(result, unwrapped)
}

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun <M : Member> e.a.a.a.k0.e_2<out M>.createInlineClassAwareCallerIfNeeded(descriptor: e.a.a.a.l0.b.b, isDefault: Boolean): e.a.a.a.k0.e_2<M> {
    // A wrapper is needed if any of these checks hold; otherwise the same caller is returned. The
    // receiver check is skipped for e.a.a.a.k0.d callers.
    val needsWrapper = m.e.a.g.o1(descriptor)
            || descriptor.j().any { m.e.a.g.r1(it.c()) }
            || descriptor.i()?.let { m.e.a.g.r1(it) } == true
            || (this !is e.a.a.a.k0.d && receiverTypeOf(descriptor)?.let { m.e.a.g.r1(it) } == true)
    @Suppress("UNCHECKED_CAST")
    return if (needsWrapper) e.a.a.a.k0.g(descriptor, this, isDefault) else this as e.a.a.a.k0.e_2<M>
}
*/
fun typeProjection(type: kotlin.reflect.jvm.internal.impl.types.KotlinType, projectionKind: kotlin.reflect.jvm.internal.impl.types.Variance, typeParameter: kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor?): kotlin.reflect.jvm.internal.impl.types.TypeProjection =
        kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl(if (typeParameter?.variance == projectionKind) kotlin.reflect.jvm.internal.impl.types.Variance.INVARIANT else projectionKind, type)

/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun inlineJavaClass(declaration: e.a.a.a.l0.b.k_2?): Class<*>? {
    // Throws when the declaration passes p() but has no class; every other declaration gives null.
    if (declaration is e.a.a.a.l0.b.e_2 && declaration.p()) {
        return e.a.a.a.i0.g(declaration)
                ?: throw e.a.a.a.z("Class object for the class ${declaration.d()} cannot be found (classId=${e.a.a.a.l0.j.u.b.g(declaration as e.a.a.a.l0.b.h)})")
    }
    return null
}
*/
/* Left out of the build: reaches kotlin internals that no served version exposes (README, "Outside the build").
fun e.a.a.a.l0.m.d0.toInlineClass(): Class<*>? = inlineJavaClass(V0().c())
*/