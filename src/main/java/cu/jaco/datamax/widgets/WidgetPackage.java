/*
 * Builds and pushes a home-screen widget that shows one data package's capacity, usage, remaining
 * allowance, daily rate, expiry and last-update time. onUpdate and onAppWidgetOptionsChanged both
 * pass the widget's size options to buildViews and push the returned RemoteViews through
 * AppWidgetManager. buildViews first makes sure the shared preference and cookie stores exist,
 * then uses the full package layout when cookies are stored and a login-message layout when they
 * are not. onReceive sets showAnimation from the incoming intent before the base class dispatches
 * it, so the flag is already set when an update rebuilds the views.
 */
package cu.jaco.datamax.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import app.data.model.AccountModel;
import app.data.model.DataPackage;
import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;
import app.model.Plan;
import app.prefs.AppSettings;
import app.errors.LicenceChecker;
import app.util.AppHelpersKt;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import kotlin.NoWhenBranchMatchedException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

/**
 * IMPLEMENTATION OF App Widget functionality.
 */
public final class WidgetPackage extends AppWidgetProvider {

   /**
    * Set by buildViews from the shared PreferencesStore instance and then read there for the
    * account's package list.
    */
   public PreferencesStore    miCubacelPrefs;
   /**
    * Reset on every onReceive from the SHOW_ANIMATION extra, and false when the extra is absent or
    * the intent is null. The base onReceive calls onUpdate on this same object, so the flag
    * applies to that update; buildViews uses it to swap the refresh icon for a progress spinner.
    */
   public boolean             showAnimation;

   /**
    * Rebuilds the widget whenever the host reports new size options, passing the new bundle
    * straight to buildViews.
    */
   @Override public void onAppWidgetOptionsChanged(Context context,
                                                   AppWidgetManager appWidgetManager,
                                                   int appWidgetId, Bundle newOptions) {

      // When the manager is null, no views are built and no update is pushed.
      if (appWidgetManager != null) appWidgetManager.updateAppWidget(appWidgetId,
                                                                     buildViews(context, newOptions));
      super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
   }

   /**
    * Returns the views for one widget instance. The bundle holds the host's size options in dp and
    * may be null, in which case width and height stay 0, which hides the center column and the
    * detail rows. A null context raises NullPointerException. As side effects it initialises
    * AppSettings and may create the PreferencesStore and CookieStore singletons.
    */
   public final RemoteViews buildViews(Context context, Bundle bundle) {
      int minWidth = 0, maxHeight = 0;
      Plan plan;
      RemoteViews remoteViews;
      PendingIntent pendingIntent;

      if (context == null) throw null;

      // In portrait, the minimum-width and maximum-height options are used; otherwise the pair
      // switches to maximum width and minimum height, following the platform convention of
      // reporting portrait and landscape sizes through these four options.
      if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ||
            context.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {

         if (bundle != null) {
            minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            maxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
         }

      } else {
         if (bundle != null) {
            minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            maxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
         }
      }

      // AppSettings must be initialised with a context before its widget color, alpha, text color
      // and previous-day snapshot are read below.
      AppSettings.INSTANCE.init(context);

      // Lazily create the shared preferences store
      if (PreferencesStore.instance == null) {
         PreferencesStore store = new PreferencesStore();
         PreferencesStore.instance = store;
         // The preferences file is opened only when the new store has none; the check after it
         // raises IllegalStateException if no file could be obtained.
         if (store.preferences == null) {
            store.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE);
         }
         if (store.preferences == null) throw new IllegalStateException("Can't initialize with null context");
      }
      if (PreferencesStore.instance == null) throw new IllegalStateException("Can't get instance with null context");
      // Cached on the field so the package lookup below reads from the shared instance.
      miCubacelPrefs = PreferencesStore.instance;

