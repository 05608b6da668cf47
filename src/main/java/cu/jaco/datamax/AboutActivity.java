/*
 * Shows an about screen: onCreate fades in, inflates the layout, makes the close image finish the
 * activity and fills the version text from the package info. Views are fetched through a lazily
 * built id-to-view map. Any failure during setup, including the checked error from getPackageInfo,
 * is rethrown unwrapped.
 */
package cu.jaco.datamax;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public final class AboutActivity extends AppCompatActivity {
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            setContentView(R.layout.activity_about);
            ((ImageView) findCachedViewById(R.id.close)).setOnClickListener(v -> finish());
            ((TextView) findCachedViewById(R.id.tv_version)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only lets the compiler accept the method's
            // end.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onDestroy();
    }

    /**
     * A null from findViewById is stored but counts as a miss, so that id is looked up again on
     * the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
