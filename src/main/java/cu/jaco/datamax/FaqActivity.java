/*
 * Shows the activity_faq screen through data binding, hands each theme change to the binding's
 * config, and closes when the close view is tapped, with fade animations. onCreate must run first:
 * until it sets binding, onThemeChanged drops every theme.
 */
package cu.jaco.datamax;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.base.ThemedActivity;
import app.databinding.ImageBindingBase;
import app.model.ThemeModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import androidx.databinding.DataBindingUtil;

public final class FaqActivity extends ThemedActivity {

  /**
   * Views by id, created on first use in onCreate, so findViewById runs once per id.
   */
  public HashMap viewCache;
  public ImageBindingBase binding;

  @Override
  public void onThemeChanged(ThemeModel theme) {
    if (theme == null) {
      Intrinsics.checkNotNullParameter(null, "theme");
      throw null;
    }
    if (binding != null) {
      if (binding != null) {
        ImageBindingBase binding = this.binding;
        if (binding != null) {
          binding.setConfig(theme);
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fade animations on entry; onDestroy requests the same pair.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    final ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte…s, R.layout.activity_faq)");
    this.binding = (ImageBindingBase) binding;
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View closeView = (View) viewCache.get(R.id.close);
    if (closeView == null) {
      closeView = findViewById(R.id.close);
      viewCache.put(R.id.close, closeView);
    }

    ((AppCompatImageView) closeView).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        finish();
      }
    });
  }

  @Override
  public void onDestroy() {
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    super.onDestroy();
  }
}
