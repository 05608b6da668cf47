package cu.jaco.datamax;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.base.ThemedActivity;
import app.databinding.ImageBindingBase;
import app.model.ThemeModel;

import e.x.c.i_2;

import java.util.HashMap;

import k.k.e_2;

public final class FaqActivity extends ThemedActivity {

  public HashMap viewCache;
  public ImageBindingBase binding;

  /**
   * A null theme throws. Before onCreate has set binding, the theme is ignored.
   */
  @Override
  public void onThemeChanged(ThemeModel theme) {
    if (theme == null) {
      i_2.f("theme");
      throw null;
    }
    if (binding != null) {
      if (binding != null) {
        ImageBindingBase binding = this.binding;
        if (binding != null) {
          binding.setConfig(theme);
          return;
        }
        i_2.g("binding");
        throw null;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same fade pair is applied again in onDestroy.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    final ViewDataBinding binding = e_2.c(this, R.layout.activity_faq);
    i_2.b(binding, "DataBindingUtil.setConte…s, R.layout.activity_faq)");
    // The binding created for activity_faq must be an ImageBindingBase, or this cast throws.
    this.binding = (ImageBindingBase) binding;
    // The cache is created on first use, and the close view is found once and stored by its id.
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
