/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): PictureConfig, the picker's request
 * code and selection modes, and the codes of the events its screens post on the RxBus. Written from
 * the app's callers.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Request code of the picker's result (onActivityResult). */
    public static final int CHOOSE_REQUEST = 188;

    /** The preview's confirmed selection, and a change of the selection in it. */
    public static final int PREVIEW_DATA_FLAG = 2771;
    public static final int UPDATE_FLAG = 2774;
    /** The picker's result when it stays open (isFinishAfterCompress false). */
    public static final int RESULT_DATA_FLAG = 3;

    private PictureConfig() {
    }
}
