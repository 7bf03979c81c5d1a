/*
 * Gallery, document and video-capture pickers all open through launch(), which records the kind of
 * request in pendingRequest before starting the shared pick launcher. That launcher's result
 * callback, onPicked, reads and clears the kind to choose which MediaSelector method receives each
 * returned Uri. A camera picture goes through its own launcher and arrives as a bitmap, which is
 * written to the cache and passed on as a file Uri. The multiple-selection flags and extra video
 * types are read when a gallery intent is built, so they must be set before the picker opens.
 */
package com.pelsaria.customer.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.pelsaria.customer.ui.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Picks images, videos and PDF files from the device, or takes them with the camera, for the
 * screens of one activity. A screen registers its MediaSelector (and its lifecycle, so a closed
 * screen is not called back) before opening a picker; results arrive through the activity's
 * result registry, so the activity needs no onActivityResult code.
 *
 * No image cropper is part of this build: the crop arguments are accepted and the picture is
 * returned as picked or taken.
 */
class MediaSelectHelper(private val activity: BaseActivity) : FileSelectorMethods {

    private enum class Request { IMAGE, VIDEO, PDF, CAMERA_VIDEO }

    private var mediaSelector: MediaSelector? = null
    private var multipleImages = false
    private var multipleVideos = false
    private var extraVideoMimeTypes: Array<String> = emptyArray()
    /**
     * Set by launch and cleared by onPicked; because the launcher is shared, the latest launch
     * decides how a result is read.
     */
    private var pendingRequest: Request? = null

    /**
     * Registered with a fixed key on the activity's own registry and shared by every picker except
     * the camera picture.
     */
    private val pickLauncher: ActivityResultLauncher<Intent> = activity.activityResultRegistry.register(
        "media_select_helper_pick",
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPicked(result) }

    private val cameraPictureLauncher: ActivityResultLauncher<Void?> = activity.activityResultRegistry.register(
        "media_select_helper_camera_picture",
        ActivityResultContracts.TakePicturePreview()
    ) { bitmap -> onPictureTaken(bitmap) }

    init {
        // Registrations made with an explicit key are not removed by the registry automatically,
        // so both launchers are unregistered when the activity is destroyed.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                pickLauncher.unregister()
                cameraPictureLauncher.unregister()
                mediaSelector = null
            }
        })
    }

    /**
     * A JPEG of the video's first frame, in the app's cache.
     */
    @Throws(IOException::class)
    override fun getThumbnailFromVideo(contentUri: Uri): File {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(activity, contentUri)
            // A missing frame becomes an IOException, so callers handle a single failure type.
            val frame = retriever.frameAtTime ?: throw IOException("No frame in $contentUri")
            return saveToCache(frame, "video_thumbnail")
        } catch (e: RuntimeException) {
            // setDataSource throws unchecked exceptions for an unreadable Uri; these are wrapped
            // in IOException with the cause kept.
            throw IOException("Cannot read $contentUri", e)
        } finally {
            retriever.release()
        }
    }

    override fun canSelectMultipleImages(canSelect: Boolean) {
        multipleImages = canSelect
    }

    override fun canSelectMultipleVideo(canSelect: Boolean, extraMimeType: Array<String>) {
        multipleVideos = canSelect
        extraVideoMimeTypes = extraMimeType
    }

    override fun registerCallback(mediaSelector: MediaSelector, fragmentManager: FragmentManager) {
        // Only one selector is held; a later registration replaces the earlier one.
        this.mediaSelector = mediaSelector
    }

    /**
     * Once the registering screen is destroyed its MediaSelector is no longer called.
     */
    override fun setLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mediaSelector = null
            }
        })
    }

    override fun openPdfIntent() {
        launch(Request.PDF, Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/pdf"
            addCategory(Intent.CATEGORY_OPENABLE)
        })
    }

    /**
     * Offers the camera or the gallery.
     */
    override fun selectOptionsForImagePicker(enableCrop: Boolean) {
        // Item 0 opens the camera with an empty crop type, and item 1 opens the image gallery.
        AlertDialog.Builder(activity)
            .setItems(arrayOf("Take a photo", "Choose from gallery")) { _, which ->
                if (which == 0) openCameraPictureIntent(enableCrop, "") else openGallery()
            }
            .show()
    }

    /**
     * Offers the camera or the gallery; extraMimeTypes widen the gallery beyond video.
     */
    override fun selectOptionsForVideoPicker(extraMimeTypes: Array<String>) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("Record a video", "Choose from gallery")) { _, which ->
                if (which == 0) openCameraVideoIntent() else openVideoGallery(extraMimeTypes)
            }
            .show()
    }

    override fun openCameraPictureIntent(enableCrop: Boolean, cropType: String) {
        try {
            // TakePicturePreview takes no input and returns a small bitmap rather than a saved
            // file.
            cameraPictureLauncher.launch(null)
        } catch (e: ActivityNotFoundException) {
            // With no camera app the request ends here and the selector is never called.
            Druck.e("MediaSelectHelper", "No camera app", e)
        }
    }

    override fun openCameraVideoIntent() {
        launch(Request.CAMERA_VIDEO, Intent(MediaStore.ACTION_VIDEO_CAPTURE))
    }

    private fun openGallery() {
        launch(Request.IMAGE, Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleImages)
        })
    }

    private fun openVideoGallery(extraMimeTypes: Array<String>) {
        launch(Request.VIDEO, Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*") + extraVideoMimeTypes + extraMimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleVideos)
        })
    }

    private fun launch(request: Request, intent: Intent) {
        pendingRequest = request
        try {
            pickLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // Cleared when no app can handle the intent, so no stale kind is left for a later
            // result.
            pendingRequest = null
            Druck.e("MediaSelectHelper", "No app for ${intent.action}", e)
        }
    }

    private fun onPicked(result: ActivityResult) {
        val request = pendingRequest
        // Cleared before any check, so a cancelled pick also leaves nothing behind.
        pendingRequest = null
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null || request == null) return
        val uris = ArrayList<Uri>()
        val clipData = data.clipData
        // A multiple selection returns its items in clipData; otherwise the single Uri in
        // data.data is used. Items without a Uri are skipped.
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data.data?.let { uris.add(it) }
        }
        // If the screen was destroyed in the meantime, the picked Uris are dropped.
        val selector = mediaSelector ?: return
        for (uri in uris) {
            when (request) {
                Request.IMAGE -> selector.onImageUri(uri)
                Request.VIDEO, Request.CAMERA_VIDEO -> selector.onVideoUri(uri)
                Request.PDF -> selector.onDocumentUri(uri)
            }
        }
    }

    private fun onPictureTaken(bitmap: Bitmap?) {
        if (bitmap == null) return
        try {
            // Images taken with the camera reach the selector as a Uri, just as gallery picks do.
            mediaSelector?.onImageUri(Uri.fromFile(saveToCache(bitmap, "camera")))
        } catch (e: IOException) {
            Druck.e("MediaSelectHelper", "Cannot save the picture", e)
        }
    }

    @Throws(IOException::class)
    private fun saveToCache(bitmap: Bitmap, prefix: String): File {
        // Each call creates a new file in the cache directory whose name starts with the prefix,
        // so an earlier file is not overwritten.
        val file = File.createTempFile(prefix, ".jpg", activity.cacheDir)
        // JPEG at quality 90 out of 100; use closes the stream even when compression throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
