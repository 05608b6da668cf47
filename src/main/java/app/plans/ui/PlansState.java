/*
 * Represents the plans screen as loaded with a list of plans, error or idle. PlansViewModel starts
 * idle, the account observer picks the state, and the state observer stops the refresh indicator
 * for all three but builds an adapter only for loaded.
 */
package app.plans.ui;

import app.model.Plan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import common.util.text.outline.Helper;

public abstract class PlansState {
    public PlansState() {}

    /**
     * Only delegates to the no-arg constructor; subclasses pass null.
     */
    public PlansState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class LoadedState extends PlansState {
        public final List<Plan> plans;

        public LoadedState(List<Plan> plans) {
            super(null);
            this.plans = plans;
        }

        /**
         * Two loaded states are equal when their lists are equal by content. Intrinsics.areEqual
         * treats two null lists as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoadedState) {
                    LoadedState that = (LoadedState) other;
                    if (Intrinsics.areEqual(this.plans, that.plans)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            List plans = this.plans;
            // Gives 0 for a null list, consistent with equals.
            return plans != null ? plans.hashCode() : 0;
        }

        @Override
        public String toString() {
            // Renders, for example, as "Plans(plans=[…])".
            return Helper.builderOf("Plans(plans=").append(this.plans).append(")").toString();
        }
    }

    public static final class ErrorState extends PlansState {
        /**
         * The error and idle states are singletons without an equals override, so they compare by
         * identity and INSTANCE should be used.
         */
        public static final ErrorState INSTANCE = new ErrorState();

        public ErrorState() {
            super(null);
        }
    }

    public static final class IdleState extends PlansState {
        public static final IdleState INSTANCE = new IdleState();

        public IdleState() {
            super(null);
        }
    }
}
