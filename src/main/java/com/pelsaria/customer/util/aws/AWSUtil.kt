/*
 * Compresses a local image to JPEG on a background thread, then uploads it to an S3 bucket with
 * public-read access and reports the result through OnImageUpload. uploads3 starts an
 * ImageCompress task. Its doInBackground overwrites the source file in place, correcting EXIF
 * rotation first on Samsung devices, and sets a failure flag on error. onPostExecute then runs on
 * the main thread: it either reports that failure or builds the shared TransferUtility on first
 * use and starts the upload. A transfer listener turns completion into onImageUpload and failures
 * or errors into onImageUploadFailed.
 */
package com.pelsaria.customer.util.aws

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import com.amazonaws.ClientConfiguration
import com.amazonaws.Protocol
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.pelsaria.customer.core.Constant
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AWSUtil {

    private var sS3Client: AmazonS3Client? = null
    private var sTransferUtility: TransferUtility? = null

    val MY_BUCKET = "drunk-ride-bucket"
    val FOLDER_PROFILE = "user/"
    val TAG = "AWSUTIL"

    private val awsCredentials: AWSCredentials? = null


    /**
     * Builds the S3 client and TransferUtility on the first call only; later calls reuse them,
     * whatever context they pass. It reads the AWSMobileClient singleton's credentials and
     * configuration, so that client must be set up before the first upload.
     */
    private fun getTransferUtility(context: Context): TransferUtility {
        if (sTransferUtility == null) {

            val clientConfiguration = ClientConfiguration()
            // Failed requests are retried up to three times, over HTTPS only, in the US_EAST_1
            // region.
            clientConfiguration.maxErrorRetry = 3
            clientConfiguration.connectionTimeout = 501000
            clientConfiguration.socketTimeout = 501000
            clientConfiguration.protocol= Protocol.HTTPS
            sS3Client = AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider(),clientConfiguration)
            sS3Client!!.setRegion(Region.getRegion(Regions.US_EAST_1))
            sTransferUtility = TransferUtility.builder()
                .context(context)
                .awsConfiguration(AWSMobileClient.getInstance().configuration)
                .s3Client(sS3Client)
                .build()
        }
        return sTransferUtility!!
    }

    fun uploads3(
        filePath: File,
        path: String,
        imageType: Constant.ImageType,
        onImageUpload: OnImageUpload,
        appContext: Context
    ) {
        ImageCompress(path, appContext, imageType, onImageUpload).execute(filePath)
    }

    /**
     * Rotates the bitmap with filtering into a new bitmap; for 90 or 270 degrees the sides swap,
     * so 4000x3000 becomes 3000x4000.
     */
    fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.getWidth(), source.getHeight(),
            matrix, true
        )
    }

    /**
     * Every branch assigns a bitmap, so the result is either the input or a rotated copy. If EXIF
     * cannot be read, or the orientation is not a plain 90, 180 or 270 turn (flipped values
     * included), the input comes back unchanged.
     */
    fun getRotetdBitmap(bitmap: Bitmap, photoPath: String): Bitmap? {
        var ei: ExifInterface? = null
        try {
            ei = ExifInterface(photoPath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var rotatedBitmap: Bitmap? = null
        if (ei != null) {
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    rotatedBitmap = rotateImage(bitmap, 90f)
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    rotatedBitmap = rotateImage(bitmap, 180f)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    rotatedBitmap = rotateImage(bitmap, 270f)
                }

                ExifInterface.ORIENTATION_NORMAL -> {
                    rotatedBitmap = bitmap
                }

                else -> {
                    rotatedBitmap = bitmap
                }
            }
        } else {
            rotatedBitmap = bitmap
        }
        return rotatedBitmap
    }

    class ImageCompress(
        var path: String,
        var appContext: Context,
        var imageType: Constant.ImageType,
        var onImageUpload: OnImageUpload
    ) :
        AsyncTask<File, Any, File>() {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
         * background work ends.
         */
        private var failed = false


        override fun doInBackground(vararg p0: File?): File {
            // If the file cannot be decoded, nothing is rewritten and failed stays false, so the
            // original file is uploaded unchanged.
            val bitmap = BitmapFactory.decodeFile(p0[0]?.absolutePath)
            if (bitmap != null && Build.MANUFACTURER == "samsung") {
                val sourceBitmap = BitmapFactory.decodeFile(p0[0]?.absolutePath)
                // The orientation is read before the file is overwritten
                val rotatedBitmap = getRotetdBitmap(sourceBitmap, p0[0]?.absolutePath!!)
                if (rotatedBitmap != null) {
                    try {
                        // The JPEG at quality 50 replaces the original file, and compress
                        // returning false marks the task failed.
                        FileOutputStream(p0[0]).use { out ->
                            failed = !rotatedBitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                50,
                                out
                            )
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        failed = true
                    } catch (e: Throwable) {
                        // Other failures are reported as a failed upload
                        failed = true
                    }
                }
            } else if (bitmap != null) {
                try {
                    FileOutputStream(p0[0]).use { out ->
                        failed = !bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            50,
                            out
                        )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    failed = true
                } catch (e: Throwable) {
                    // Other failures are reported as a failed upload
                    failed = true
                }
            }



            // The same file is returned whether or not compression failed; onPostExecute decides
            // from the failure flag instead.
            return p0[0]!!.absoluteFile
        }

        override fun onPostExecute(result: File?) {
            super.onPostExecute(result)
            if (failed) {
                onImageUpload.onImageUploadFailed("Image Upload failed")
                return
            }

            // The object key is path plus the file name, so path "user/" and file "a.jpg" give
            // "user/a.jpg".
            val observer =
                getTransferUtility(appContext)
                    .upload(MY_BUCKET, path + result?.name, result, CannedAccessControlList.PublicRead)


            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    // Only COMPLETED and FAILED trigger callbacks; other transfer states are
                    // ignored.
                    if (state == TransferState.COMPLETED) {
                        result?.let {
                            result.name?.let {
                                onImageUpload.onImageUpload(
                                    result.name, imageType
                                )
                            }
                        }

                    } else if (state == TransferState.FAILED) {
                        onImageUpload.onImageUploadFailed("Image Upload failed");
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    Log.e("BaseFragment", "Total = " + bytesTotal + " ")
                }

                override fun onError(id: Int, ex: java.lang.Exception) {
                    // Falls back to the generic message when the exception has none.
                    onImageUpload.onImageUploadFailed(ex.message ?: "Image Upload failed")
                }

            })
        }

    }

}
