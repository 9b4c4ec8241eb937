// Stand-in for AndroidAutoSize's me.jessyan.autosize.external.ExternalAdaptManager (library not
// served by any registry): design sizes for Activity classes the app cannot change.
package me.jessyan.autosize.external;

import java.util.HashMap;
import java.util.Map;

public class ExternalAdaptManager {

    private final Map<String, ExternalAdaptInfo> mInfos = new HashMap<>();

    public synchronized ExternalAdaptManager addExternalAdaptInfoOfActivity(Class<?> activityClass, ExternalAdaptInfo info) {
        mInfos.put(activityClass.getCanonicalName(), info);
        return this;
    }

    /** The size registered for this class, or null. */
    public synchronized ExternalAdaptInfo getExternalAdaptInfoOfActivity(Class<?> activityClass) {
        return mInfos.get(activityClass.getCanonicalName());
    }
}
