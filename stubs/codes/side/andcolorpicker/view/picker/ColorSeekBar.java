/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: a seek bar that sets one component of a
 * picked colour and tells its listeners while the user drags and when the colour changes.
 */
package codes.side.andcolorpicker.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import codes.side.andcolorpicker.model.Color;

public abstract class ColorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorPickListener {

        /** The picked colour changed, by the user or by setPickedColor. */
        void onColorChanged(ColorSeekBar picker, Color color, int value);

        /** The user moves the thumb. */
        void onColorPicking(ColorSeekBar picker, Color color, int value, boolean fromUser);

        /** The user let go of the thumb. */
        void onColorPicked(ColorSeekBar picker, Color color, int value, boolean fromUser);
    }

    private final List<OnColorPickListener> listeners = new ArrayList<>();

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public abstract Color getPickedColor();

    /** Takes the components of the given colour, moves the thumb to this bar's one and notifies. */
    public void setPickedColor(Color color) {
        copyColor(color);
        setProgress(readComponent());
        onPickedColorChanged();
        for (OnColorPickListener listener : new ArrayList<>(listeners)) {
            listener.onColorChanged(this, getPickedColor(), getProgress());
        }
    }

    public void addListener(OnColorPickListener listener) {
        listeners.add(listener);
    }

    /** Copies the given colour's components into the picked colour. */
    protected abstract void copyColor(Color color);

    /** This bar's component of the picked colour. */
    protected abstract int readComponent();

    protected abstract void writeComponent(int value);

    /** Redraws what depends on the picked colour, such as the track. */
    protected abstract void onPickedColorChanged();

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        writeComponent(progress);
        onPickedColorChanged();
        for (OnColorPickListener listener : new ArrayList<>(listeners)) {
            listener.onColorPicking(this, getPickedColor(), progress, true);
            listener.onColorChanged(this, getPickedColor(), progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (OnColorPickListener listener : new ArrayList<>(listeners)) {
            listener.onColorPicked(this, getPickedColor(), getProgress(), true);
        }
    }
}
