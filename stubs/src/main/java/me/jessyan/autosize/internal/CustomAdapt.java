// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt (library not served by
// any registry): an Activity (or Fragment) that chooses its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** true: the design size is a width; false: it is a height. */
    boolean isBaseOnWidth();

    /** The design width or height in dp that fills the screen. */
    float getSizeInDp();
}
