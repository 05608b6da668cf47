@file:JvmName("ExtKt")

package app.ext

/**
 * Fills the menu slot of a Mi Cubacel USSD purchase code: lines with LTE list the data packages
 * under option 4, the others under option 3 (they have no daily bag before them).
 */
fun formatUssd(format: String, isLte: Boolean): String = String.format(format, if (isLte) "4" else "3")
