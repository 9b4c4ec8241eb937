// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (library not served by any
// registry): holds the design size (manifest meta-data design_width_in_dp / design_height_in_dp),
// the system density met at start, the external sizes, and adapts every Activity (and, with
// setCustomFragment(true), every androidx Fragment) as it is created or started.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";

    private static volatile AutoSizeConfig sInstance;

    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();
    private Application mApplication;
    private boolean mCustomFragment;
    private int mDesignWidthInDp;
    private int mDesignHeightInDp;
    private float mInitDensity;
    private int mInitDensityDpi;
    /**
     * Only the system density, densityDpi and scaledDensity met at start are recorded here; the
     * library's AutoSizeConfig also keeps the screen width and height that its density conversion
     * divides by, and settings such as setBaseOnWidth, none of which this stub has.
     */
    private float mInitScaledDensity;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /** Also adapts androidx Fragments (CustomAdapt / CancelAdapt ones) when they are created. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        mCustomFragment = customFragment;
        return this;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }

    synchronized void init(final Application application) {
        if (mApplication != null) {
            return;
        }
        mApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        mInitDensity = metrics.density;
        mInitDensityDpi = metrics.densityDpi;
        mInitScaledDensity = metrics.scaledDensity;
        readDesignSize(application);
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                // A new font scale changes the system's scaled density.
                if (newConfig.fontScale > 0) {
                    mInitScaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                if (mCustomFragment && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
                                    AutoSize.autoConvertDensityOf(f, f.getActivity());
                                }
                            }, true);
                }
                AutoSize.autoConvertDensityOf(activity, activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The density is shared, so it is set again whenever an Activity comes back.
                AutoSize.autoConvertDensityOf(activity, activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private void readDesignSize(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                mDesignWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
                mDesignHeightInDp = info.metaData.getInt(KEY_DESIGN_HEIGHT_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            mDesignWidthInDp = 0;
            mDesignHeightInDp = 0;
        }
    }

    boolean isInitialized() {
        return mApplication != null;
    }

    Application getApplication() {
        return mApplication;
    }

    /** Design width in dp from the manifest, 0 if none is declared. */
    int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    /** Design height in dp from the manifest, 0 if none is declared. */
    int getDesignHeightInDp() {
        return mDesignHeightInDp;
    }

    float getInitDensity() {
        return mInitDensity;
    }

    int getInitDensityDpi() {
        return mInitDensityDpi;
    }

    float getInitScaledDensity() {
        return mInitScaledDensity;
    }
}
