/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: a colour held in some model's components.
 */
package codes.side.andcolorpicker.model;

public abstract class Color {

    public abstract ColorKey getColorKey();
}
