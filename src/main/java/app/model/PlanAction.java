/*
 * Models what a plan row triggers. The only subtype, UssdAction, holds a PackageCode and a USSD
 * string. Its constructor follows the Kotlin defaults pattern: bits in mask decide whether isLte
 * and the code take default values. When bit 4 is set, the code is looked up from the package's
 * ordinal, and some entries are formatted with isLte through ExtKt.formatUssd. Both stored fields
 * are checked non-null before they are assigned.
 */
package app.model;

import app.data.model.PackageCode;
import app.ext.ExtKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlanAction {

    public static final class UssdAction extends PlanAction {
        public static final UssdPurchaseDefaults Companion = new UssdPurchaseDefaults(null);
        public final PackageCode packageType;
        public final String ussd;

        /**
         * Bit 2 resets isLte to false, and bit 4 replaces ussd with the looked-up code;
         * PlanCatalog passes mask 4.
         */
        public UssdAction(PackageCode packageType, boolean isLte, String ussd, int mask) {
            super(null);
            if ((mask & 2) != 0) {
                isLte = false;
            }
            String code;
            if ((mask & 4) != 0) {
                // USSD code chosen by the package's position in PackageCode
                switch (packageType.ordinal()) {
                    case 0:
                        code = "*133*1*2#";
                        break;
                    case 1:
                        code = "*133*1*3#";
                        break;
                    case 2:
                    // Ordinals 2 and 4 share one code, as do 5 and 6.
                    case 4:
                        code = "*133*1*5*1#";
                        break;
                    case 3:
                        code = "*133*1*5*2#";
                        break;
                    case 5:
                    case 6:
                        code = "*133*1*5*3#";
                        break;
                    // From ordinal 7 to 11 the code also depends on isLte through formatUssd, and
                    // the last field steps from 1 to 5.
                    case 7:
                        code = ExtKt.formatUssd("*133*1*%s*1#", isLte);
                        break;
                    case 8:
                        code = ExtKt.formatUssd("*133*1*%s*2#", isLte);
                        break;
                    case 9:
                        code = ExtKt.formatUssd("*133*1*%s*3#", isLte);
                        break;
                    case 10:
                        code = ExtKt.formatUssd("*133*1*%s*4#", isLte);
                        break;
                    case 11:
                        code = ExtKt.formatUssd("*133*1*%s*5#", isLte);
                        break;
                    // Any other ordinal yields an empty code, which still passes the null check
                    // below.
                    default:
                        code = "";
                        break;
                }
            } else {
                code = ussd;
            }
            if (packageType == null) {
                Intrinsics.checkNotNullParameter(null, "packageType");
                throw null;
            }
            // A null code is reached only when bit 4 is clear and the ussd argument was null.
            if (code == null) {
                Intrinsics.checkNotNullParameter(null, "ussd");
                throw null;
            }
            this.packageType = packageType;
            this.ussd = code;
        }

        public static final class UssdPurchaseDefaults {
            public UssdPurchaseDefaults(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }
        }
    }

    public PlanAction(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
