/*
 * Exposes a shared CountProvider whose getMinCount and getMaxCount both return fully transparent
 * black and whose getDefaultCount returns opaque white, parsed on every call. The static field is
 * public and can be reassigned.
 */
package app.account;

import android.graphics.Color;

public final class ThemeColors {
    public static  CountProvider colors;

    static {
        colors = new CountProvider() {

            @Override
            public final int getMinCount() {
                return Color.parseColor("#00000000");
            }

            @Override
            public final int getMaxCount() {
                return Color.parseColor("#00000000");
            }

            @Override
            public final int getDefaultCount() {
                return Color.parseColor("#ffffff");
            }
        };
    }
 }
