package app.data.model;

import e.x.c.i_2;

public final class PackageTitleMatcher {
    /**
     * Returns true when packageTitle matches either candidate. A null packageTitle never yields a
     * result and ends in a thrown exception.
     */
    public static boolean isKnownPackageTitle(String packageTitle, String candidate, String alternative) {
        if (packageTitle != null) {
            return i_2.a(packageTitle, candidate) || i_2.a(packageTitle, alternative);
        }
        i_2.f("packageTitle");
        throw null;
    }
}
