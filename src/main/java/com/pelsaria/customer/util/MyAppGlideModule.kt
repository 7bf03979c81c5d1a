package com.pelsaria.customer.util

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module, behind GlideApp. No annotation processor runs in this build, so the
 * code it would generate is committed by hand: GlideApp, GlideRequests and GlideRequest here, and
 * com.bumptech.glide.GeneratedAppGlideModuleImpl with GeneratedRequestManagerFactory, which Glide
 * looks up by name.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule() {
    /**
     * No library modules are declared in manifests, so Glide need not scan for them.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
