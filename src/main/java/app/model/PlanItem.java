/*
 * Row types for the plan list. DataItem is a purchasable package with balance, price, display
 * texts and an optional action. HeaderItem titles a section and may show a balance, and
 * SeparatorItem carries no data. DataItem and HeaderItem each have a mask constructor in Kotlin
 * default style, whose set bits substitute defaults before the non-null checks and assignments.
 * Every field is final and set once in a constructor.
 */
package app.model;

import android.text.Spannable;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlanItem {

    public PlanItem() {
    }

    public static final class DataItem extends PlanItem {
        public final String amount;
        public final PlanAction action;
        public final boolean active;
        public final double balance;
        public final String bonus;
        public final String buyText;
        public final Spannable label;
        public final double price;
        public final String unit;

        /**
         * Bit 1 zeroes balance, bit 2 zeroes price, bit 4 derives active, 0x80 nulls buyText and
         * 0x100 nulls action; amount, unit, label and bonus have no default and must be non-null.
         */
        public DataItem(double balance, double price, boolean active, String amount, String unit, Spannable label, String bonus, String buyText, PlanAction action, int mask) {
            super(null);
            double balanceValue = (mask & 1) != 0 ? 0.0d : balance;
            double priceValue = (mask & 2) != 0 ? 0.0d : price;
            // The derivation uses the already defaulted values: with balance 100, price 125 and
            // bit 4 set, 100 - 125 is negative and active is false; with price 100 it is true,
            // since 0 counts.
            boolean activeValue = (mask & 4) != 0 ? balanceValue - priceValue >= 0 : active;
            String buyTextValue = (mask & 0x80) != 0 ? null : buyText;
            PlanAction actionValue = (mask & 0x100) != 0 ? null : action;
            // All null checks run before any field is assigned. If checkNotNullParameter returns, throw null
            // raises a NullPointerException.
            if (amount == null) {
                Intrinsics.checkNotNullParameter(null, "amount");
                throw null;
            }
            if (unit == null) {
                Intrinsics.checkNotNullParameter(null, "unit");
                throw null;
            }
            if (label == null) {
                Intrinsics.checkNotNullParameter(null, "label");
                throw null;
            }
            if (bonus == null) {
                Intrinsics.checkNotNullParameter(null, "bonus");
                throw null;
            }
            this.balance = balanceValue;
            this.price = priceValue;
            this.active = activeValue;
            this.amount = amount;
            this.unit = unit;
            this.label = label;
            this.bonus = bonus;
            // buyText and action may be null; only the four checked fields are required.
            this.buyText = buyTextValue;
            this.action = actionValue;
        }

        /**
         * Stores every argument as given, including active, with the same four required fields;
         * PlanCatalog uses this form.
         */
        public DataItem(double balance, double price, boolean active, String amount, String unit, Spannable label, String bonus, String buyText, PlanAction action) {
            super(null);
            if (amount == null) {
                Intrinsics.checkNotNullParameter(null, "amount");
                throw null;
            }
            if (unit == null) {
                Intrinsics.checkNotNullParameter(null, "unit");
                throw null;
            }
            if (label == null) {
                Intrinsics.checkNotNullParameter(null, "label");
                throw null;
            }
            if (bonus == null) {
                Intrinsics.checkNotNullParameter(null, "bonus");
                throw null;
            }
            this.balance = balance;
            this.price = price;
            this.active = active;
            this.amount = amount;
            this.unit = unit;
            this.label = label;
            this.bonus = bonus;
            this.buyText = buyText;
            this.action = action;
        }
    }

    public static final class HeaderItem extends PlanItem {
        public final int iconRes;
        public final String mainSaldo;
        public final String name;
        public final boolean selectable;
        public final String shortName;

        /**
         * Bit 8 forces selectable to false and bit 16 replaces mainSaldo with an empty string,
         * then the call delegates, so the null checks see the substituted value; mask 24 with a
         * null mainSaldo therefore succeeds.
         */
        public HeaderItem(int iconRes, String name, String shortName, boolean selectable, String mainSaldo, int mask) {
            this(iconRes, name, shortName, (mask & 8) != 0 ? false : selectable, (mask & 16) != 0 ? "" : mainSaldo);
        }

        /**
         * iconRes is not checked; name, shortName and mainSaldo must all be non-null.
         */
        public HeaderItem(int iconRes, String name, String shortName, boolean selectable, String mainSaldo) {
            super(null);
            if (name == null) {
                Intrinsics.checkNotNullParameter(null, "name");
                throw null;
            }
            if (shortName == null) {
                Intrinsics.checkNotNullParameter(null, "shortName");
                throw null;
            }
            if (mainSaldo == null) {
                Intrinsics.checkNotNullParameter(null, "mainSaldo");
                throw null;
            }
            this.iconRes = iconRes;
            this.name = name;
            this.shortName = shortName;
            this.selectable = selectable;
            this.mainSaldo = mainSaldo;
        }
    }

    public static final class SeparatorItem extends PlanItem {
    }

    /**
     * Subclass constructors pass null to reach this overload, which sets nothing.
     */
    public PlanItem(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
