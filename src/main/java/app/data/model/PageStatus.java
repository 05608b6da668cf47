/*
 * Single-constant enum, BAD_PAGE, with no fields or behavior.
 */
package app.data.model;

public enum PageStatus {
    BAD_PAGE;

    PageStatus() {
    }
}
