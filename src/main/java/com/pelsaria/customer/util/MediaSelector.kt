package com.pelsaria.customer.util

import android.net.Uri

/**
 * Receives what the user picked or captured through MediaSelectHelper, one call per item. A
 * picture taken with the camera arrives as a file Uri in the app's cache.
 */
interface MediaSelector {
    fun onImageUri(uri: Uri)

    fun onVideoUri(uri: Uri) {}

    fun onDocumentUri(uri: Uri) {}
}
