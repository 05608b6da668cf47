/*
 * Enumerates twelve package codes as bare constants with no fields or behavior.
 */
package app.data.model;

public enum PackageCode {
    MAIL,
    DAILY,
    LTE_1_GB,
    LTE_2_5_GB,
    LTE_6_5_GB,
    LTE_10_GB,
    LTE_14_GB,
    INTERNET_400_MB,
    INTERNET_600_MB,
    INTERNET_1_GB,
    INTERNET_2_5_GB,
    INTERNET_4_GB;

    PackageCode() {
    }
}
