/*
 * Four fixed palettes that ThemeModel matches by primary colour to pick preset dark, sheet and
 * text colours. DARK_BLUE and NIGHT use the same value for primaryDark and sheet, and LIGHT and
 * BLUE share a primaryDark.
 */
package app.model;

import android.graphics.Color;

public enum ThemeStyle {
    DARK_BLUE(Color.rgb(21, 26, 48), Color.rgb(34, 43, 69), Color.rgb(0, 210, 255), Color.rgb(34, 43, 69)),
    NIGHT(Color.rgb(0, 0, 0), Color.rgb(34, 34, 34), Color.rgb(255, 255, 255), Color.rgb(34, 34, 34)),
    LIGHT(Color.rgb(242, 242, 242), Color.rgb(0, 112, 136), Color.rgb(0, 112, 136), Color.rgb(255, 255, 255)),
    BLUE(Color.rgb(0, 135, 165), Color.rgb(0, 112, 136), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255));

    private final int primary;
    private final int primaryDark;
    private final int sheet;
    private final int texts;

    /**
     * Parameters run primary, primaryDark, texts, sheet, unlike the field order, so each
     * constant's third colour is its texts and the fourth its sheet.
     */
    private ThemeStyle(int primary, int primaryDark, int texts, int sheet) {
        this.primary = primary;
        this.primaryDark = primaryDark;
        this.texts = texts;
        this.sheet = sheet;
    }

    public final int getPrimaryColor() {
        return this.primary;
    }

    public final int getPrimaryDarkColor() {
        return this.primaryDark;
    }

    public final int getSheetColor() {
        return this.sheet;
    }

    public final int getTextsColor() {
        return this.texts;
    }
}