      // Lazily create the cookie store
      if (CookieStore.instance == null) {
         CookieStore store = new CookieStore();
         CookieStore.instance = store;
         if (store.preferences == null) {
            // Cookies are kept in a separate preferences file from the main store.
            store.preferences = context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE);
         }
         if (store.preferences == null) throw new IllegalStateException("Can't initialize with null context");
      }
      CookieStore cookieStore = CookieStore.instance;
      if (cookieStore == null) throw new IllegalStateException("Can't get instance with null context");

      GregorianCalendar expDate = LicenceChecker.expiryDate;

      // Stored cookies gate the full widget; without them, the layout with the login message is
      // built instead.
      if (cookieStore.getCookies() != null) {

         remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_package);

         // Text colors
         int textColor;
         // Integer.MIN_VALUE means no custom text color has been chosen, so the white color
         // resource is used.
         if (AppSettings.INSTANCE.getWidgetTextColor() == Integer.MIN_VALUE) {
            textColor = ContextCompat.getColor(context, R.color.white);
         } else {
            textColor = AppSettings.INSTANCE.getWidgetTextColor();
         }

         // The icons are tinted through setColorFilter with the same color as the text, so the
         // icons and labels match.
         remoteViews.setInt(R.id.package_icon, "setColorFilter", textColor);
         remoteViews.setInt(R.id.package_used_icon, "setColorFilter", textColor);
         remoteViews.setInt(R.id.package_left_icon, "setColorFilter", textColor);

         remoteViews.setInt(R.id.icon_exp, "setColorFilter", textColor);
         remoteViews.setInt(R.id.icon_used, "setColorFilter", textColor);
         remoteViews.setInt(R.id.icon_left, "setColorFilter", textColor);

         remoteViews.setInt(R.id.action_update, "setColorFilter", textColor);

         remoteViews.setInt(R.id.package_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_total, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_unit, "setTextColor", textColor);

         remoteViews.setInt(R.id.expire_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.expire_date, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_used_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_used, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_used_unit, "setTextColor", textColor);
         remoteViews.setInt(R.id.diary_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_used_diary, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_used_diary_unit, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_left_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.ammount, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_left_unit, "setTextColor", textColor);
         remoteViews.setInt(R.id.left_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_recommended_detail, "setTextColor", textColor);
         remoteViews.setInt(R.id.package_recommended_unit, "setTextColor", textColor);
         remoteViews.setInt(R.id.last_update_text, "setTextColor", textColor);
         remoteViews.setInt(R.id.last_update_time, "setTextColor", textColor);

         // Plan shown in the widget
         if (miCubacelPrefs.getAccountModel() != null) {
            // The account's package list is sorted in place before the search, so when no package
            // matches the saved choice, the fallback below takes the first package in sorted
            // order.
            ArrayList<DataPackage> plans = miCubacelPrefs.getAccountModel().datos;
            AppHelpersKt.sortPackages(plans);

            plan = null;
            for (DataPackage dataPackage : plans) {
               // position of the package type in the widget picker
               int index;
               // Maps each package type's enum ordinal to its position in the widget's package
               // picker; for example, ordinal 1 maps to position 3 and ordinal 4 to position 1.
               // Any ordinal outside 0 to 5 throws NoWhenBranchMatchedException.
               switch (dataPackage.type.ordinal()) {
                  case 0:
                     index = 0;
                     break;
                  case 1:
                     index = 3;
                     break;
                  case 2:
                     index = 2;
                     break;
                  case 3:
                     index = 4;
                     break;
                  case 4:
                     index = 1;
                     break;
                  case 5:
                     index = 5;
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               // The first package whose picker position equals the saved widgetPackage setting,
               // which defaults to 0, is shown.
               if (index == AppSettings.preferences.getInt("widgetPackage", 0)) {
                  plan = new Plan(dataPackage);
                  break;
               }
            }

            // if widgetPack is not in picker select first package available
            if (plan == null && !plans.isEmpty()) {
               // With an empty list, plan stays null and only the text colors, refresh control and
               // bullet icons are applied to the layout.
               plan = new Plan(plans.get(0));
            }

         } else {
            // Without an account model, there is no plan, and the package figures and size-based
            // visibility keep their layout defaults.
            plan = null;
         }

         // Info
         if (plan != null) {

            // Background & rate color
            String color;

            AppSettings.INSTANCE.init(context);

            if (AppSettings.INSTANCE.getWidgetColor() ==
                  Integer.MIN_VALUE) {
               // Only the RGB part of the color is kept; the alpha comes from the separate
               // percentage setting below.
               color = Integer.toHexString(ContextCompat.getColor(context, R.color.background_working) & 0x00ffffff);
            } else {
               color = Integer.toHexString(AppSettings.INSTANCE.getWidgetColor() & 0x00ffffff);
            }

            // Pads to six hex digits; for example, 0x00ff00 gives "ff00", which becomes "00ff00",
            // so the parsed color keeps its channels in place.
            while (color.length() < 6) {
               color = "0" + color;
            }

            // Converts a 0 to 100 percentage into a 0 to 255 alpha byte; for example, 50 gives 127
            // ("7f"), and 2 gives 5, which is padded to "05". The alpha is then placed in front of
            // the RGB digits to form #AARRGGBB.
            String alpha = Integer.toHexString((int) (((float) AppSettings.INSTANCE.getWidgetAlpha() / 100f) * 255));
            int ca = Color.parseColor('#' + (((alpha.length() == 1) ? "0" : "") + alpha) + color);

            // Fill background
            Drawable drawableBg;

            // The theme-aware getDrawable overload exists from Lollipop on; older releases use the
            // overload without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               drawableBg = context.getResources().getDrawable(R.drawable.rounder, context.getTheme());
            } else {
               drawableBg = context.getResources().getDrawable(R.drawable.rounder);
            }

            // Only these three drawable kinds get the computed fill color; a drawable of any other
            // kind keeps its own colors.
            if (drawableBg instanceof ShapeDrawable) {
               ShapeDrawable background = (ShapeDrawable) drawableBg;
               // cast to 'ShapeDrawable'
               Paint paint = background.getPaint();
               // get a reference to the drawable Paint
               paint.setColor(ca);
               // set the color
            } else if (drawableBg instanceof GradientDrawable) {
               GradientDrawable background = (GradientDrawable) drawableBg;
               background.setColor(ca);
            } else if (drawableBg instanceof ColorDrawable) {
               ColorDrawable background = (ColorDrawable) drawableBg;
               background.setColor(ca);
            }

            // TO 160DPI
            float scaleX = context.getResources().getDisplayMetrics().xdpi;
            float scaleY = context.getResources().getDisplayMetrics().ydpi;
            // Converts the dp size to pixels using the screen's physical dpi on each axis, with
            // 160 dpi as the dp baseline; for example, 250 dp at 320 xdpi gives 500 pixels.
            int newX = (int) (((double) minWidth / 160) * scaleX);
            int newY = (int) (((double) maxHeight / 160) * scaleY);

            // The recolored background is drawn into a bitmap of the computed size, because
            // RemoteViews carries images as bitmaps or resources rather than as Drawable objects.
            remoteViews.setImageViewBitmap(R.id.background, AppHelpersKt.drawableToBitmap(drawableBg, newX, newY));

            // Each figure is converted to a display value and gets its unit from the same raw
            // value with "KB" as the base unit, so the number and the unit label agree. The number
            // is formatted to two decimals in the default locale.
            String pack_ammount = String.format("%.2f", AppHelpersKt.toDisplayValue(plan.getUsed()));
            remoteViews.setTextViewText(R.id.ammount,pack_ammount);

            remoteViews.setTextViewText(R.id.package_left_unit, AppHelpersKt.unitFor(plan.getUsed(), "KB"));

            // recomendado
            double dailyUsage = plan.getDailyUsage();

            String pack_recommended = String.format("%.2f", AppHelpersKt.toDisplayValue(dailyUsage));
            remoteViews.setTextViewText(R.id.package_recommended_detail,pack_recommended);

            remoteViews.setTextViewText(R.id.package_recommended_unit,
                                   AppHelpersKt.unitFor(dailyUsage, "KB"));

            // caracteristicas
            String capacity0 = String.format("%.2f", AppHelpersKt.toDisplayValue(plan.getCapacity()));
            remoteViews.setTextViewText(R.id.package_total, capacity0);
            remoteViews.setTextViewText(R.id.package_unit, AppHelpersKt.unitFor(plan.getCapacity(),
                                                                                                   "KB"));

            // Expiry is shown as the package's own remaining-time value followed by its unit,
            // separated by a space.
            String mExpire_day = String.format("%s %s", plan.dataPackage.timeLeft, plan.dataPackage.timeLeftUnit);
            remoteViews.setTextViewText(R.id.expire_date,mExpire_day );

            // Consumo de datos
            double remainingAllowance = plan.getRemainingAllowance();
            // The remaining allowance, not the used amount, fills the package_used value and unit
            // fields.
            double bestUnit = AppHelpersKt.toDisplayValue(remainingAllowance);
            String allowanceUnit = AppHelpersKt.unitFor(remainingAllowance,
                                                              "KB");

            String remaining = String.format("%.2f", bestUnit);

            remoteViews.setTextViewText(R.id.package_used, remaining);
            remoteViews.setTextViewText(R.id.package_used_unit, allowanceUnit);

            // DIARIO
            Plan prevUsagePlan;
            // The daily rate compares the current plan with the package of the same type in the
            // previous day's snapshot. When there is no snapshot or no matching package, the plan
            // is compared with itself.
            AccountModel prevDayUpdate = AppSettings.INSTANCE.getPrevDayUpdate();

            if (prevDayUpdate != null && prevDayUpdate.datos != null) {
               prevUsagePlan = AppHelpersKt.findPlan(prevDayUpdate.datos, plan.dataPackage.type);
               if (prevUsagePlan == null) prevUsagePlan = plan;
            } else {
               prevUsagePlan = plan;
            }

            // Both rate fields use the same pair of plans; the first call supplies the numeric
            // part and the second supplies the unit text.
            remoteViews.setTextViewText(R.id.package_used_diary,plan.formatRateDecimal(false, prevUsagePlan));
            remoteViews.setTextViewText(R.id.package_used_diary_unit,plan.formatRate(false, prevUsagePlan));

            // Last update
            String last_update;
            SimpleDateFormat timeLastFormat = new SimpleDateFormat("h:mm a", Locale.US); // 5:01 pm
            SimpleDateFormat dateLastFormat = new SimpleDateFormat("d/M h:mm a", Locale.US); // 2/6 5:01 pm
            // An update at most one day old shows only the clock time; an older one also shows the
            // day and month. Locale.US fixes the AM/PM markers regardless of the device language.
            if ((System.currentTimeMillis() - plan.dataPackage.updateTimestamp) <= DateUtils.DAY_IN_MILLIS) {
               last_update = timeLastFormat.format(new Date(plan.dataPackage.updateTimestamp));
            } else {
               last_update = dateLastFormat.format(new Date(plan.dataPackage.updateTimestamp));
            }
            remoteViews.setTextViewText(R.id.last_update_time, last_update);

            // Pending intent to open app
            Context appContext = context.getApplicationContext();
            Intent appIntent = new Intent(appContext, DrawerActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing DrawerActivity forward instead of
            // stacking a new copy on top of it.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is the current time truncated to int, and FLAG_UPDATE_CURRENT makes
            // any matching existing PendingIntent take this intent's extras.
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), appIntent,
                                                      PendingIntent.FLAG_UPDATE_CURRENT);
            GregorianCalendar calendar = LicenceChecker.expiryDate;
            // Tapping anywhere on the background opens the app.
            remoteViews.setOnClickPendingIntent(R.id.background, pendingIntent);

            // Columnas
            if (minWidth <= 240) {
               // Widths of 240 dp or less hide the center column.
               remoteViews.setInt(R.id.center_column, "setVisibility", View.GONE);
            } else {
               remoteViews.setInt(R.id.center_column, "setVisibility", View.VISIBLE);
            }

            // Texto and icons
            if (maxHeight <= 130) {
               // Heights of 130 dp or less hide the expiry, daily-rate and remaining-detail rows
               // together with their icons and labels.
               remoteViews.setInt(R.id.icon_exp, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.expire_text, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.expire_date, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.icon_used, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.diary_text, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.layout_package_diary, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.icon_left, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.left_text, "setVisibility", View.GONE);
               remoteViews.setInt(R.id.layout_package_left_details, "setVisibility", View.GONE);
            } else {
               remoteViews.setInt(R.id.icon_exp, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.expire_text, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.expire_date, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.icon_used, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.diary_text, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.layout_package_diary, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.icon_left, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.left_text, "setVisibility", View.VISIBLE);
               remoteViews.setInt(R.id.layout_package_left_details, "setVisibility", View.VISIBLE);
            }
         }

         // While a refresh is running, the update button is replaced by a spinner and the refresh
         // area's click action is cleared.
         if (showAnimation) {
            remoteViews.setInt(R.id.action_update, "setVisibility", View.GONE);
            remoteViews.setInt(R.id.progress_circular, "setVisibility", View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.layout_refresh, null);
         } else {
            remoteViews.setInt(R.id.action_update, "setVisibility", View.VISIBLE);
            remoteViews.setInt(R.id.progress_circular, "setVisibility", View.GONE);

            // request code 5678 is avoided
            Random generator = new Random();
            // A random request code below 10000 is drawn. If it equals 5678, it is moved off by
            // adding 1 to 100, so the result can exceed 9999 but never stays 5678.
            int num = generator.nextInt(10000);
            while (true) {
               if (num != 5678) break;
               num += generator.nextInt(100) + 1;
            }

            // The broadcast is limited to this app's package and tells the receiver not to show a
            // toast.
            Intent forceIntent = new Intent("cu.jaco.datamax.FORCE_UPDATE_ACTION");
            forceIntent.setPackage(context.getPackageName());
            forceIntent.putExtra("EXTRA_SHOW_TOAST", false);

            // The refresh area sends the force-update broadcast when tapped.
            pendingIntent = PendingIntent.getBroadcast(context, num, forceIntent,
                                                       PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.layout_refresh, pendingIntent);
         }

         // Bullets
         Bitmap bullet;
         // The bullet icons are set as bitmaps made by drawableToBitmap, with 0 passed for both
         // dimensions.
         bullet = AppHelpersKt.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_watch), 0, 0);
         remoteViews.setImageViewBitmap(R.id.icon_exp, bullet);

         bullet = AppHelpersKt.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_checked), 0, 0);
         remoteViews.setImageViewBitmap(R.id.icon_left, bullet);

         bullet = AppHelpersKt.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_time), 0, 0);
         remoteViews.setImageViewBitmap(R.id.icon_used, bullet);

      } else if (cookieStore.getCookies() == null) {

         // Without stored cookies, the fallback layout shows the must-log-in message.
         remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_not_pro);
         remoteViews.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.must_logged));

      } else {

         remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_not_pro);
      }

      return remoteViews;
   }

   @Override public void onReceive(Context context, Intent intent) {

      // Evaluated before super.onReceive so that any onUpdate it dispatches sees the current flag.
      showAnimation = intent != null && intent.getBooleanExtra("SHOW_ANIMATION", false);

      super.onReceive(context, intent);
   }

   @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                                  int[] appWidgetIds) {

      // A null id array raises NullPointerException.
      if (appWidgetIds == null) throw null;

      for (int appWidgetId : appWidgetIds) {
         Bundle options = null;
         // Each widget's stored options supply its size; with a null manager, the options stay
         // null.
         if (appWidgetManager != null) options = appWidgetManager.getAppWidgetOptions(appWidgetId);

         RemoteViews views = buildViews(context, options);

         // A null manager raises NullPointerException only after the first widget's views have
         // been built.
         if (appWidgetManager == null) throw null;

         appWidgetManager.updateAppWidget(appWidgetId, views);
      }
   }
}
