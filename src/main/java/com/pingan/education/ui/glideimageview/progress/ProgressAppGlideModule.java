package com.pingan.education.ui.glideimageview.progress;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp (and GlideRequests,
 * GlideRequest, GlideOptions) in this package from it; the app loads images through GlideApp.
 */
@GlideModule
public final class ProgressAppGlideModule extends AppGlideModule {

    /**
     * No Glide 3 modules are declared in the manifest, so it is not scanned.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
