/*
 * Base activity that switches the firewall VPN on and off and saves per-app rules into
 * SharedPreferences files. setVpnEnabled checks the always-on VPN settings and asks for VPN
 * consent when needed. The outcome goes into onActivityResult with request code 1, which starts
 * the service and then chains prompts for battery optimization and data saving through
 * showPromptDialog. The prefs field is assigned in onCreate and must be set before any instance
 * method that reads it runs. updateRule is static: it writes one rule, copies its settings to
 * related packages recursively and reloads the service once from the top-level call.
 */
package app.firewall.ui2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.Toast;

import app.base.ThemedActivity;
import app.dialog2.CheckBoxDialog;
import app.model.ThemeModel;

import cu.jaco.datamax.R;

import eu.faircode.netguard.Rule;
import eu.faircode.netguard.ServiceSinkhole;
import eu.faircode.netguard.Util;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

@SuppressLint("Registered")
public class FirewallActivity extends ThemedActivity {
  public static final String TAG = FirewallActivity.class.getSimpleName();

  /**
   * Default shared preferences, assigned in onCreate; holds enabled, filter and the don't-ask
   * flags that the prompts write.
   */
  public SharedPreferences prefs;

  /**
   * True between onCreate and onDestroy; the VPN consent dialog checks it so that accepting after
   * the activity is gone does not launch the system consent screen.
   */
  public boolean running = false;

  /**
   * Reads the saved switch state; onCreate forces it to false below API 22, and each refused or
   * failed enable path also sets it to false.
   */
  public boolean isEnabled() {
    return prefs.getBoolean("enabled", false);
  }

  /**
   * Saves rule into one preferences file per setting, keyed by package name, then copies the same
   * settings onto each entry in listRule whose package is in rule.related and saves those too.
   * master marks the top-level call: it copies listRule so the caller's list is not shortened, and
   * at the end it cancels the app's notification and reloads the service once. Example: A related
   * to B, list [A, B, C]; the copy loses A and B, then B is saved with list [C], so B cannot find
   * A again and the recursion stops.
   */
  public static void updateRule(final Context context, final Rule rule, boolean master,
                                List<Rule> listRule) {
    // Below API 22 nothing is stored or reloaded.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
      return;

    SharedPreferences wifi = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
    SharedPreferences other = context.getSharedPreferences("other", Context.MODE_PRIVATE);
    SharedPreferences apply = context.getSharedPreferences("apply", Context.MODE_PRIVATE);
    SharedPreferences screenWifi = context.getSharedPreferences("screen_wifi", Context.MODE_PRIVATE);
    SharedPreferences screenOther = context.getSharedPreferences("screen_other", Context.MODE_PRIVATE);
    SharedPreferences roaming = context.getSharedPreferences("roaming", Context.MODE_PRIVATE);
    SharedPreferences lockdown = context.getSharedPreferences("lockdown", Context.MODE_PRIVATE);
    SharedPreferences notify = context.getSharedPreferences("notify", Context.MODE_PRIVATE);

    // Update stored rule settings
    if (rule.wifi_blocked == rule.wifi_default)
      wifi.edit().remove(rule.packageName).apply();
    else
      wifi.edit().putBoolean(rule.packageName, rule.wifi_blocked).apply();

    // As with wifi above, a value equal to its default is removed rather than stored, so only
    // deviations stay in the file.
    if (rule.other_blocked == rule.other_default)
      other.edit().remove(rule.packageName).apply();
    else
      other.edit().putBoolean(rule.packageName, rule.other_blocked).apply();

    // apply is stored only when false; an absent key stands for true.
    if (rule.apply)
      apply.edit().remove(rule.packageName).apply();
    else
      apply.edit().putBoolean(rule.packageName, rule.apply).apply();

    if (rule.screen_wifi == rule.screen_wifi_default)
      screenWifi.edit().remove(rule.packageName).apply();
    else
      screenWifi.edit().putBoolean(rule.packageName, rule.screen_wifi).apply();

    if (rule.screen_other == rule.screen_other_default)
      screenOther.edit().remove(rule.packageName).apply();
    else
      screenOther.edit().putBoolean(rule.packageName, rule.screen_other).apply();

    if (rule.roaming == rule.roaming_default)
      roaming.edit().remove(rule.packageName).apply();
    else
      roaming.edit().putBoolean(rule.packageName, rule.roaming).apply();

    // lockdown is the reverse: stored only when true, removed when false.
    if (rule.lockdown)
      lockdown.edit().putBoolean(rule.packageName, rule.lockdown).apply();
    else
      lockdown.edit().remove(rule.packageName).apply();

    // notify, like apply, is stored only when false.
    if (rule.notify)
      notify.edit().remove(rule.packageName).apply();
    else
      notify.edit().putBoolean(rule.packageName, rule.notify).apply();

    rule.updateChanged(context);
    Log.i(TAG, "Updated " + rule);

    List<Rule> listAll = new ArrayList<Rule>();
    // Entries are matched by package name; a related package with no entry in listRule is skipped,
    // and duplicate entries for one package are each updated and saved.
    for (String related : rule.related)
      for (Rule entry : listRule)
        if (entry.packageName.equals(related)) {
          entry.wifi_blocked = rule.wifi_blocked;
          entry.other_blocked = rule.other_blocked;
          entry.apply = rule.apply;
          entry.screen_wifi = rule.screen_wifi;
          entry.screen_other = rule.screen_other;
          entry.roaming = rule.roaming;
          entry.lockdown = rule.lockdown;
          entry.notify = rule.notify;
          listAll.add(entry);
        }

    // All related rules will be updated
    if (master) {
      // Copy so the removals below shorten only this call tree's working list; the recursive calls
      // share that copy.
      listRule = new ArrayList<Rule>(listRule);
    }

    // Removing the rule and its related entries before recursing keeps the recursive calls from
    // matching them again, which prevents endless mutual updates.
    listRule.remove(rule);

    for (Rule related : listAll)
      listRule.remove(related);

    for (Rule related : listAll)
      updateRule(context, related, false, listRule);

    // Update
    if (master) {
      // Only the top-level call cancels the notification with the rule's uid and reloads, so a
      // group of related packages causes a single reload.
      NotificationManagerCompat nh = NotificationManagerCompat.from(context);
      nh.cancel(rule.uid);

      // Apply rule changes
      ServiceSinkhole.reload("rule changed", context, false);
    }
  }

