// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt (library not served by
// any registry): marks an Activity (or Fragment) that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
