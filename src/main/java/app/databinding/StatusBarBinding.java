/*
 * Abstract data-binding base for a status bar strip. It keeps the container and wifi frames, the
 * data, wifi and signal icons and a status text, plus the ThemeModel its subclass applies.
 * setColorTheme is the only bound variable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class StatusBarBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final FrameLayout containerLayout;

  public final ImageView dataIcon;

  public final AppCompatImageView wifiIconView;

  public final AppCompatImageView signalIconView;

  public final TextView statusText;

  public final FrameLayout wifiFrame;

  public final ImageView wifiIcon;

  /**
   * Theme from setColorTheme; the subclass colors the container, the wifi frame, two icon views
   * and the status text from it, and does not touch dataIcon or wifiIcon.
   */
  public ThemeModel mColorTheme;

  public StatusBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, FrameLayout containerLayout, ImageView dataIcon,
      AppCompatImageView wifiIconView, AppCompatImageView signalIconView, TextView statusText,
      FrameLayout wifiFrame, ImageView wifiIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.dataIcon = dataIcon;
    this.wifiIconView = wifiIconView;
    this.signalIconView = signalIconView;
    this.statusText = statusText;
    this.wifiFrame = wifiFrame;
    this.wifiIcon = wifiIcon;
  }

  public abstract void setColorTheme(ThemeModel colorTheme);
}
