/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: the colour models, each of which has its
 * converter in ColorConverterHub.
 */
package codes.side.andcolorpicker.model;

public enum ColorKey {
    HSL
}
