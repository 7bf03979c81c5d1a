/*
 * Shows one image full screen in a dialog. bindData attaches the close listener and has GlideApp
 * load the URL from the "image" argument into the image view. onStart then paints the window black
 * and stretches it over the whole screen. Removing the title happens in onCreateView, before the
 * layout is inflated.
 */
package com.pelsaria.customer.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.base.BaseDialog

/**
 * Shows the picture named by the "image" argument (a URL: gallery photo or QR code) over the
 * whole screen. The close button or the back key dismisses it.
 */
class PostImagesDialogFragment : BaseDialog(), View.OnClickListener {

    override fun createLayout(): Int {
        return R.layout.dialog_post_images
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature can only be requested before content is added. The call therefore comes
        // ahead of super.onCreateView, which inflates createLayout's layout.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindData() {
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonClose).setOnClickListener(this)

        GlideApp.with(requireContext())
            .load(arguments?.getString("image"))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewPost))
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so its size and background are set here. The
        // black background fills whatever part of the screen the image does not cover.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Only the close button is handled. Any other id, or a null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageButtonClose -> dismiss()
        }
    }
}
