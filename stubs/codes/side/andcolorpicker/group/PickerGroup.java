/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: seek bars that pick one colour together.
 * When one bar changes the colour, the others take it and the group's listeners hear of it.
 */
package codes.side.andcolorpicker.group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import codes.side.andcolorpicker.model.Color;
import codes.side.andcolorpicker.view.picker.ColorSeekBar;

public class PickerGroup implements ColorSeekBar.OnColorPickListener, Iterable<ColorSeekBar> {

    private final List<ColorSeekBar> pickers = new ArrayList<>();
    private final List<ColorSeekBar.OnColorPickListener> listeners = new ArrayList<>();
    /** Set while the group hands a colour on, so that the bars it updates are not heard again. */
    private boolean handingOn;

    /** Joins the bar to the group both ways and gives the group's bars its colour. */
    public void registerPicker(ColorSeekBar picker) {
        picker.addListener(this);
        pickers.add(picker);
        onColorChanged(picker, picker.getPickedColor(), picker.getProgress());
    }

    public void addListener(ColorSeekBar.OnColorPickListener listener) {
        listeners.add(listener);
    }

    @Override
    public Iterator<ColorSeekBar> iterator() {
        return pickers.iterator();
    }

    @Override
    public void onColorChanged(ColorSeekBar picker, Color color, int value) {
        if (handingOn) {
            return;
        }
        handingOn = true;
        for (ColorSeekBar other : pickers) {
            if (other != picker) {
                other.setPickedColor(color);
            }
        }
        handingOn = false;
        for (ColorSeekBar.OnColorPickListener listener : listeners) {
            listener.onColorChanged(picker, color, value);
        }
    }

    @Override
    public void onColorPicking(ColorSeekBar picker, Color color, int value, boolean fromUser) {
        for (ColorSeekBar.OnColorPickListener listener : listeners) {
            listener.onColorPicking(picker, color, value, fromUser);
        }
    }

    @Override
    public void onColorPicked(ColorSeekBar picker, Color color, int value, boolean fromUser) {
        for (ColorSeekBar.OnColorPickListener listener : listeners) {
            listener.onColorPicked(picker, color, value, fromUser);
        }
    }
}
