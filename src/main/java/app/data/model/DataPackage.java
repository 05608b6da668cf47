/*
 * Immutable record of one package's usage that Gson serializes under the annotated keys. It holds
 * a kind, a percentage, a remaining amount with its unit, time left with its unit, an end day, and
 * separate remaining amounts with units for LTE and 3G. The constructor requires only the title,
 * type and the two network unit strings; unit, timeLeft, timeLeftUnit and finalDay may be null.
 * equals, hashCode and toString cover all thirteen fields in declaration order.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;
import common.util.text.outline.Helper;

import kotlin.jvm.internal.Intrinsics;

public final class DataPackage {

    @SerializedName("timestamp")
    public final long updateTimestamp;

    @SerializedName("title")
    public final String title;

    @SerializedName("type")
    public final PackageType type;

    @SerializedName("percent")
    public final double percent;

    @SerializedName("left")
    public final double left;

    @SerializedName("unit")
    public final String unit;

    @SerializedName("timeLeft")
    public final String timeLeft;

    @SerializedName("timeLeftUnit")
    public final String timeLeftUnit;

    @SerializedName("finalDay")
    public final String finalDay;

    @SerializedName("leftLte")
    public final double leftLte;

    @SerializedName("leftLteUnit")
    public final String leftLteUnit;

    @SerializedName("left3g")
    public final double left3g;

    @SerializedName("left3gUnit")
    public final String left3gUnit;

    /**
     * The four required references are checked in the order title, type, leftLteUnit, left3gUnit.
     * The first null throws a NullPointerException naming it, before any field is assigned. The
     * doubles are taken as given with no range check, so negative or NaN amounts pass through
     * unchanged.
     */
    public DataPackage(long updateTimestamp, String title, PackageType type, double percent, double left, String unit, String timeLeft, String timeLeftUnit, String finalDay, double leftLte, String leftLteUnit, double left3g, String left3gUnit) {
        if (title == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        } else if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else if (leftLteUnit == null) {
            Intrinsics.checkNotNullParameter(null, "leftLteUnit");
            throw null;
        } else if (left3gUnit == null) {
            Intrinsics.checkNotNullParameter(null, "left3gUnit");
            throw null;
        } else {
            this.updateTimestamp = updateTimestamp;
            this.title = title;
            this.type = type;
            this.percent = percent;
            this.left = left;
            this.unit = unit;
            this.timeLeft = timeLeft;
            this.timeLeftUnit = timeLeftUnit;
            this.finalDay = finalDay;
            this.leftLte = leftLte;
            this.leftLteUnit = leftLteUnit;
            this.left3g = left3g;
            this.left3gUnit = left3gUnit;
        }
    }

    /**
     * These are plain accessors for three fields that are also public and final, so reading the
     * field directly gives the same value.
     */
    public final double getLeft() {
        return this.left;
    }

    public final PackageType getType() {
        return this.type;
    }

    public final String getUnit() {
        return this.unit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DataPackage) {
                DataPackage dataPackage = (DataPackage) obj;
                // Doubles are compared with Double.compare, not ==. As a result NaN equals NaN and
                // 0.0 differs from -0.0, which matches the bit-pattern hash below. Reference
                // fields use null-tolerant equality, and the enum type compares by identity.
                return this.updateTimestamp == dataPackage.updateTimestamp && Intrinsics.areEqual(this.title, dataPackage.title) && Intrinsics.areEqual(this.type, dataPackage.type) && Double.compare(this.percent, dataPackage.percent) == 0 && Double.compare(this.left, dataPackage.left) == 0 && Intrinsics.areEqual(this.unit, dataPackage.unit) && Intrinsics.areEqual(this.timeLeft, dataPackage.timeLeft) && Intrinsics.areEqual(this.timeLeftUnit, dataPackage.timeLeftUnit) && Intrinsics.areEqual(this.finalDay, dataPackage.finalDay) && Double.compare(this.leftLte, dataPackage.leftLte) == 0 && Intrinsics.areEqual(this.leftLteUnit, dataPackage.leftLteUnit) && Double.compare(this.left3g, dataPackage.left3g) == 0 && Intrinsics.areEqual(this.left3gUnit, dataPackage.left3gUnit);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long timestamp = this.updateTimestamp;
        String title = this.title;
        // Each field is folded in as hash * 31 + fieldHash in declaration order, with null
        // references counting as 0. Adding, removing or reordering fields changes the result, so
        // equals must change with it.
        int hashCode = (((((int) (timestamp ^ (timestamp >>> 32))) * 31) + (title != null ? title.hashCode() : 0)) * 31) + (this.type != null ? this.type.hashCode() : 0);
        // A double contributes its IEEE bit pattern folded like a long. For 1.0 the bits are
        // 0x3FF0000000000000, the high half XOR the low half gives 0x3FF00000, and that is the
        // value added.
        long percentBits = Double.doubleToLongBits(this.percent);
        int withPercent = (hashCode * 31) + ((int) (percentBits ^ (percentBits >>> 32)));
        long leftBits = Double.doubleToLongBits(this.left);
        int withLeft = (withPercent * 31) + ((int) (leftBits ^ (leftBits >>> 32)));
        String unit = this.unit;
        int lastHash = 0;
        int withUnit = (withLeft * 31) + (unit != null ? unit.hashCode() : 0);
        String timeLeft = this.timeLeft;
        int withTimeLeft = (withUnit * 31) + (timeLeft != null ? timeLeft.hashCode() : 0);
        String timeLeftUnit = this.timeLeftUnit;
        int withTimeLeftUnit = (withTimeLeft * 31) + (timeLeftUnit != null ? timeLeftUnit.hashCode() : 0);
        String finalDay = this.finalDay;
        int withFinalDay = (withTimeLeftUnit * 31) + (finalDay != null ? finalDay.hashCode() : 0);
        long leftLteBits = Double.doubleToLongBits(this.leftLte);
        int withLeftLte = (withFinalDay * 31) + ((int) (leftLteBits ^ (leftLteBits >>> 32)));
        String leftLteUnit = this.leftLteUnit;
        int withLeftLteUnit = (withLeftLte * 31) + (leftLteUnit != null ? leftLteUnit.hashCode() : 0);
        long left3gBits = Double.doubleToLongBits(this.left3g);
        int withLeft3g = (withLeftLteUnit * 31) + ((int) (left3gBits ^ (left3gBits >>> 32)));
        String left3gUnit = this.left3gUnit;
        // left3gUnit is the last field, so its hash is added without a further multiplication by
        // 31.
        if (left3gUnit != null) {
            lastHash = left3gUnit.hashCode();
        }
        return withLeft3g + lastHash;
    }

    @Override
    public String toString() {
        // Fields appear as name=value in declaration order. The last value and the closing
        // parenthesis are handed to Helper.finish.
        StringBuilder sb = Helper.builderOf("DataPackage(updateTimestamp=");
        sb.append(this.updateTimestamp);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", percent=");
        sb.append(this.percent);
        sb.append(", left=");
        sb.append(this.left);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", timeLeft=");
        sb.append(this.timeLeft);
        sb.append(", timeLeftUnit=");
        sb.append(this.timeLeftUnit);
        sb.append(", finalDay=");
        sb.append(this.finalDay);
        sb.append(", leftLte=");
        sb.append(this.leftLte);
        sb.append(", leftLteUnit=");
        sb.append(this.leftLteUnit);
        sb.append(", left3g=");
        sb.append(this.left3g);
        sb.append(", left3gUnit=");
        return Helper.finish(sb, this.left3gUnit, ")");
    }
}
