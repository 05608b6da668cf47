/*
 * Part of a small working replacement of the SegmentedControl library
 * (segmented_control.widget.custom.android.com.segmentedcontrol), which no registry here serves,
 * written from the app's callers: told of each segment the user clicks.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public interface OnSegmentClickListener {

    void onSegmentClick(SegmentViewHolder segmentViewHolder);
}
