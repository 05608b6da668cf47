/*
 * Part of a small working replacement of the SegmentedControl library
 * (segmented_control.widget.custom.android.com.segmentedcontrol), which no registry here serves,
 * written from the app's callers: one segment of a SegmentedControl.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

public class SegmentViewHolder {

    private final int absolutePosition;

    public SegmentViewHolder(int absolutePosition) {
        this.absolutePosition = absolutePosition;
    }

    /** The segment's index counted across all rows, from 0. */
    public int getAbsolutePosition() {
        return absolutePosition;
    }
}
