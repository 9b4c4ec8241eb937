/*
 * Contract for an app to record and query whether dex merging is done, with a post-merge creation
 * hook.
 */
package com.pingan.education.core;

public interface MultiDexApp {

    void onCreateAfterDexMerged();

    void setDexMerged();

    boolean isDexMerged();
}
