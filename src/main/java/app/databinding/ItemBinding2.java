/*
 * Abstract binding holder for a licence list item. It keeps the title, subtitle, detail, summary
 * and footer TextViews passed to its constructor, plus public item and theme fields. Setters for
 * the LicenceViewModel item and the ThemeModel are declared but left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.ui.licence.LicenceViewModel;

public abstract class ItemBinding2 extends ViewDataBinding {
    public static final int version = 0;
    public final TextView detailView;

    public final TextView footerView;
	public LicenceViewModel item;
    public ThemeModel viewModel;

    public final TextView subtitleView;

    public final TextView summaryView;

    public final TextView titleView;

    public ItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView
            , TextView subtitleView
            , TextView detailView
            , TextView summaryView
            , LinearLayout footer
            , TextView footerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.summaryView = summaryView;
        this.footerView = footerView;
    }

    public abstract void setItem(LicenceViewModel item);

    public abstract void setViewModel(ThemeModel viewModel);
}
