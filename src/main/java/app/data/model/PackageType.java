/*
 * Six package kinds, used as DataPackage.type; the constants carry no data.
 */
package app.data.model;

public enum PackageType {
    INTERNET,
    DAILY,
    NATIONAL,
    LTE,
    EMAIL,
    BONUS;

    PackageType() {
    }
}
