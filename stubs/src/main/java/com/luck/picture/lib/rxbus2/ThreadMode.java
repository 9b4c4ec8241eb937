// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.rxbus2.ThreadMode (library not served
// by any registry): where a subscriber method runs.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /** The posting thread. */
    CURRENT_THREAD,
    /** The main thread. */
    MAIN
}
