/*
 * Callback that receives the uploaded file's name and image type, or a failure message.
 */
package com.pelsaria.customer.util.aws

import com.pelsaria.customer.core.Constant

interface OnImageUpload {

    fun onImageUpload(fileName : String, imageType: Constant.ImageType)

    fun onImageUploadFailed(message : String)

}
