/*
 * Holds a primary and a texts colour as packed ARGB ints, serialized by Gson under those names,
 * and derives the other UI colours from them. Companion.resolve builds the model from the theme
 * position in AppSettings, the system night mode or colours the caller gives. Most derived getters
 * first compare primary with the ThemeStyle presets and use a preset's stored colour on a match;
 * otherwise they compute one through darken or channel arithmetic.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import app.prefs.AppSettings;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeModel {
    public static final Companion Companion = new Companion(null);
    @SerializedName("primary")
    public final int primary;
    @SerializedName("texts")
    public final int texts;

    /**
     * Holds the resolve logic; the static resolve overloads forward here.
     */
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Ignores primary, texts and mask and resolves with two nulls, so position 4 falls back to
         * the saved theme.
         */
        public static ThemeModel resolveDefault(Companion companion, Context context, Integer primary, Integer texts, int mask) {
            int primaryMask = mask & 2;
            int textsMask = mask & 4;
            return companion.resolve(context, null, null);
        }

        /**
         * Theme position 1 gives BLUE, 2 DARK_BLUE, 3 NIGHT, and 4 the given colours when both are
         * non-null, else the saved theme; any other position follows the system: the saved theme
         * without a context, otherwise DARK_BLUE in night mode and BLUE in day mode.
         */
        public final ThemeModel resolve(Context context, Integer primary, Integer texts) {
            AppSettings appSettings = AppSettings.INSTANCE;
            int position = appSettings.getThemeSettingsPosition();
            boolean nightMode = true;
            if (position == 1) {
                return new ThemeModel(0, 0, 3);
            }
            if (position == 2) {
                ThemeStyle themeStyle = ThemeStyle.DARK_BLUE;
                return new ThemeModel(themeStyle.getPrimaryColor(), themeStyle.getTextsColor());
            } else if (position == 3) {
                ThemeStyle themeStyle2 = ThemeStyle.NIGHT;
                return new ThemeModel(themeStyle2.getPrimaryColor(), themeStyle2.getTextsColor());
            } else if (position != 4) {
                if (context == null) {
                    return appSettings.getTheme();
                }
                Resources resources = context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                // uiMode masked with 48 keeps the night-mode bits, and 32 is the night-yes value.
                if ((resources.getConfiguration().uiMode & 48) != 32) {
                    nightMode = false;
                }
                if (nightMode) {
                    ThemeStyle themeStyle3 = ThemeStyle.DARK_BLUE;
                    return new ThemeModel(themeStyle3.getPrimaryColor(), themeStyle3.getTextsColor());
                }
                return new ThemeModel(0, 0, 3);
            } else if (primary == null || texts == null) {
                return appSettings.getTheme();
            } else {
                return new ThemeModel(primary.intValue(), texts.intValue());
            }
        }
    }

    public static ThemeModel resolve(Context context, Integer primary, Integer texts) {
        return Companion.resolve(context, primary, texts);
    }

    public static ThemeModel resolve(Context context) {
        return Companion.resolve(context, null, null);
    }

    /**
     * Defaults to the BLUE preset through mask 3.
     */
    public ThemeModel() {
        this(0, 0, 3);
    }

    /**
     * Only an HSV value under 0.25 is lowered by i2 percentage points; any other value is raised:
     * with i2 15, 0.2 drops to 0.05 while 0.5 rises to 0.65. Hue and saturation are kept, and the
     * result is floored at 0.
     */
    public final int darken(int i, int i2) {
        float[] hsv = new float[3];
        Color.colorToHSV(i, hsv);
        float f = hsv[2];
        f = f - (f < 0.25f ? ((float) i2) / 100.0f : -(((float) i2) / 100.0f));
        if (f < 0.0f) {
            f = 0.0f;
        }
        hsv[2] = f;
        return Color.HSVToColor(hsv);
    }

    public final int getContrastColor() {
        // A primary with luminance above 0.06 starts from its RGB inverse; darker primaries get a
        // fixed colour.
        if (androidx.core.graphics.ColorUtils.calculateLuminance(this.primary) > 0.06d) {
            int rgb = Color.rgb(255 - Color.red(this.primary), 255 - Color.green(this.primary), 255 - Color.blue(this.primary));
            // When the inverse contrasts 1.5 or less with texts, blends half of texts with primary
            // and inverts that; e.g. a texts red of 255 and a primary red of 0 give (int)127.5 =
            // 127, then 127 / 2 = 63, inverted to 192.
            if (androidx.core.graphics.ColorUtils.calculateContrast(rgb, this.texts) <= 1.5d) {
                rgb = Color.rgb((int) (Color.red(this.texts) * 0.5d + Color.red(this.primary)) / 2, (int) (Color.green(this.texts) * 0.5d + Color.green(this.primary)) / 2, (int) (Color.blue(this.texts) * 0.5d + Color.blue(this.primary)) / 2);
                rgb = Color.rgb(255 - Color.red(rgb), 255 - Color.green(rgb), 255 - Color.blue(rgb));
            }
            return rgb;
        }
        return Color.argb(255, 47, 158, 224);
    }

    /**
     * On the LIGHT preset, returns primary; every other theme uses texts.
     */
    public final int getHeaderTextColor() {
        if (this.primary == ThemeStyle.LIGHT.getPrimaryColor()) {
            return this.primary;
        }
        return this.texts;
    }

    /**
     * Preset primaries map to their stored dark colour; any other primary goes through darken with
     * 15.
     */
    public final int getPrimaryDarkColor() {
        int i = this.primary;
        ThemeStyle themeStyle = ThemeStyle.DARK_BLUE;
        if (i == themeStyle.getPrimaryColor()) {
            return themeStyle.getPrimaryDarkColor();
        }
        ThemeStyle themeStyle2 = ThemeStyle.LIGHT;
        if (i == themeStyle2.getPrimaryColor()) {
            return themeStyle2.getPrimaryDarkColor();
        }
        ThemeStyle themeStyle3 = ThemeStyle.NIGHT;
        if (i == themeStyle3.getPrimaryColor()) {
            return themeStyle3.getPrimaryDarkColor();
        }
        themeStyle = ThemeStyle.BLUE;
        return i == themeStyle.getPrimaryColor() ? themeStyle.getPrimaryDarkColor() : darken(this.primary, 15);
    }

    /**
     * Makes the same choice as getHeaderTextColor, with alpha 153, which is 60 percent of 255.
     */
    public final int getSecondaryTextColor() {
        return this.primary == ThemeStyle.LIGHT.getPrimaryColor() ? Color.argb((int) 153.0, Color.red(this.primary), Color.green(this.primary), Color.blue(this.primary)) : Color.argb((int) 153.0, Color.red(this.texts), Color.green(this.texts), Color.blue(this.texts));
    }

    /**
     * Presets are matched by primary; a custom primary reuses getPrimaryDarkColor, which then
     * darkens it.
     */
    public final int getSheetColor() {
        int i = this.primary;
        ThemeStyle themeStyle = ThemeStyle.DARK_BLUE;
        if (i == themeStyle.getPrimaryColor()) {
            return themeStyle.getSheetColor();
        }
        ThemeStyle themeStyle2 = ThemeStyle.LIGHT;
        if (i == themeStyle2.getPrimaryColor()) {
            return themeStyle2.getSheetColor();
        }
        ThemeStyle themeStyle3 = ThemeStyle.NIGHT;
        if (i == themeStyle3.getPrimaryColor()) {
            return themeStyle3.getSheetColor();
        }
        themeStyle = ThemeStyle.BLUE;
        return i == themeStyle.getPrimaryColor() ? themeStyle.getSheetColor() : getPrimaryDarkColor();
    }

    /**
     * Only the BLUE preset's primary is returned; all other themes, LIGHT included, use texts.
     */
    public final int getToolbarColor() {
        int i = this.primary;
        ThemeStyle themeStyle;
        if (i == ThemeStyle.BLUE.getPrimaryColor()) {
            themeStyle = ThemeStyle.BLUE;
            i = themeStyle.getPrimaryColor();
        } else {
            i = this.texts;
        }
        return i;
    }

    /**
     * 255 * 0.25 truncates to alpha 63; getTranslucentTexts below uses 255 * 0.6 for 153.
     */
    public final int getTranslucentPrimary() {
        return Color.argb((int) (255.0f * 0.25f), Color.red(this.primary), Color.green(this.primary), Color.blue(this.primary));
    }

    public final int getTranslucentTexts() {
        return Color.argb((int) (255.0f * 0.6f), Color.red(this.texts), Color.green(this.texts), Color.blue(this.texts));
    }

    public ThemeModel(int i, int i2) {
        this.primary = i;
        this.texts = i2;
    }

    // Bits 1 and 2 of mask replace primary and texts with the BLUE style's colors
    public ThemeModel(int primary, int texts, int mask) {
        this((mask & 1) != 0 ? ThemeStyle.BLUE.getPrimaryColor() : primary, (mask & 2) != 0 ? ThemeStyle.BLUE.getTextsColor() : texts);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ThemeModel) {
                ThemeModel themeModel = (ThemeModel) obj;
                if (this.primary == themeModel.primary && this.texts == themeModel.texts) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Int overflow wraps silently, which keeps hashCode consistent with equals over the two
        // colours.
        return (this.primary * 31) + this.texts;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ThemeModel(primary=");
        builder.append(this.primary);
        builder.append(", texts=");
        builder.append(this.texts);
        builder.append(")");
        return builder.toString();
    }
}
