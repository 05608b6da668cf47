/*
 * Decides whether the app counts as licensed. Until expiryDate no key is needed. After that, the
 * key stored as paidToken must decrypt with one of publicKeys into a text that matches the stored
 * phone number and whose validity span holds the stored realTime. activateLicence checks a typed
 * key with verifyLicence and stores it only when it passes, while isLicenceValid and getExpiryTime
 * read the stored key back. PlanException marks a key whose span excludes realTime and is passed
 * up to callers instead of becoming false.
 */
package app.errors

import android.content.Context
import android.util.Base64
import android.util.Log
import android.widget.Toast
import app.prefs.AppSettings
import cu.jaco.datamax.R
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.GregorianCalendar
import java.util.regex.Pattern
import javax.crypto.Cipher

/** The offline licence check: the trial date and the keys that a licence is checked against. */
object LicenceChecker {

// Until this moment the app counts as licensed without a key
@JvmField
val expiryDate = GregorianCalendar(2020, 7, 20, 23, 59, 59)
/**
 * Base64-encoded X.509 RSA public keys; decryptLicence tries them in array order.
 */
val publicKeys = arrayOf(
    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJfxQh02LfXNQ/RDapy0ot6PqVgef9u/yXSSAgsBe3IpSV1cQo8tOjk6DPpuEyI67GxCgIeMxS7Zin3nrZRfxdsCAwEAAQ==",
    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKsyn/I97Wm0X1TYhZ+Lllo4Yl7hXdRepnMJrUPqB+NL4O3rMjxnAGlVucNL+PzpGVLQexdLa5On2dNmr0eDue8CAwEAAQ=="
)

@JvmStatic
fun activateLicence(context: Context, licenceKey: String): Boolean {
    try {
        // A false result and a PlanException give different messages: an incorrect key versus an
        // expired one.
        if (!verifyLicence(licenceKey)) {
            Toast.makeText(context, R.string.license_incorrect, Toast.LENGTH_SHORT).show()
            return false
        }
        val editor = AppSettings.preferences.edit()
        editor.putString("paidToken", licenceKey)
        editor.apply()
        Toast.makeText(context, R.string.app_activated, Toast.LENGTH_SHORT).show()
        return true

    } catch (e1: PlanException) {
        Toast.makeText(context, R.string.license_expired, Toast.LENGTH_SHORT).show()
        return false
    }
}

fun isLicenceValid(): Boolean {
    // The trial window comes first, so the stored key is neither read nor checked until expiryDate
    // has passed.
    if (System.currentTimeMillis() <= expiryDate.getTimeInMillis()) return true
    val licenceKey = AppSettings.paidToken
    try {
        return verifyLicence(licenceKey)
    } catch (e: PlanException) {
        throw e
    } catch (e: Exception) {
        return false
    }

}

fun verifyLicence(licenceKey: String): Boolean {
    if (licenceKey.length == 0) return false
    val prefs = AppSettings.preferences
    val number = prefs.getString("phoneNumber", "") ?: ""
    // If decryption fails, "-1" splits into one part, parts[1] throws, and the catch below returns
    // false.
    var decripted = "-1"
    try {
        decripted = decryptLicence(licenceKey)
    } catch (e: Exception) {
    }
    try {
        val realTime = prefs.getLong("realTime", 0L)
        // The decrypted text is number;start;end with an optional fourth type field, where start
        // and end are compared against the stored realTime.
        val parts = decripted.split(";")
        val number1 = parts[0]
        val start = parts[1].toLong()
        val end = parts[2].toLong()
        val type = if (parts.size < 4) "" else parts[3]
        // The span is checked before the phone number, so an out-of-span key throws PlanException
        // even when it names another number.
        if (start > realTime || realTime > end) throw PlanException("Su licencia ha expirado")
        // Sums the character codes of the number, so "50000000" gives 53 + 7 × 48 = 389.
        var mod = 0
        for (i in 0 until number1.length) {
            mod += number1[i].toInt()
        }
        // Only keys whose start is at or after expiryDate must carry this sum as the type; an
        // empty type makes parseInt throw, which gives false.
        if (start >= expiryDate.timeInMillis && mod != Integer.parseInt(type)) return false
        // The number must have exactly 8 characters and equal the stored phoneNumber, which
        // defaults to "" and so never matches when it is unset.
        return number1.length > 0 && number1.length == 8 && number1 == number
    } catch (e: PlanException) {
        throw e
    } catch (e: Exception) {
        return false
    }

}

@JvmStatic
fun decryptLicence(licenceKey: String): String {
    var ex: Exception? = null
    // The first key whose decryption matches the pattern wins. A wrong-key or bad-spec failure is
    // only logged, while any other failure is remembered so the last one can be rethrown.
    for (publicKey in publicKeys) {
        try {
            val decodedMsg = Base64.decode(licenceKey, Base64.DEFAULT)
            return decryptWithKey(decodedMsg, publicKey, "^5\\d{7}.*")
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        } catch (e: Exception) {
            ex = e
            e.printStackTrace()
        }
    }
    if (ex != null) throw ex
    else throw InvalidKeyException()
}

fun decryptWithKey(decodedMsg: ByteArray, publicKey: String, patternStart: String): String {
    val keyFactory = KeyFactory.getInstance("RSA")
    // Characters at or below space are trimmed from the key text before Base64 decoding, so
    // surrounding whitespace and line breaks are ignored.
    val pub = X509EncodedKeySpec(Base64.decode(publicKey.trim { it <= ' ' }.toByteArray(), Base64.DEFAULT))
    val publicKey1 = keyFactory.generatePublic(pub)
    val decoder = Cipher.getInstance("RSA")
    decoder.init(Cipher.DECRYPT_MODE, publicKey1)
    val result = decoder.doFinal(decodedMsg)
    val decrypted = String(result, Charsets.UTF_8)
    // The plaintext is returned only on a full match, so an empty pattern or a mismatch ends in
    // InvalidKeyException, just like a wrong key.
    if (patternStart.length > 0) {
        val p = Pattern.compile(patternStart)
        val m = p.matcher(decrypted)
        if (m.matches()) {
            Log.d("Encrypt", "Decripted: $decrypted")
            return decrypted
        }
    }
    throw InvalidKeyException("No se pudo comprobar el inicio de la cadena")
}

@JvmStatic
fun getExpiryTime(): Long {
    val licenceKey = AppSettings.paidToken
    // With no stored key, the trial end is reported while it lies ahead and -1 after it.
    if (licenceKey.length == 0 && System.currentTimeMillis() <= expiryDate.timeInMillis)
        return expiryDate.timeInMillis
    if (licenceKey.length == 0) return -1
    return try {
        val decripted = decryptLicence(licenceKey)
        // Takes the end field of the decrypted text without checking the number or realTime, and
        // any failure yields -1.
        val expiryTime = decripted.split(";")[2].toLong()
        expiryTime
    } catch (e: PlanException) {
        throw e
    } catch (e: Exception) {
        -1L
    }

}
}
