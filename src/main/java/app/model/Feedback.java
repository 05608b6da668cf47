/*
 * Immutable value holding a subject, a message and a sendPlans flag. Its equals, hashCode and
 * toString are all defined over those same three fields, so instances that compare equal also hash
 * alike.
 */
package app.model;

import app.util.AppHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class Feedback {
    public final String message;
    public final boolean sendPlans;
    public final String subject;

    public Feedback(String subject, String message, boolean sendPlans) {
        this.subject = subject;
        this.message = message;
        this.sendPlans = sendPlans;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Feedback) {
                Feedback feedback = (Feedback) obj;
                // Intrinsics.areEqual compares without failing on null, so two instances with null
                // subjects and messages are equal when sendPlans matches.
                if (Intrinsics.areEqual(this.subject, feedback.subject) && Intrinsics.areEqual(this.message, feedback.message) && this.sendPlans == feedback.sendPlans) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String subject = this.subject;
        int messageHash = 0;
        // Computes (h(subject)*31 + h(message))*31 + flag, with 0 for a null string; for example a
        // null subject, a null message and sendPlans true give 1.
        int subjectHash = (subject != null ? subject.hashCode() : 0) * 31;
        String message = this.message;
        if (message != null) {
            messageHash = message.hashCode();
        }
        int combined = (subjectHash + messageHash) * 31;
        return combined + (this.sendPlans ? 1 : 0);
    }

    @Override
    public String toString() {
        return common.util.text.outline.Helper.builderOf("Feedback(subject=").append(this.subject).append(", message=").append(this.message)
                .append(", sendPlans=").append(this.sendPlans).append(")").toString();
    }
}
