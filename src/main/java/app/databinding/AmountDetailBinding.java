/*
 * Abstract data-binding base for an amount detail view. It keeps the four text views that get
 * filled or themed, plus the HeaderItem and ThemeModel variables. Its subclass implements their
 * setters to store the value and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.model.PlanItem.HeaderItem;

public abstract class AmountDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final TextView titleText;

  public final TextView currencyText;

  public final TextView detailText;

  public final TextView balanceText;

  /**
   * Last item passed to setAmountInfo; its mainSaldo and shortName fill the title and detail
   * texts.
   */
  public HeaderItem mAmountInfo;

  public ThemeModel mColorTheme;

  public AmountDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView amountGuide, TextView currencyText, TextView detailText,
      TextView balanceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.currencyText = currencyText;
    this.detailText = detailText;
    this.balanceText = balanceText;
  }

  public abstract void setAmountInfo(HeaderItem amountInfo);

  public abstract void setColorTheme(ThemeModel colorTheme);
}
