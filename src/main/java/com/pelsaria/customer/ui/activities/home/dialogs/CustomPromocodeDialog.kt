/*
 * Collects a promo code in a full-screen dialog and passes it to the fragment that opened it,
 * either to apply the code or to remove one. The three buttons and the root layout share onClick,
 * wired in bindData through setListener. Both apply and remove call the target fragment's
 * onActivityResult with request code 101 and RESULT_OK. Each sends an Intent with the text under
 * "promocode" and a Boolean under "remove", and the receiver can tell the two actions apart only
 * by that flag.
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.base.BaseDialog
import com.google.android.material.button.MaterialButton

class CustomPromocodeDialog : BaseDialog(), View.OnClickListener {


    override fun createLayout(): Int {
        return R.layout.promocode_dialog
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        setListener()
    }


    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonYes).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonNo).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonRemove).setOnClickListener(this)
        // Clicks on the root layout fall to the else branch of onClick, which dismisses the
        // dialog.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).setOnClickListener(this)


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
        // The dialog can also be closed with back or by a touch outside its content, and neither
        // sends a result.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buttonYes -> {

                // Only a zero-length field is rejected and the dialog then stays open; text made
                // only of spaces passes this check and is sent as it is.
                if (requireView().findViewById<AppCompatEditText>(R.id.editTextReason).text.toString().isEmpty()) {
                    showErrorMessage("Please enter promocode")
                } else {
                    val intent= Intent()
                    intent.putExtra("promocode",requireView().findViewById<AppCompatEditText>(R.id.editTextReason).text.toString())
                    intent.putExtra("remove",false)
                    targetFragment?.onActivityResult(101, RESULT_OK, intent)
                    dismissAllowingStateLoss()
                }
            }
            R.id.buttonNo -> {
                dismissAllowingStateLoss()
            }
            // Remove makes no empty check, so the field's current text is sent unchanged together
            // with remove set to true.
            R.id.buttonRemove->{
                val intent= Intent()
                intent.putExtra("promocode",requireView().findViewById<AppCompatEditText>(R.id.editTextReason).text.toString())
                intent.putExtra("remove",true)
                targetFragment?.onActivityResult(101, RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
            else -> {
                // The root layout is the other view wired to this listener, so tapping it closes
                // the dialog without notifying the target fragment.
                dismissAllowingStateLoss()
            }
        }
    }
}
