/*
 * The screen fills its form from the session user and sends the edited name, email and optional
 * new photo to HomeViewModel.editProfile. bindData wires the close, done and photo views to
 * onClick and fills the form. A picked photo is copied to a file, shown at once and uploaded. The
 * name the upload returns waits in profileImage until Done is pressed. Done validates the fields,
 * builds a Parameter and calls editProfile. The observer registered in onCreate then handles the
 * answer.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.MediaSelector
import com.pelsaria.customer.util.aws.AWSUtil
import com.pelsaria.customer.util.aws.OnImageUpload
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.Lazy
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * Edits the signed-in customer's name, email and photo. Opened from ProfileFragment in
 * IsolatedActivity; on success the session's user is replaced and the screen closes, so the
 * profile re-reads it.
 */
class EditProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Wrapped in dagger Lazy, so the validator is created on the first Done tap, and each get()
     * returns that same instance.
     */
    @Inject
    lateinit var validator: Lazy<Validator>

    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * File name of a newly uploaded photo, sent as profile_image. Null keeps the current photo.
     */
    private var profileImage: String? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance in onCreate, not per view, so a recreated view
        // does not add a second observer.
        registerObservers()
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_edit_profile
    }

    private fun registerObservers() {
        homeViewModel.userLiveData.observe(this) { responseBody ->
            hideLoader()
            // Only responseCode 1 counts as success. Any other code shows the server's message and
            // keeps the screen open with the form as typed.
            if (responseBody.responseCode == 1)/*Success*/
            {
                session.user = responseBody.data
                navigator.goBack()
            } else {
                showErrorMessage(responseBody.message)
            }
        }
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        loadUserData()
    }

    private fun loadUserData() {
        val user = session.user
        GlideApp.with(context!!)
            .load(user?.profileImage)
            .circleCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewProfile))

        // Names are joined with a space; a missing last name leaves only the first.
        requireView().findViewById<TextInputEditText>(R.id.editTextFullName)
            .setText(listOfNotNull(user?.firstName, user?.lastName).joinToString(" ").trim())
        requireView().findViewById<TextInputEditText>(R.id.editTextEmail).setText(user?.email ?: "")
        // The phone number is shown but never sent. Country code and number are joined with a
        // space, and a null part is dropped, so "91" and "12345" give "91 12345", and a null code
        // gives "12345".
        requireView().findViewById<AppCompatTextView>(R.id.textViewPhoneNumber).text =
            listOfNotNull(user?.countryCode, user?.mobile).joinToString(" ")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonClose -> navigator.goBack()
            R.id.buttonDone -> updateProfile()
            R.id.imageViewProfile -> selectPhoto()
        }
    }

    /**
     * The name and email are checked in that order and the first failure is shown; no request is
     * sent then.
     */
    private fun updateProfile() {
        try {
            // For each field the empty check comes before the pattern check, so a blank name gets
            // the empty-field message rather than the pattern one.
            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextFullName))
                .checkEmpty().errorMessage(getString(R.string.error_msg_full_name))
                .matchPatter(Constant.RegX.FULL_NAME).errorMessage(getString(R.string.error_msg_valid_full_name)).check()

            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextEmail))
                .checkEmpty().errorMessage(getString(R.string.error_msg_email))
                .checkValidEmail().errorMessage(getString(R.string.error_msg_valid_email)).check()

            // The loader appears only after both checks pass. A failed check jumps to the catch
            // before this line, so there is no loader to hide there.
            showLoader()
            val parameter = Parameter()

            val fullName = requireView().findViewById<TextInputEditText>(R.id.editTextFullName).text().trim()
            parameter.name = fullName
            // The first space splits the name: "Ana Maria Lopez" gives first name "Ana" and last
            // name "Maria Lopez". A single word gives an empty last name, because the default is
            // "". name keeps the whole trimmed text.
            parameter.firstName = fullName.substringBefore(' ')
            parameter.lastName = fullName.substringAfter(' ', "").trim()
            parameter.email = requireView().findViewById<TextInputEditText>(R.id.editTextEmail).text().trim()
            // Set only after an upload has finished, so an unchanged photo leaves profile_image
            // out of the request.
            profileImage?.let { parameter.profileImage = it }

            homeViewModel.editProfile(parameter)
        } catch (e: ApplicationException) {
            showErrorMessage(e.localizedMessage!!)
        }
    }

    /**
     * Camera or gallery through the activity's MediaSelectHelper. The picture is copied to a file
     * of the app first, since a gallery Uri cannot be uploaded directly.
     */
    private fun selectPhoto() {
        // The callback, the child fragment manager and this fragment's lifecycle are handed to the
        // helper before the picker opens, so the picked Uri comes back to this screen.
        mediaSelectHelper.registerCallback(object : MediaSelector {
            override fun onImageUri(uri: Uri) {
                try {
                    val path = downloadImageFromPhotos(uri)
                    // If the copy gives a null or empty path, nothing is uploaded and no message
                    // is shown. An IOException while copying shows the generic error instead.
                    if (!path.isNullOrEmpty()) uploadPhoto(File(path))
                } catch (e: IOException) {
                    e.printStackTrace()
                    showErrorMessage(getString(R.string.error_msg_something_went_wrong))
                }
            }
        }, childFragmentManager)
        mediaSelectHelper.setLifecycle(this)
        mediaSelectHelper.selectOptionsForImagePicker(true)
    }

    /**
     * Shows the picked photo at once and uploads it; the profile keeps the old photo until the
     * upload has finished and the form is saved.
     */
    private fun uploadPhoto(file: File) {
        // The local file is drawn first, so the user sees the new picture while the upload runs.
        GlideApp.with(context!!)
            .load(file)
            .circleCrop()
            .error(R.drawable.ic_user)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewProfile))

        showLoader()
        AWSUtil.uploads3(file, AWSUtil.FOLDER_PROFILE, Constant.ImageType.PROFILE_IMAGE, object : OnImageUpload {
            override fun onImageUpload(fileName: String, imageType: Constant.ImageType) {
                hideLoader()
                // The name from the upload, not the local path, is what Done sends as
                // profile_image.
                profileImage = fileName
            }

            override fun onImageUploadFailed(message: String) {
                hideLoader()
                // profileImage keeps its earlier value here, so saving afterwards does not change
                // the stored photo.
                showErrorMessage(message)
            }
        }, requireContext().applicationContext)
    }

    private fun setListener() {
        requireView().findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewProfile).setOnClickListener(this)
    }
}
