/*
 * Immutable balance entry made of three required strings, which Gson serializes under the keys
 * type, saldo and finalDay. equals and hashCode compare all three in that order.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;
import common.util.text.outline.Helper;

import kotlin.jvm.internal.Intrinsics;

public final class Saldo {

    @SerializedName("type")
    public final String type;

    @SerializedName("saldo")
    public final String saldo;

    @SerializedName("finalDay")
    public final String finalDay;

    /**
     * The arguments are checked in the order type, saldo, finalDay. The first null throws a
     * NullPointerException naming it, and no field is set.
     */
    public Saldo(String type, String saldo, String finalDay) {
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else if (saldo == null) {
            Intrinsics.checkNotNullParameter(null, "saldo");
            throw null;
        } else if (finalDay == null) {
            Intrinsics.checkNotNullParameter(null, "finalDay");
            throw null;
        } else {
            this.type = type;
            this.saldo = saldo;
            this.finalDay = finalDay;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Saldo) {
                Saldo other = (Saldo) obj;
                // All three strings must match; the null-tolerant comparison only matters for
                // instances filled without the constructor.
                return Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.saldo, other.saldo) && Intrinsics.areEqual(this.finalDay, other.finalDay);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        int i = 0;
        // The hash is (type * 31 + saldo) * 31 + finalDay. If all three strings are "a" (hash 97),
        // that gives (97 * 31 + 97) * 31 + 97 = 96321.
        int hashCode = (type != null ? type.hashCode() : 0) * 31;
        String saldo = this.saldo;
        int withSaldo = (hashCode + (saldo != null ? saldo.hashCode() : 0)) * 31;
        String finalDay = this.finalDay;
        if (finalDay != null) {
            i = finalDay.hashCode();
        }
        return withSaldo + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helper.builderOf("Saldo(type=");
        sb.append(this.type);
        sb.append(", saldo=");
        sb.append(this.saldo);
        sb.append(", finalDay=");
        return Helper.finish(sb, this.finalDay, ")");
    }
}
