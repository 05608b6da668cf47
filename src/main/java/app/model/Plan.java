/*
 * Wraps one DataPackage and derives display figures from it: the used amount, the package
 * capacity, the remaining percent and allowance, a daily rate, and formatted numbers with matching
 * unit labels. Most figures start from getUsed, which converts dataPackage.left with its unit
 * through AppHelpersKt.toKilobytes. getCapacity combines that amount with a total kept in
 * AppSettings.totalPackage under the key title-finalDay, which saveUsed writes.
 * getRemainingPercent and getRemainingAllowance build on getCapacity, which falls back to
 * getBillableSize for most package types. Time figures parse finalDay with a pattern chosen by its
 * length.
 */
package app.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import app.data.model.DataPackage;
import app.data.model.PackageTitleMatcher;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class Plan {
    /**
     * The only state; equals, hashCode, toString and every derived figure read it, and the
     * constructor rejects null.
     */
    public final DataPackage dataPackage;

    /**
     * Scales d through AppHelpersKt.scaleValue with the unit "KB"; formatUsage and
     * formatRateDecimal print this number while formatKilobytesLabel supplies the unit text for
     * the same amount, so callers pass the same value to both.
     */
    public final double formatKilobytes(double d) {
        String unit = "KB";
        return AppHelpersKt.scaleValue(d, unit, "");
    }

    public final String formatKilobytesLabel(double d) {
        String unit = "KB";
        return AppHelpersKt.unitFor(d, unit);
    }

    /**
     * Returns 0 for a blank finalDay, a null parse result or any parse exception; every parsed
     * date, past ones included, yields at least 1 hour, so 0 marks an end that could not be read.
     */
    public final long getHoursRemaining() {
        if (StringsKt.isBlank(this.dataPackage.finalDay)) {
            return 0L;
        }
        SimpleDateFormat simpleDateFormat;
        // The 12-hour pattern with a space and an AM/PM marker formats to exactly 19 characters,
        // so that length selects it; any other length is parsed as 24-hour, and a mismatch throws
        // into the catch.
        if (this.dataPackage.finalDay.length() == 19) {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
        } else {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        }
        try {
            Date date = simpleDateFormat.parse(this.dataPackage.finalDay);
            if (date == null) {
                return 0L;
            }
            long time = date.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            double d = (double) (time - currentTimeMillis);
            // Milliseconds are divided by 3,600,000 and truncated toward zero before coerceAtLeast, so
            // 90 minutes gives 1. A past finalDay gives a negative value here.
            return kotlin.ranges.RangesKt.coerceAtLeast((long) (((d / 1000.0d) / 60.0d) / 60.0d), 1L);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Mode 0 shows the total, 1 primary, 2 secondary, and any other mode 0. The total is shown
     * whenever primary and secondary are both 0. Values under 1048576 bytes get two decimals and
     * larger ones three, with the matching zero suffix passed to StringsKt.y.
     */
    public final String formatUsage(int i) {
        boolean large = true;
        // Both secondary figures zero with a total under 1048576 jumps to the two-decimal total at
        // the end; e.g. a scaled 12.00 becomes "12" once ".00" is stripped, while 12.50 stays
        // "12.50".
        if (!(getPrimaryUsage() == 0.0d && getSecondaryUsage() == 0.0d && getUsed() < 1048576)) {
            // Reached with both figures zero only when the total is at least 1048576, which takes
            // the three-decimal total below.
            if (getPrimaryUsage() != 0.0d || getSecondaryUsage() != 0.0d) {
                double used;
                if (i != 0) {
                    String message = "java.lang.String.format(format, *args)";
                    String formatted;
                    if (i == 1) {
                        used = getPrimaryUsage();
                    } else if (i != 2) {
                        used = 0.0d;
                    } else {
                        used = getSecondaryUsage();
                    }
                    if (used < ((double) 1048576)) {
                        Object[] args = new Object[1];
                        args[0] = Double.valueOf(formatKilobytes(used));
                        formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                        Intrinsics.checkNotNullExpressionValue(formatted, message);
                        return StringsKt.replace(formatted, ".00", "", false);
                    }
                    Object[] args = new Object[1];
                    args[0] = Double.valueOf(formatKilobytes(used));
                    formatted = String.format("%.3f", Arrays.copyOf(args, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, message);
                    return StringsKt.replace(formatted, ".000", "", false);
                }
                // Mode 0 with a nonzero primary or secondary figure still shows the total, with
                // the decimals chosen by the same 1048576 threshold.
                used = getUsed();
                if (used < ((double) 1048576)) {
                    large = false;
                }
                if (large) {
                    String message = "java.lang.String.format(format, *args)";
                    Object[] args = new Object[1];
                    args[0] = Double.valueOf(formatKilobytes(used));
                    String formatted = String.format("%.3f", Arrays.copyOf(args, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, message);
                    return StringsKt.replace(formatted, ".000", "", false);
                }
                Object[] args = new Object[1];
                args[0] = Double.valueOf(formatKilobytes(used));
                String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
                return StringsKt.replace(formatted, ".00", "", false);
            }
            Object[] args = new Object[1];
            args[0] = Double.valueOf(formatKilobytes(getUsed()));
            String formatted = String.format("%.3f", Arrays.copyOf(args, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
            return StringsKt.replace(formatted, ".000", "", false);
        }
        String message = "java.lang.String.format(format, *args)";
        Object[] args = new Object[1];
        args[0] = Double.valueOf(formatKilobytes(getUsed()));
        String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, message);
        return StringsKt.replace(formatted, ".00", "", false);
    }

    /**
     * Converts left3g with its own unit; formatUsage mode 2 reads it, and so do the both-zero
     * tests that switch to the total.
     */
    public final double getSecondaryUsage() {
        DataPackage dataPackage = this.dataPackage;
        return AppHelpersKt.toKilobytes(dataPackage.left3g, dataPackage.left3gUnit);
    }

    /**
     * Same conversion for leftLte, which mode 1 shows.
     */
    public final double getPrimaryUsage() {
        DataPackage dataPackage = this.dataPackage;
        return AppHelpersKt.toKilobytes(dataPackage.leftLte, dataPackage.leftLteUnit);
    }

    /**
     * Picks the amount the same way formatUsage does, so the unit text matches the number for each
     * mode: the total when both secondary figures are 0, and the value 0 for modes other than 0, 1
     * and 2.
     */
    public final String formatUsageLabel(int i) {
        double d = 0.0d;
        if (getPrimaryUsage() == d && getSecondaryUsage() == d) {
            return formatKilobytesLabel(getUsed());
        }
        String str;
        if (i == 0) {
            str = formatKilobytesLabel(getUsed());
            return str;
        } else if (i == 1) {
            str = formatKilobytesLabel(getPrimaryUsage());
            return str;
        } else if (i != 2) {
            return formatKilobytesLabel(d);
        } else {
            str = formatKilobytesLabel(getSecondaryUsage());
            return str;
        }
    }

    /**
     * Returns the difference when plan has the same or a larger byte figure, e.g. 500 against 300
     * gives 200 and equal figures give 0. A smaller one gives the remaining allowance.
     */
    public final double getSavingsAgainst(Plan plan) {
        // A negative difference falls back to this plan's getRemainingAllowance, which reads
        // getCapacity and AppSettings.
        double d = plan.getUsed() - getUsed();
        return d < 0 ? getRemainingAllowance() : d;
    }

    /**
     * Scales the used amount per hour up to 24 hours; e.g. 4800 over 48 hours gives 100 an hour
     * and 2400 a day.
     */
    public final double getDailyUsage() {
        try {
            long hoursRemaining = getHoursRemaining();
            double used = getUsed();
            double d = (double) hoursRemaining;
            // Double division never throws: when getHoursRemaining returns 0, a positive used
            // amount gives infinity and 0 gives NaN, and the < 0 test below passes both through.
            d = used / d;
            double hoursPerDay = 24;
            used = d * hoursPerDay;
            return used < 0 ? 0.0d : used;
        } catch (NumberFormatException unused) {
            double d = getUsed();
            double days = 30;
            d /= days;
            return d < 0 ? 0.0d : d;
        }
    }

    /**
     * Treats getUsed as the consumed part of getCapacity: 300 of 1200 is 25 percent used,
     * returning 75. A capacity of 0 makes the division give infinity or NaN.
     */
    public final double getRemainingPercent() {
        double d = (double) 100;
        DataPackage dataPackage = this.dataPackage;
        double bytes = AppHelpersKt.toKilobytes(dataPackage.left, dataPackage.unit) / getCapacity();
        return d - (bytes * d);
    }

    /**
     * Returns the unit text for either the daily rate or the savings against plan; a null plan
     * fails the Intrinsics check, which throws a NullPointerException naming prevPlan before the
     * throw null line.
     */
    public final String formatRate(boolean daily, Plan plan) {
        if (plan != null) {
            String formatKilobytesLabel;
            if (daily) {
                formatKilobytesLabel = formatKilobytesLabel(getDailyUsage());
            } else {
                formatKilobytesLabel = formatKilobytesLabel(getSavingsAgainst(plan));
            }
            return formatKilobytesLabel;
        }
        Intrinsics.checkNotNullParameter(null, "prevPlan");
        throw null;
    }

    /**
     * Numeric partner of formatRate for the same choice of amount, always with two decimals and
     * without the suffix stripping that formatUsage does.
     */
    public final String formatRateDecimal(boolean daily, Plan plan) {
        String formatted;
        if (plan != null) {
            if (daily) {
                Object[] args = new Object[1];
                args[0] = Double.valueOf(formatKilobytes(getDailyUsage()));
                formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
            } else {
                Object[] args = new Object[1];
                args[0] = Double.valueOf(formatKilobytes(getSavingsAgainst(plan)));
                formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
            }
            return formatted;
        }
        Intrinsics.checkNotNullParameter(null, "prevPlan");
        throw null;
    }

    public final double getCapacity() {
        // Looks up the total that saveUsed stored under title-finalDay; a missing entry reads as
        // 0.
        Double total = (Double) AppSettings.INSTANCE.getTotalPackage().get(this.dataPackage.title + "-" + this.dataPackage.finalDay);
        if (total == null) {
            total = Double.valueOf(0.0d);
        }
        Intrinsics.checkNotNullExpressionValue(total, "totals[\"${dataPackage.ti\u2026ackage.finalDay}\"] ?: 0.0");
        double doubleValue = total.doubleValue();
        double bytes = AppHelpersKt.toKilobytes(this.dataPackage.left, this.dataPackage.unit);
        // A stored total at least as large as the used amount is returned unchanged, so a missing
        // entry only triggers the estimate when the used amount is above 0.
        if (doubleValue < bytes) {
            // Ordinals 0, 1, 3 and 4 estimate with getBillableSize, 2 uses a floor of 307200, and
            // 5 rounds up to whole 1048576 steps; any other ordinal throws
            // NoWhenBranchMatchedException.
            int ordinal = this.dataPackage.type.ordinal();
            double size;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal != 5) {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                // Rounds the used amount up to the next whole 1048576 bytes
                                double megabytes = (int) (getUsed() / 1048576.0d) + 1;
                                // E.g. a used amount of 1500000 gives 2 steps, 2097152; exactly
                                // 1048576 also gives 2 steps, because the +1 applies even on a
                                // whole multiple.
                                size = kotlin.ranges.RangesKt.coerceAtLeast(megabytes * 1048576.0d, AppHelpersKt.toKilobytes(this.dataPackage.left, this.dataPackage.unit));
                            } else {
                                size = getBillableSize();
                            }
                        } else {
                            size = getBillableSize();
                        }
                    } else {
                        size = kotlin.ranges.RangesKt.coerceAtLeast(307200.0d, AppHelpersKt.toKilobytes(this.dataPackage.left, this.dataPackage.unit));
                    }
                } else {
                    size = getBillableSize();
                }
            } else {
                size = getBillableSize();
            }
            // Every branch is floored at the used amount, so the capacity never drops below what
            // is already consumed.
            doubleValue = kotlin.ranges.RangesKt.coerceAtLeast(size, AppHelpersKt.toKilobytes(this.dataPackage.left, this.dataPackage.unit));
            // coerceAtLeast yields a value above Double.MAX_VALUE only when it is positive
            // infinity, so this maps infinity to MAX_VALUE.
            if (doubleValue > Double.MAX_VALUE) {
                doubleValue = Double.MAX_VALUE;
            }
        }
        return doubleValue;
    }

    /**
     * With showDate, reparses finalDay with the same length rule as getHoursRemaining and
     * reformats it as day/month and 12-hour time in the default locale; otherwise joins timeLeft
     * and timeLeftUnit with a space.
     */
    public final Spannable buildDisplayLabel(boolean showDate) {
        String text;
        if (showDate) {
            SimpleDateFormat simpleDateFormat;
            text = this.dataPackage.finalDay;
            if (text == null) {
                Intrinsics.checkNotNullParameter(null, "$this$toShortDate");
                throw null;
            } else if (text.length() == 19) {
                simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
            } else {
                simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            }
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM hh:mma", Locale.getDefault());
            try {
                Date date = simpleDateFormat.parse(text);
                if (date == null) {
                    // A null parse result shows the current time instead of falling back to the
                    // raw text.
                    date = new Date();
                }
                SpannableString spannableString = new SpannableString(simpleDateFormat2.format(date));
                // Shrinks the day/month part and the am/pm marker
                spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 5, 0);
                // The span offsets assume the fixed layout of "dd/MM hh:mma": five characters, a
                // space, five characters of time, then the marker from index 11 to the end.
                spannableString.setSpan(new RelativeSizeSpan(0.75f), 11, spannableString.length(), 0);
                return spannableString;
            } catch (Exception unused) {
                // Unparseable text is shown as stored, without size spans.
                return new SpannableString(text);
            }
        }
        Object[] args = new Object[]{this.dataPackage.timeLeft, this.dataPackage.timeLeftUnit};
        text = String.format("%s %s", Arrays.copyOf(args, 2));
        Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(this, *args)");
        return new SpannableString(text);
    }

    /**
     * Both branches agree algebraically, since capacity times (100 - 100*used/capacity)/100 is
     * capacity minus used; e.g. capacity 2000000 and used 1500000 give 25 percent and 500000. The
     * split at 1048576 only changes the floating-point path.
     */
    public final double getRemainingAllowance() {
        if (getUsed() >= 1048576) {
            double capacity = getCapacity();
            double remainingPercent = getRemainingPercent();
            double d = (double) 100;
            return (remainingPercent / d) * capacity;
        } else {
            return getCapacity() - getUsed();
        }
    }

    /**
     * The consumed amount that every other figure starts from: dataPackage.left converted with
     * dataPackage.unit.
     */
    public final double getUsed() {
        DataPackage dataPackage = this.dataPackage;
        return AppHelpersKt.toKilobytes(dataPackage.left, dataPackage.unit);
    }

    /**
     * Estimates the package size from what is left and the percentage used, snapping values
     * close to a standard package size onto that size.
     */
    public final double getBillableSize() {
        DataPackage dataPackage = this.dataPackage;
        double left = dataPackage.left;
        // Extrapolates the whole package from left and percent: left 300 at percent 25 gives 300 /
        // 75 * 100 = 400 before conversion.
        double bytes = AppHelpersKt.toKilobytes(left / (100.0d - dataPackage.percent) * 100.0d, dataPackage.unit);
        double percent = this.dataPackage.percent;
        // For a nonzero percent of at most 1, adds that percent of the estimate, e.g. 0.5 turns
        // 400 into 402.
        if (percent <= 1) {
            bytes += percent != 0.0d ? percent / 100.0d * bytes : 0.0d;
        }
        // Below 52224, only an exact title match here returns the 51200 floor; the title null
        // check runs only on this path.
        if (bytes < 52224.0d) {
            String title = this.dataPackage.title;
            if (title == null) {
                Intrinsics.checkNotNullParameter(null, "packageTitle");
                throw null;
            }
            if (Intrinsics.areEqual(title, "Bolsa Correo") || Intrinsics.areEqual(title, "Mailbag")) {
                return kotlin.ranges.RangesKt.coerceAtLeast(51200.0d, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
            }
        }
        // A mail title accepted by PackageTitleMatcher keeps the raw estimate instead of the
        // snapping below.
        if (PackageTitleMatcher.isKnownPackageTitle(this.dataPackage.title, "Bolsa Correo", "Mailbag")) {
            return kotlin.ranges.RangesKt.coerceAtLeast(bytes, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        // Daily titles under 156672 snap to 153600; larger daily estimates stay raw.
        if (bytes < 156672.0d && PackageTitleMatcher.isKnownPackageTitle(this.dataPackage.title, "Bolsa Diaria LTE", "Bolsa Diaria")) {
            return kotlin.ranges.RangesKt.coerceAtLeast(153600.0d, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (PackageTitleMatcher.isKnownPackageTitle(this.dataPackage.title, "Bolsa Diaria LTE", "Bolsa Diaria")) {
            return kotlin.ranges.RangesKt.coerceAtLeast(bytes, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        // Every other title snaps to fixed sizes: under 415744 to 409600, and inside each open
        // window below to the size it contains, e.g. 600000 lies between 552960 and 623616 and
        // becomes 614400. Each result is still floored at the converted left.
        if (bytes < 415744.0d) {
            return kotlin.ranges.RangesKt.coerceAtLeast(409600.0d, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (bytes < 623616.0d && bytes > 552960.0d) {
            return kotlin.ranges.RangesKt.coerceAtLeast(614400.0d, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (bytes < 1.06430464E06 && bytes > 943718.4d) {
            return kotlin.ranges.RangesKt.coerceAtLeast(1.048576E06, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (bytes < 2.6607616E06 && bytes > 2.359296E06) {
            return kotlin.ranges.RangesKt.coerceAtLeast(2.62144E06, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (bytes < 4.25721856E06 && bytes > 3.7748736E06) {
            return kotlin.ranges.RangesKt.coerceAtLeast(4.194304E06, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (bytes < 6.91798016E06 && bytes > 6.1341696E06) {
            return kotlin.ranges.RangesKt.coerceAtLeast(6.815744E06, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        if (bytes < 1.06430464E07 && bytes > 9.437184E06) {
            return kotlin.ranges.RangesKt.coerceAtLeast(1.048576E07, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
        }
        // Estimates outside every window, including exact window bounds, are returned unsnapped.
        return kotlin.ranges.RangesKt.coerceAtLeast(bytes, AppHelpersKt.toKilobytes(left, this.dataPackage.unit));
    }

    /**
     * Stores d as the package total that getCapacity reads back, raised to at least the used
     * amount and with infinity mapped to MAX_VALUE, then hands the map back to setTotalPackage.
     */
    public final void saveUsed(double d) {
        AppSettings appSettings = AppSettings.INSTANCE;
        HashMap<String, Double> totalPackage = appSettings.getTotalPackage();
        String key = this.dataPackage.title + "-" + this.dataPackage.finalDay;
        d = kotlin.ranges.RangesKt.coerceAtLeast(d, getUsed());
        if (d > Double.MAX_VALUE) {
            d = Double.MAX_VALUE;
        }
        totalPackage.put(key, Double.valueOf(d));
        appSettings.setTotalPackage(totalPackage);
    }

    /**
     * A null package throws from the Intrinsics check, so dataPackage is never null afterwards.
     */
    public Plan(DataPackage dataPackage) {
        if (dataPackage != null) {
            this.dataPackage = dataPackage;
        } else {
            Intrinsics.checkNotNullParameter(null, "dataPackage");
            throw null;
        }
    }

    /**
     * Equality and hashCode both defer to dataPackage, so two plans over equal packages act as the
     * same map key.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Plan) {
                Plan plan = (Plan) obj;
                if (Intrinsics.areEqual(this.dataPackage, plan.dataPackage)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DataPackage dataPackage = this.dataPackage;
        return dataPackage != null ? dataPackage.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Plan(dataPackage=");
        builder.append(this.dataPackage);
        builder.append(")");
        return builder.toString();
    }
}
