/*
 * Declares how a screen picks images, videos and PDFs and gets the results back. registerCallback
 * and setLifecycle supply the MediaSelector, fragment manager and lifecycle owner, and the open
 * and select methods start each kind of pick.
 */
package com.pelsaria.customer.util

import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.io.IOException

interface FileSelectorMethods {
    @Throws(IOException::class)
    fun getThumbnailFromVideo(contentUri: Uri): File
    fun canSelectMultipleImages(canSelect: Boolean)
    /**
     * An empty array adds no extra MIME types.
     */
    fun canSelectMultipleVideo(canSelect: Boolean, extraMimeType: Array<String> = emptyArray())
    fun registerCallback(mediaSelector: MediaSelector, fragmentManager: FragmentManager)
    fun setLifecycle(lifecycleOwner: LifecycleOwner)
    fun openPdfIntent()
    fun selectOptionsForImagePicker(enableCrop: Boolean)
    fun selectOptionsForVideoPicker(extraMimeTypes: Array<String> = emptyArray())
    fun openCameraPictureIntent(enableCrop: Boolean, cropType: String)
    fun openCameraVideoIntent()
}
