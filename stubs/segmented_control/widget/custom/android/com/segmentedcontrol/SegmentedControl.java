/*
 * A small working replacement of the SegmentedControl library
 * (segmented_control.widget.custom.android.com.segmentedcontrol), which no registry here serves,
 * written from the app's callers: the segments' texts in rows of columnCount cells. A click and
 * setSelectedSegment take the same path: the segment is selected and the click listeners are told.
 * Colours and the column count take effect on notifyConfigIsChanged.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

/**
 * Keeps the items in segments and rebuilds every view from them in notifyConfigIsChanged: a new
 * horizontal row starts at each index that is a multiple of columnCount, and each row's weight sum
 * is columnCount, so with 2 columns and 5 items the rows hold 2, 2 and 1 cells and the last cell
 * still takes half the width. The selected and pressed looks come from state lists, so
 * setSelectedSegment only flips each view's selected flag, and selectedSegment carries the choice
 * across rebuilds.
 */
public class SegmentedControl extends LinearLayout {

    private final List<Object> segments = new ArrayList<>();
    private final List<TextView> segmentViews = new ArrayList<>();
    private final List<OnSegmentClickListener> clickListeners = new ArrayList<>();
    private int selectedSegment = -1;
    private int columnCount = 1;
    private int focusedBackgroundColor = Color.LTGRAY;
    private int selectedBackgroundColor = Color.DKGRAY;
    private int selectedStrokeColor = Color.BLACK;
    private int selectedTextColor = Color.WHITE;
    private int unSelectedStrokeColor = Color.GRAY;
    private int unSelectedTextColor = Color.DKGRAY;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFocusedBackgroundColor(int color) {
        focusedBackgroundColor = color;
    }

    public void setSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
    }

    public void setSelectedStrokeColor(int color) {
        selectedStrokeColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setUnSelectedStrokeColor(int color) {
        unSelectedStrokeColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /** Adds one segment per item, showing its text. */
    public void addSegments(List<?> items) {
        segments.addAll(items);
        notifyConfigIsChanged();
    }

    public void removeAllSegments() {
        segments.clear();
        selectedSegment = -1;
        notifyConfigIsChanged();
    }

    public int size() {
        return segments.size();
    }

    public void setSelectedSegment(int position) {
        selectedSegment = position;
        for (int i = 0; i < segmentViews.size(); i++) {
            segmentViews.get(i).setSelected(i == position);
        }
        for (OnSegmentClickListener listener : new ArrayList<>(clickListeners)) {
            listener.onSegmentClick(new SegmentViewHolder(position));
        }
    }

    public void addOnSegmentClickListener(OnSegmentClickListener listener) {
        clickListeners.add(listener);
    }

    /** Lays the segments out again with the current column count and colours. */
    public void notifyConfigIsChanged() {
        removeAllViews();
        segmentViews.clear();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < segments.size(); i++) {
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columnCount);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView segment = new TextView(getContext());
            segment.setText(String.valueOf(segments.get(i)));
            segment.setGravity(Gravity.CENTER);
            int padding = Math.round(8 * density);
            segment.setPadding(padding, padding, padding, padding);
            segment.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedTextColor, unSelectedTextColor}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, box(selectedBackgroundColor, selectedStrokeColor, density));
            background.addState(new int[]{android.R.attr.state_pressed}, box(focusedBackgroundColor, unSelectedStrokeColor, density));
            background.addState(new int[]{}, box(Color.TRANSPARENT, unSelectedStrokeColor, density));
            segment.setBackground(background);
            segment.setSelected(i == selectedSegment);
            final int position = i;
            segment.setOnClickListener(v -> setSelectedSegment(position));
            segmentViews.add(segment);
            row.addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private static GradientDrawable box(int fill, int stroke, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(Math.round(density), stroke);
        drawable.setCornerRadius(4 * density);
        return drawable;
    }
}
