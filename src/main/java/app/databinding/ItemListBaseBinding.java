/*
 * Abstract binding for a list layout made of a RecyclerView and an empty-state TextView. It holds
 * the empty message and theme colours, which a subclass such as ItemListBinding turns into view
 * state. The static inflate builds the binding directly from the bottom_sheet_list layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThemeModel;

public abstract class ItemListBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final RecyclerView itemsList;

  public final TextView emptyText;

  public String mEmptyMessage;

  public ThemeModel mThemeColors;

  public ItemListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemsList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsList = itemsList;
    this.emptyText = emptyText;
  }

  public abstract void setEmptyMessage(String emptyMessage);

  public abstract void setThemeColors(ThemeModel themeColors);

    /**
     * The parent is null and attachToParent is false, so the returned root is detached and the
     * caller must add it to a view hierarchy itself.
     */
    public static ItemListBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_list, null, false);
    }
}
