/*
 * Renders a home-screen widget that summarizes up to three data packages from the stored account.
 * For each package it shows a short name, the used amount with its unit, and a rate figure
 * compared against the previous day's saved account. buildViews does all the work and is called
 * for every widget id from onUpdate, and from onAppWidgetOptionsChanged with the new size. It
 * lazily sets up the shared preference and cookie stores, picks a layout by whether cookies exist,
 * tints text and icons, paints the background, and hides columns and rows to fit the size.
 * onReceive stores the refresh-running flag in showAnimation before the base class dispatches, so
 * views built in that broadcast show a spinner instead of the refresh button.
 */
package cu.jaco.datamax.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import cu.jaco.datamax.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implementation of App Widget functionality.
 */
public final class WidgetAllPackage extends AppWidgetProvider {

    /**
     * Shared preference store, assigned on every buildViews call before the account model is read
     * from it.
     */
    public PreferencesStore prefs;

    /**
     * Set by onReceive from the SHOW_ANIMATION extra; while true, buildViews shows the progress
     * spinner and removes the refresh click handler.
     */
    public boolean showAnimation;

    /**
     * Returns a fresh RemoteViews for one widget. A null options bundle makes width and height 0,
     * which selects the narrowest and shortest layout (one column, no detail rows).
     */
    public final RemoteViews buildViews(Context context, Bundle options) {

        String packageName = context.getPackageName();
        RemoteViews views;
        int width, height;
        Resources res = context.getResources();
        // Width and height are dp values from the options bundle. In portrait the min width and
        // max height are used; outside portrait the inner check chooses between max width with min
        // height and the portrait pair.
        if (res.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            Resources res1 = context.getResources();
            if (res1.getConfiguration().orientation != 9) {
                width = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) : 0;
                height = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) : 0;
            } else {
                width = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) : 0;
                height = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) : 0;
            }
        } else {
            width = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) : 0;
            height = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) : 0;
        }
        // AppSettings must be initialized before its widget color, alpha and previous-day getters
        // are read below.
        AppSettings.INSTANCE.init(context);
        // Lazily create the shared preference stores
        if (PreferencesStore.instance == null) {
            PreferencesStore newStore = new PreferencesStore();
            PreferencesStore.instance = newStore;
            if (newStore.preferences == null) {
                newStore.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE);
            }
            if (newStore.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }
        // Re-read after the lazy creation so a store created by an earlier call is reused; prefs
        // is then the source of the account model.
        PreferencesStore store = PreferencesStore.instance;
        if (store == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        prefs = store;
        if (CookieStore.instance == null) {
            CookieStore newCookieStore = new CookieStore();
            CookieStore.instance = newCookieStore;
            if (newCookieStore.preferences == null) {
                newCookieStore.preferences = context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE);
            }
            if (newCookieStore.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }
        // Only whether getCookies() returns null matters here; it selects between the package
        // layout and the must-log-in layout.
        CookieStore cookieStore = CookieStore.instance;
        if (cookieStore == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        GregorianCalendar calendar = LicenceChecker.expiryDate;
        if (cookieStore.getCookies() != null) {
            // Logged-in branch: every text and icon in the package layout is tinted with one color
            // before any content is filled in.
            views = new RemoteViews(packageName, R.layout.widget_all_package);
            //Colors
            int color;
            // Integer.MIN_VALUE marks "no custom text color chosen", so the white resource color
            // is used instead.
            if (AppSettings.INSTANCE.getWidgetTextColor() == Integer.MIN_VALUE) {
                color = ContextCompat.getColor(context, R.color.white);
            } else {
                color = AppSettings.INSTANCE.getWidgetTextColor();
            }
            views.setInt(R.id.package_left_icon_1, "setColorFilter", color);
            views.setInt(R.id.package_left_icon_2, "setColorFilter", color);
            views.setInt(R.id.package_left_icon_3, "setColorFilter", color);
            views.setInt(R.id.icon_left_1, "setColorFilter", color);
            views.setInt(R.id.icon_left_2, "setColorFilter", color);
            views.setInt(R.id.icon_left_3, "setColorFilter", color);
            views.setInt(R.id.package_left_1, "setTextColor", color);
            views.setInt(R.id.package_left_2, "setTextColor", color);
            views.setInt(R.id.package_left_3, "setTextColor", color);
            views.setInt(R.id.package_left_text_1, "setTextColor", color);
            views.setInt(R.id.package_left_text_2, "setTextColor", color);
            views.setInt(R.id.package_left_text_3, "setTextColor", color);
            views.setInt(R.id.package_left_unit_1, "setTextColor", color);
            views.setInt(R.id.package_left_unit_2, "setTextColor", color);
            views.setInt(R.id.package_left_unit_3, "setTextColor", color);
            views.setInt(R.id.left_text_1, "setTextColor", color);
            views.setInt(R.id.left_text_2, "setTextColor", color);
            views.setInt(R.id.left_text_3, "setTextColor", color);
            views.setInt(R.id.package_recommended_detail_1, "setTextColor", color);
            views.setInt(R.id.package_recommended_detail_2, "setTextColor", color);
            views.setInt(R.id.package_recommended_detail_3, "setTextColor", color);
            views.setInt(R.id.package_recommended_unit_1, "setTextColor", color);
            views.setInt(R.id.package_recommended_unit_2, "setTextColor", color);
            views.setInt(R.id.package_recommended_unit_3, "setTextColor", color);
            views.setInt(R.id.last_update_text, "setTextColor", color);
            views.setInt(R.id.last_update_time, "setTextColor", color);
            views.setInt(R.id.action_update, "setColorFilter", color);
            AppSettings.INSTANCE.init(context);
            //General
            List<Plan> plans = null;
            // Plans are built in the order sortPackages leaves the account's packages, so index 0
            // is the first sorted package and also supplies the last-update time. An empty list is
            // turned into null so the whole package block is skipped.
            if (prefs.getAccountModel() != null) {
                plans = new ArrayList<>();
                ArrayList<DataPackage> dataPackages = prefs.getAccountModel().datos;
                AppHelpersKt.sortPackages(dataPackages);
                for (DataPackage pack : dataPackages) {
                    plans.add(new Plan(pack));
                }
                if (plans.isEmpty()) plans = null;
            }
            if (plans != null && !plans.isEmpty()) {
                String wColor;
                if (AppSettings.INSTANCE.getWidgetColor() == Integer.MIN_VALUE) {
                    wColor = Integer.toHexString(ContextCompat.getColor(context, R.color.background_working) & 0x00ffffff);
                } else {
                    wColor = Integer.toHexString(AppSettings.INSTANCE.getWidgetColor() & 0x00ffffff);
                }
                for (; wColor.length() < 6; wColor = "0" + wColor) ;
                // Widget alpha is read as a percentage and scaled to 0..255, truncating: 50 gives
                // 127.5, so 127 and "7f", giving "#7f0000ff". 5 gives 12, so "c", padded to "0c".
                String opacity = Integer.toHexString((int) (AppSettings.INSTANCE.getWidgetAlpha() / 100f * 255));
                wColor = "#" + (opacity.length() == 1 ? "0" + opacity : opacity) + wColor;
                int wAlpha = Color.parseColor(wColor);
                Drawable background;
                // The themed getDrawable overload exists only from API 21; older devices use the
                // unthemed call.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    background = context.getResources().getDrawable(R.drawable.rounder, context.getTheme());
                } else {
                    background = context.getResources().getDrawable(R.drawable.rounder);
                }
                // The background is recolored according to its drawable type; a drawable of any
                // other type keeps its own color.
                if (background instanceof ShapeDrawable) {
                    Paint paint;
                    paint = ((ShapeDrawable) background).getPaint();
                    paint.setColor(wAlpha);
                } else if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(wAlpha);
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable) background).setColor(wAlpha);
                }
                Resources resources = context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // Converts dp to pixels as dp / 160 * dpi, using the physical xdpi and ydpi. For
                // example, 250 dp at 320 xdpi gives 500 px wide. A zero size from missing options
                // gives a 0 px bitmap request.
                int bitmapWidth = (int) ((double) width / (double) 160 * displayMetrics.xdpi);
                int bitmapHeight = (int) ((double) height / (double) 160 * displayMetrics.ydpi);
                Bitmap card = AppHelpersKt.drawableToBitmap(background, bitmapWidth, bitmapHeight);
                views.setImageViewBitmap(R.id.background, card);
                //Packages
                //Plan 1
                views.setTextViewText(R.id.package_left_text_1, AppHelpersKt.getShortPackageName(context, plans.get(0).dataPackage.type));
                // The number and its unit label both come from the same getUsed() value, through
                // toDisplayValue and unitFor with "KB" as the base. String.format uses the default
                // locale, so the decimal separator follows the device.
                views.setTextViewText(R.id.package_left_1, String.format("%.2f", AppHelpersKt.toDisplayValue(plans.get(0).getUsed())));
                views.setTextViewText(R.id.package_left_unit_1, AppHelpersKt.unitFor(plans.get(0).getUsed(), "KB"));
                // The rate is compared against the same package type in the previous day's saved
                // account. When there is no saved model, no package list, or no match, the plan is
                // compared with itself.
                AccountModel yesterdayModel = AppSettings.INSTANCE.getPrevDayUpdate();
                Plan prevPlan;
                if (yesterdayModel == null
                        || yesterdayModel.datos == null
                        || (prevPlan = AppHelpersKt.findPlan(yesterdayModel.datos, plans.get(0).dataPackage.type)) == null) {
                    prevPlan = plans.get(0);
                }
                views.setTextViewText(R.id.package_recommended_detail_1, plans.get(0).formatRateDecimal(false, prevPlan));
                views.setTextViewText(R.id.package_recommended_unit_1, plans.get(0).formatRate(false, prevPlan));
                //Plan 2
                if (plans.size() >= 2) {
                    views.setTextViewText(R.id.package_left_text_2, AppHelpersKt.getShortPackageName(context, plans.get(1).dataPackage.type));
                    views.setTextViewText(R.id.package_left_2, String.format("%.2f", AppHelpersKt.toDisplayValue(plans.get(1).getUsed())));
                    views.setTextViewText(R.id.package_left_unit_2, AppHelpersKt.unitFor(plans.get(1).getUsed(), "KB"));
                    yesterdayModel = AppSettings.INSTANCE.getPrevDayUpdate();
                    if (yesterdayModel == null
                            || yesterdayModel.datos == null
                            || (prevPlan = AppHelpersKt.findPlan(yesterdayModel.datos, plans.get(1).dataPackage.type)) == null) {
                        prevPlan = plans.get(1);
                    }
                    views.setTextViewText(R.id.package_recommended_detail_2, plans.get(1).formatRateDecimal(false, prevPlan));
                    views.setTextViewText(R.id.package_recommended_unit_2, plans.get(1).formatRate(false, prevPlan));
                }
                //Plan 3
                if (plans.size() >= 3) {
                    views.setTextViewText(R.id.package_left_text_3, AppHelpersKt.getShortPackageName(context, plans.get(2).dataPackage.type));
                    views.setTextViewText(R.id.package_left_3, String.format("%.2f", AppHelpersKt.toDisplayValue(plans.get(2).getUsed())));
                    views.setTextViewText(R.id.package_left_unit_3, AppHelpersKt.unitFor(plans.get(2).getUsed(), "KB"));
                    yesterdayModel = AppSettings.INSTANCE.getPrevDayUpdate();
                    if (yesterdayModel == null
                            || yesterdayModel.datos == null
                            || (prevPlan = AppHelpersKt.findPlan(yesterdayModel.datos, plans.get(2).dataPackage.type)) == null) {
                        prevPlan = plans.get(2);
                    }
                    views.setTextViewText(R.id.package_recommended_detail_3, plans.get(2).formatRateDecimal(false, prevPlan));
                    views.setTextViewText(R.id.package_recommended_unit_3, plans.get(2).formatRate(false, prevPlan));
                }
                //Last update
                SimpleDateFormat dateFormat = new SimpleDateFormat("d/M h:mm a", Locale.US);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("h:mm a", Locale.US);
                // A package updated within the last 86,400,000 ms (24 h) shows only the time, such
                // as "3:05 PM"; older updates also show day/month, such as "7/4 3:05 PM".
                String time = System.currentTimeMillis() - plans.get(0).dataPackage.updateTimestamp <= 24 * 60 * 60 * 1000 ?
                        dateFormat2.format(plans.get(0).dataPackage.updateTimestamp)
                        :
                        dateFormat.format(plans.get(0).dataPackage.updateTimestamp);
                views.setTextViewText(R.id.last_update_time, time);
                Context appContext = context.getApplicationContext();
                Intent onClickIntent = new Intent(appContext, cu.jaco.datamax.DrawerActivity.class);
                onClickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The request code is the current time truncated to int, so pending intents from
                // successive builds get different codes. The tap on the background opens
                // DrawerActivity.
                PendingIntent onClickPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                GregorianCalendar clickCalendar = LicenceChecker.expiryDate;
                views.setOnClickPendingIntent(R.id.background, onClickPendingIntent);
                // Width sets the column count: up to 130 dp keeps column 1 only, up to 240 dp
                // keeps columns 1–2, and wider shows all three.
                if (width <= 130) {
                    hideColumns(views, 2);
                } else if (width <= 240) {
                    hideColumns(views, 1);
                } else {
                    views.setInt(R.id.column_3, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.column_2, "setVisibility", View.VISIBLE);
                }
                // Runs after the width check so that too few plans can hide columns the width
                // allowed. It never reveals any, so with a 200 dp width and three plans only two
                // columns show.
                if (plans.size() < 2) {
                    hideColumns(views, 2);
                } else if (plans.size() < 3) {
                    hideColumns(views, 1);
                }
                // Widgets up to 130 dp tall drop the icon, text and detail row under each package,
                // leaving the name, amount and rate.
                if (height <= 130) {
                    views.setInt(R.id.icon_left_1, "setVisibility", View.GONE);
                    views.setInt(R.id.left_text_1, "setVisibility", View.GONE);
                    views.setInt(R.id.layout_package_left_details_1, "setVisibility", View.GONE);
                    views.setInt(R.id.icon_left_2, "setVisibility", View.GONE);
                    views.setInt(R.id.left_text_2, "setVisibility", View.GONE);
                    views.setInt(R.id.layout_package_left_details_2, "setVisibility", View.GONE);
                    views.setInt(R.id.icon_left_3, "setVisibility", View.GONE);
                    views.setInt(R.id.left_text_3, "setVisibility", View.GONE);
                    views.setInt(R.id.layout_package_left_details_3, "setVisibility", View.GONE);
                } else {
                    views.setInt(R.id.icon_left_1, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.left_text_1, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.layout_package_left_details_1, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.icon_left_2, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.left_text_2, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.layout_package_left_details_2, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.icon_left_3, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.left_text_3, "setVisibility", View.VISIBLE);
                    views.setInt(R.id.layout_package_left_details_3, "setVisibility", View.VISIBLE);
                }
            }
            //Work
            if (showAnimation) {
                views.setInt(R.id.action_update, "setVisibility", View.GONE);
                views.setInt(R.id.progress_circular, "setVisibility", View.VISIBLE);
                views.setOnClickPendingIntent(R.id.layout_refresh, null);
            } else {
                views.setInt(R.id.action_update, "setVisibility", View.VISIBLE);
                views.setInt(R.id.progress_circular, "setVisibility", View.GONE);
                // Random request code in 0..9999 for the refresh broadcast. When the draw equals
                // one specific value, it is raised by 1 to 100.
                Random rand = new Random();
                int id = rand.nextInt(10000);
                if (id == 5678) {
                    id += rand.nextInt(100) + 1;
                }
                // The refresh broadcast is limited to this app's package, and EXTRA_SHOW_TOAST
                // false marks it as widget-triggered with no toast.
                Intent intent = new Intent("cu.jaco.datamax.FORCE_UPDATE_ACTION");
                intent.setPackage(context.getPackageName());
                intent.putExtra("EXTRA_SHOW_TOAST", false);
                PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.layout_refresh, pIntent);
            }
            // All three time icons are set as bitmaps from the same drawable, each passed to
            // drawableToBitmap with zero sizes.
            views.setImageViewBitmap(R.id.icon_left_1, AppHelpersKt.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_time), 0, 0));
            views.setImageViewBitmap(R.id.icon_left_2, AppHelpersKt.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_time), 0, 0));
            views.setImageViewBitmap(R.id.icon_left_3, AppHelpersKt.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_time), 0, 0));
        } else if (cookieStore.getCookies() == null) {
            views = new RemoteViews(packageName, R.layout.widget_not_pro);
            views.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.must_logged));
        } else {
            views = new RemoteViews(packageName, R.layout.widget_not_pro);
        }
        return views;
    }

    /**
     * Always hides column 3; colCount 2 also hides column 2, and any other value hides column 3
     * alone. Column 1 is never hidden here.
     */
    public final void hideColumns(RemoteViews views, int colCount) {
        views.setInt(R.id.column_3, "setVisibility", View.GONE);
        if (colCount == 2) views.setInt(R.id.column_2, "setVisibility", View.GONE);
    }

    /**
     * Rebuilds with the new options so the column and row thresholds follow a resize.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        if (appWidgetManager != null)
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, newOptions));
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before super.onReceive, which dispatches to onUpdate during this broadcast; a
        // missing intent or extra counts as false.
        showAnimation = intent != null && intent.getBooleanExtra("SHOW_ANIMATION", false);

        super.onReceive(context, intent);
    }

    /**
     * Options are read for each widget id so each instance is laid out for its own size.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Construct the RemoteViews object
            Bundle options = appWidgetManager != null ? appWidgetManager.getAppWidgetOptions(appWidgetId) : null;
            RemoteViews views = buildViews(context, options);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
