/*
 * Unit tests for the Kotlin helpers in AppHelpersKt and for PlanAction.UssdAction. They cover unit
 * conversion and scaling, filtering and ordering of packages, building purchase codes and parsing
 * the site's two date formats. Each test calls the helpers directly with fixed inputs and compares
 * exact results.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.data.model.DataPackage;
import app.data.model.PackageCode;
import app.data.model.PackageType;
import app.model.PlanAction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;

/** The rules the account jobs rest on: sizes, package order, purchase codes and the site's dates. */
public class AppHelpersTest {

    /**
     * Builds a package whose remaining amount is left, in unit. Every other field is fixed, so
     * packages differ only in type and size.
     */
    static DataPackage pack(PackageType type, double left, String unit) {
        return new DataPackage(0, type.name(), type, 50, left, unit, "3", "días", "", 0, "B", 0, "B");
    }

    @Test
    public void sizesConvertAndScaleToTheirBestUnit() {
        // 2 GB is 2 × 1024 × 1024 = 2097152 KB, and 50 MB is 50 × 1024 = 51200 KB.
        assertEquals(2097152.0, AppHelpersKt.toKilobytes(2, "GB"), 0);
        assertEquals(51200.0, AppHelpersKt.toKilobytes(50, "MB"), 0);
        assertEquals(0.9, AppHelpersKt.toKilobytes(900, "B"), 1e-9);
        assertEquals(7.0, AppHelpersKt.toKilobytes(7, "KB"), 0);
        // 3145728 KB is 3 × 1024 × 1024, so it shows as 3 in GB. 500 KB stays below 1024 and keeps
        // its unit.
        assertEquals(3.0, AppHelpersKt.toDisplayValue(3145728), 0);
        assertEquals("GB", AppHelpersKt.unitFor(3145728, "KB"));
        assertEquals(500.0, AppHelpersKt.toDisplayValue(500), 0);
        assertEquals("KB", AppHelpersKt.unitFor(500, "KB"));
        // 1536 MB / 1024 = 1.5 GB, and scaling to the same unit leaves the value as it is.
        assertEquals(1.5, AppHelpersKt.scaleValue(1536, "MB", "GB"), 0);
        assertEquals(1536.0, AppHelpersKt.scaleValue(1536, "MB", "MB"), 0);
        // Infinite or negative inputs scale to 0.
        assertEquals(0.0, AppHelpersKt.scaleValue(Double.POSITIVE_INFINITY, "KB", ""), 0);
        assertEquals(0.0, AppHelpersKt.scaleValue(-5, "KB", ""), 0);
    }

    @Test
    public void packagesBelowOneKilobyteGoAndTheRestFollowTheirPriority() {
        ArrayList<DataPackage> packages = new ArrayList<>(Arrays.asList(
                pack(PackageType.EMAIL, 10, "MB"), pack(PackageType.INTERNET, 1, "GB"), pack(PackageType.DAILY, 900, "B"),
                pack(PackageType.LTE, 2, "GB"), pack(PackageType.BONUS, 300, "MB"), pack(PackageType.NATIONAL, 1, "KB")));
        // The DAILY package (900 B) and the NATIONAL one (1 KB) are missing from the result. The
        // rest come out by type, not size, since the 300 MB BONUS comes before the 2 GB LTE.
        AppHelpersKt.sortPackages(packages);
        ArrayList<PackageType> order = new ArrayList<>();
        for (DataPackage p : packages) order.add(p.type);
        assertEquals(Arrays.asList(PackageType.BONUS, PackageType.LTE, PackageType.INTERNET, PackageType.EMAIL), order);
    }

    @Test
    public void purchaseCodesFollowThePackageAndTheLine() {
        // The package picks the code. For INTERNET_4_GB, a false flag and a last argument of 6
        // both give the same code.
        assertEquals("*133*1*2#", new PlanAction.UssdAction(PackageCode.MAIL, true, null, 4).ussd);
        assertEquals("*133*1*3#", new PlanAction.UssdAction(PackageCode.DAILY, true, null, 4).ussd);
        assertEquals("*133*1*5*2#", new PlanAction.UssdAction(PackageCode.LTE_2_5_GB, true, null, 4).ussd);
        assertEquals("*133*1*4*1#", new PlanAction.UssdAction(PackageCode.INTERNET_400_MB, true, null, 4).ussd);
        assertEquals("*133*1*3*5#", new PlanAction.UssdAction(PackageCode.INTERNET_4_GB, false, null, 4).ussd);
        assertEquals("*133*1*3*5#", new PlanAction.UssdAction(PackageCode.INTERNET_4_GB, true, null, 6).ussd);
        // A non-null third argument comes back unchanged as the code.
        assertEquals("*99#", new PlanAction.UssdAction(PackageCode.MAIL, true, "*99#", 0).ussd);
    }

    @Test
    public void theSiteDatesParseInBothFormats() throws Exception {
        SimpleDateFormat twelve = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
        SimpleDateFormat twentyFour = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        // Each expected value comes from SimpleDateFormat with the matching pattern, so the
        // 12-hour and 24-hour forms map to the same instant.
        assertEquals(twelve.parse("20/12/2026 10:15 PM").getTime(), AppHelpersKt.toTimestamp("20/12/2026 10:15 PM"));
        assertEquals(twentyFour.parse("20/12/2026 22:15").getTime(), AppHelpersKt.toTimestamp("20/12/2026 22:15"));
        // Text that neither pattern parses gives -1.
        assertEquals(-1L, AppHelpersKt.toTimestamp(""));
        assertEquals(-1L, AppHelpersKt.toTimestamp("mañana"));
    }
}
