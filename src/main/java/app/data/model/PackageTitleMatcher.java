/*
 * Static helper that reports whether a package title equals either of two given strings.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;

public final class PackageTitleMatcher {
    public static boolean isKnownPackageTitle(String packageTitle, String candidate, String alternative) {
        if (packageTitle != null) {
            // areEqual tolerates null candidates, so a null candidate or alternative just fails to
            // match.
            return Intrinsics.areEqual(packageTitle, candidate) || Intrinsics.areEqual(packageTitle, alternative);
        }
        // A null title is rejected with a NullPointerException and is never treated as no match.
        Intrinsics.checkNotNullParameter(null, "packageTitle");
        throw null;
    }
}