  /**
   * On API 24 and above, shows the background data prompt only when data saving restricts the app,
   * the settings screen exists and the nodata flag is false; otherwise it returns without doing
   * anything. It is the last step of the prompt chain that follows VPN consent.
   */
  public final void checkDataSaving() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      final Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
              Uri.parse("package:" + getPackageName()));
      final String key = "nodata";

      if (!Util.dataSaving(FirewallActivity.this) ||
              getPackageManager().resolveActivity(intent, 0) == null)
        return;

      // Get state
      try {
        // Read from the same default preferences that showPromptDialog writes to, so a don't-ask
        // choice suppresses later prompts.
        boolean nodata = PreferenceManager.getDefaultSharedPreferences(FirewallActivity.this).getBoolean(key, false);
        if (!nodata) {
          CheckBoxDialog dialog = showPromptDialog(intent, key);
          // The dismiss listener does nothing, so the chain ends here.
          dialog.setOnDismissListener(DataSavingDismissListener.instance);
          dialog.show();
        }
      } catch (Throwable ex) {
        Log.e(TAG, ex + "\n" + ex.getStackTrace());
      }
    }
  }

  /**
   * Builds a yes/no dialog with a don't-ask box but does not show it; both buttons store the box
   * state under key, and only Yes opens intent. Callers attach a dismiss listener and call show.
   */
  public final CheckBoxDialog showPromptDialog(final Intent intent, final String key) {
    CheckBoxDialog dialog = new CheckBoxDialog(FirewallActivity.this,
            ThemeModel.Companion.resolve(FirewallActivity.this, null, null),
            getString(R.string.app_name), getText(R.string.msg_doze),
            getString(R.string.yes), getString(R.string.no),
            getString(R.string.title_dontask),
            new CheckBoxDialog.CheckBoxListener() {
              @Override
              public void onAccept(boolean dontAsk) {
                // Get state
                prefs.edit().putBoolean(key, dontAsk).apply();

                // Start activity
                startActivity(intent);
              }

              @Override
              public void onCancel(boolean dontAsk) {
                // Get state
                prefs.edit().putBoolean(key, dontAsk).apply();

              }
            });

    return dialog;
  }


  /**
   * Returns false below API 22 or when an always-on VPN setting forbids starting; otherwise
   * returns true, even when preparation throws, in which case only enabled is reset. enabled is
   * written before the checks, so each refusal path sets it back to false.
   */
  public boolean setVpnEnabled(boolean enabled) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
      return false ;

    // manage_system and update_check are written on every call, even when enabling is then
    // refused.
    prefs.edit().putBoolean("manage_system", true).apply();
    prefs.edit().putBoolean("enabled", enabled).apply();
    prefs.edit().putBoolean("update_check", false).apply();

    if (enabled) {
      // Check always-on VPN
      String alwaysOn = Settings.Secure.getString(getContentResolver(), "always_on_vpn_app");
      Log.i(TAG, "Always-on=" + alwaysOn);
      // An empty value means no always-on VPN is set. If another package holds it, enabling is
      // refused; if this package holds it, enabling is refused only when lockdown is on and the
      // filter setting is set.
      if (!TextUtils.isEmpty(alwaysOn)) {
        if (getPackageName().equals(alwaysOn)) {
          if (prefs.getBoolean("filter", false)) {
            // A missing setting reads as 0, meaning no lockdown.
            int lockdown = Settings.Secure.getInt(getContentResolver(), "always_on_vpn_lockdown", 0);
            Log.i(TAG, "Lockdown=" + lockdown);
            if (lockdown != 0) {
              Toast.makeText(FirewallActivity.this, R.string.msg_always_on_lockdown, Toast.LENGTH_LONG).show();
              prefs.edit().putBoolean("enabled", false).apply();
              return false;
            }
          }
        } else {
          Toast.makeText(FirewallActivity.this, R.string.msg_always_on, Toast.LENGTH_LONG).show();
          prefs.edit().putBoolean("enabled", false).apply();
          return false;
        }
      }

      // Warn about private DNS
      if (prefs.getBoolean("filter", false) && Util.isPrivateDns(FirewallActivity.this))
        Toast.makeText(FirewallActivity.this, R.string.msg_private_dns, Toast.LENGTH_LONG).show();

      try {
        final Intent prepare = VpnService.prepare(FirewallActivity.this);
        // A null intent means consent was already given, so the consent result is passed directly
        // to onActivityResult as request code 1 with RESULT_OK.
        if (prepare == null) {
          Log.i(TAG, "Prepare done");
          // 1: VPN permission request
          onActivityResult(1, RESULT_OK, null);
        } else {
          // Dimming note, smaller and italic
          String dimming = getString(R.string.msg_dimming);
          // The dimming note is shrunk to 90% and set in italics across its whole length, then
          // appended after a blank line.
          SpannableString dimmingText = new SpannableString(dimming);
          dimmingText.setSpan(new RelativeSizeSpan(0.9f), 0, dimming.length(), 0);
          dimmingText.setSpan(new StyleSpan(Typeface.ITALIC), 0, dimming.length(), 0);
          final Dialog dialog = new CheckBoxDialog(FirewallActivity.this,
            ThemeModel.Companion.resolve(FirewallActivity.this, null, null), getString(R.string.app_name),
            TextUtils.concat(getText(R.string.msg_vpn),
            "\n\n", dimmingText),
            getString(R.string.accept), null,
            new CheckBoxDialog.CheckBoxListener() {
              @Override
              public void onAccept(boolean dontAsk) {
                // Skip launching the consent screen if the activity was destroyed while the dialog
                // was open.
                if (FirewallActivity.this.running) {
                  Log.i(TAG, "Start intent=" + prepare);
                  try {
                    startActivityForResult(prepare, 1);
                  } catch (Throwable ex) {
                    Log.e(TAG, ex + "\n" + ex.getStackTrace());
                    // A launch failure takes the cancelled-consent path, which writes enabled as
                    // false and shows the cancel toast.
                    onActivityResult(1, RESULT_CANCELED, null);
                    prefs.edit().putBoolean("enabled", false).apply();
                  }
                }
              }

              @Override
              public void onCancel(boolean dontAsk) {

              }
            });
            // Dismissal after either button reports a state change so the subclass can refresh.
            dialog.setOnDismissListener(new VpnDismissListener(FirewallActivity.this));
            dialog.show();
        }
      } catch (Throwable ex) {
        // Prepare failed
        Log.e(TAG, ex + "\n" + ex.getStackTrace());
        prefs.edit().putBoolean("enabled", false).apply();
      }
    } else {
      // Disabling stops the service and notifies the subclass at once, without any dialog.
      ServiceSinkhole.stop("switch off", FirewallActivity.this, false);
      onStateChanged();
    }

    return true;
  }

  /**
   * Hook with no behaviour here; called after the VPN is switched off, after consent succeeds and
   * when the consent dialog closes.
   */
  public void onStateChanged() {
  }

  /**
   * Handles request code 1 for VPN consent and 3 for the logcat export target, and ignores 2;
   * other codes go to the superclass. Below API 22 every result goes straight to the superclass.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      super.onActivityResult(requestCode, resultCode, data);
      return;
    }

    Log.i(TAG, "onActivityResult request=" + requestCode
        + " result=" + resultCode + " ok=" + (resultCode == RESULT_OK));
    Util.logExtras(data);

    // Writes to the default preferences directly, the same store as prefs, so enabled mirrors
    // whether consent was granted.
    if (requestCode == 1) {
      // Handle VPN approval
      PreferenceManager.getDefaultSharedPreferences(FirewallActivity.this).edit().putBoolean("enabled", resultCode == RESULT_OK).apply();
      if (resultCode == RESULT_OK) {
        onStateChanged();
        ServiceSinkhole.start("prepared", FirewallActivity.this);
        Toast.makeText(FirewallActivity.this, R.string.msg_on, Toast.LENGTH_LONG).show();

        // Ask to disable battery optimizations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          Intent optimize = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
          // On API 23 and above, the battery prompt appears only when the app is being optimized,
          // the settings screen resolves and nodoze is false; in every other case the chain moves
          // straight to checkDataSaving. When the battery prompt is shown, its dismiss listener
          // does nothing, so the data saving check is not reached in that pass.
          if (Util.batteryOptimizing(FirewallActivity.this) &&
                  getPackageManager().resolveActivity(optimize, 0) != null) {
            final String key = "nodoze";
            boolean nodoze = PreferenceManager.getDefaultSharedPreferences(FirewallActivity.this).getBoolean(key, false);

            if (!nodoze) {

              CheckBoxDialog dialog = showPromptDialog(optimize, key);
              dialog.setOnDismissListener(BatteryOptimizeDismissListener.instance);
              dialog.show();

            } else
              checkDataSaving();
          } else
            checkDataSaving();
        }
      } else if (resultCode == RESULT_CANCELED)
        Toast.makeText(FirewallActivity.this, R.string.msg_vpn_cancelled, Toast.LENGTH_LONG).show();

    } else if (requestCode == 2) {
      // Do nothing

    } else if (requestCode == 3) {
      // Only a successful pick is exported; a cancelled pick is ignored.
      if (resultCode == RESULT_OK) {
        // Export logcat
        Uri data2 = data.getData();
        // When the picker reports a directory, the file name is appended, so a folder URI becomes
        // that URI followed by /logcat.txt.
        if (data.hasExtra("org.openintents.extra.DIR_PATH"))
          data2 = Uri.parse(data2 + "/logcat.txt");
        Log.i(TAG, "Export URI=" + data2);
        Util.sendLogcat(data2, this);
      }
    } else {
      Log.w(TAG, "Unknown activity result request=" + requestCode);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeModel.Companion.resolve(this, null, null);
    prefs = PreferenceManager.getDefaultSharedPreferences(FirewallActivity.this);
    // running is set before anything can show the consent dialog.
    running = true;
    // Keeps the stored switch in line with the platform: if enabled and supported, the service is
    // reloaded; otherwise enabled is forced to false.
    if (isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
      ServiceSinkhole.reload("reload", this, false);
    else
      prefs.edit().putBoolean("enabled", false).apply();
  }

  @Override
  public void onDestroy() {
    // Cleared before the superclass teardown so a still-open consent dialog will not launch the
    // system screen.
    running = false;
    super.onDestroy();
  }

  /**
   * Theme changes need no handling here.
   */
  @Override
  public void onThemeChanged(ThemeModel themeModel) {

  }
}
