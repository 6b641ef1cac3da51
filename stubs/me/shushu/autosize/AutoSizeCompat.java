// Stand-in for the screen-adaptation library's AutoSizeCompat (a private fork, not served here).
package me.shushu.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {
    /** Sets the density of these resources to the one AutoSizeConfig asks for; keeps the font scale. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = AutoSizeConfig.getInstance().density(metrics);
        if (density == 0) return;
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
