/*
 * Part of a small working replacement of the pikolo library (com.madrapps.pikolo), which no registry
 * here serves, written from the app's callers: what an HSLColorPicker reports while the user picks.
 */
package com.madrapps.pikolo.listeners;

public interface OnColorSelectionListener {

    /** The colour under the finger, on every move. */
    void onColorSelected(int color);

    /** The colour when the finger goes down on a ring. */
    void onColorSelectionStart(int color);

    /** The colour when the finger lifts. */
    void onColorSelectionEnd(int color);
}
