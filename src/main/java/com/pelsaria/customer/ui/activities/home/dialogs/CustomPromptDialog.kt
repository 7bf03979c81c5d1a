/*
 * Asks for a ride cancellation reason in a full-screen dialog and returns it, with the ride id, to
 * the fragment that opened it. setListener, run from bindData, routes the submit and close buttons
 * to onClick. On submit with a non-empty reason, two values go to the target fragment's
 * onActivityResult under Constant.CANCELATION_RIDE_DIALOG with RESULT_OK: the ride id from the
 * dialog's arguments and the typed reason. Every other click only dismisses the dialog.
 */
package com.pelsaria.customer.ui.activities.home.dialogs

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseDialog
import com.google.android.material.button.MaterialButton

class CustomPromptDialog : BaseDialog(), View.OnClickListener {


    override fun createLayout(): Int {
        return R.layout.custom_prompt_dialog
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        setListener()
    }

    /**
     * Built on first access through ViewModelProviders with this dialog as the owner, so the
     * instance is scoped to the dialog and not to the activity.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(HomeViewModel::class.java)
    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buttonSubmit -> {
                // Only a zero-length reason is refused with an error message, and the dialog then
                // stays open so the user can try again.
                if (requireView().findViewById<AppCompatEditText>(R.id.editTextReason).text.toString().isEmpty()) {
                    showErrorMessage("Please enter reason")
                } else {
                    val intent = Intent()
                    // The caller must set arguments before showing the dialog, because arguments!!
                    // throws when they are absent; if the ride_id key is missing, the extra is set
                    // to null.
                    intent.putExtra("ride_id", arguments!!.getString("ride_id"))
                    intent.putExtra("reason", requireView().findViewById<AppCompatEditText>(R.id.editTextReason).text.toString())
                    targetFragment?.onActivityResult(Constant.CANCELATION_RIDE_DIALOG, RESULT_OK, intent)
                    dismissAllowingStateLoss()
                }

            }
            else -> {
                // The close button lands here and dismisses the dialog without calling the target
                // fragment.
                dismissAllowingStateLoss()
            }
        }
    }
}
