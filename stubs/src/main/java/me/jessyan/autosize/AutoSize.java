// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSize (library not served by any
// registry): sets the display density of an Activity (and of the Application) so that a design
// width or height in dp fills the screen, or puts the system density back.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    private AutoSize() {
    }

    /** Starts AutoSize in this process (reads the design size, watches Activities) if not yet done. */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }

    /**
     * Makes sizeInDp (a width when isBaseOnWidth, else a height) fill the screen: density becomes
     * screen pixels / sizeInDp, with the font scale kept.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized()) {
            config.init(activity.getApplication());
        }
        DisplayMetrics screen = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(screen);
        int screenSize = isBaseOnWidth ? screen.widthPixels : screen.heightPixels;
        float density = screenSize / sizeInDp;
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        setDensity(activity, config.getApplication(), density, densityDpi, scaledDensity);
    }

    /** Puts the system density met at start back. */
    static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized()) {
            config.init(activity.getApplication());
        }
        setDensity(activity, config.getApplication(), config.getInitDensity(),
                config.getInitDensityDpi(), config.getInitScaledDensity());
    }

    /**
     * Adapts for a screen object (an Activity or a Fragment) shown in activity: CancelAdapt keeps
     * the system density, a registered external size wins over CustomAdapt, and anything else uses
     * the manifest's design width (system density when the manifest declares none).
     */
    static void autoConvertDensityOf(Object target, Activity activity) {
        if (activity == null) {
            return;
        }
        if (target instanceof CancelAdapt) {
            cancelAdapt(activity);
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        ExternalAdaptInfo info = config.getExternalAdaptManager().getExternalAdaptInfoOfActivity(target.getClass());
        if (info != null) {
            autoConvertDensity(activity, info.getSizeInDp(), info.isBaseOnWidth());
        } else if (target instanceof CustomAdapt) {
            CustomAdapt custom = (CustomAdapt) target;
            float size = custom.getSizeInDp();
            if (size <= 0) {
                size = custom.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
            }
            if (size > 0) {
                autoConvertDensity(activity, size, custom.isBaseOnWidth());
            } else {
                cancelAdapt(activity);
            }
        } else if (config.getDesignWidthInDp() > 0) {
            autoConvertDensity(activity, config.getDesignWidthInDp(), true);
        } else {
            cancelAdapt(activity);
        }
    }

    private static void setDensity(Activity activity, Application application, float density, int densityDpi, float scaledDensity) {
        apply(activity.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        if (application != null) {
            apply(application.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, int densityDpi, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }
}
