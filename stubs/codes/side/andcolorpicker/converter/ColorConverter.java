/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: moves a colour between its model and a
 * packed ARGB int.
 */
package codes.side.andcolorpicker.converter;

import codes.side.andcolorpicker.model.Color;

public interface ColorConverter {

    int convertToColorInt(Color color);

    void setFromColorInt(Color color, int value);
}
