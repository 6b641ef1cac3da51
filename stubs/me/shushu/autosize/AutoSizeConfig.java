// Stand-in for the screen-adaptation library's AutoSizeConfig (a private fork, not served here). It keeps
// a design width in dp for the orientation given at init (360 dp for portrait 1001, 640 dp for landscape
// 1002) and sets the display density so that the screen's current width is that many dp.
package me.shushu.autosize;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class AutoSizeConfig {
    private static final AutoSizeConfig instance = new AutoSizeConfig();

    private Application application;
    private int designWidthDp;
    private boolean log;
    private boolean useDeviceSize;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    /** Picks the design width for the orientation and adapts the application's resources. */
    public AutoSizeConfig init(Application application, int screenOrientation) {
        this.application = application;
        designWidthDp = screenOrientation == 1001 ? 360 : 640;
        if (log) Log.d("AutoSize", "design width " + designWidthDp + " dp");
        AutoSizeCompat.autoConvertDensityOfGlobal(application.getResources());
        return this;
    }

    /** true: measure the whole display; false: only the area the app gets. */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    /** The density that makes the screen's width designWidthDp, or 0 before init. */
    float density(DisplayMetrics metrics) {
        if (designWidthDp == 0) return 0;
        int width = metrics.widthPixels;
        if (useDeviceSize) {
            DisplayMetrics real = new DisplayMetrics();
            ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
            width = real.widthPixels;
        }
        return width / (float) designWidthDp;
    }
}
