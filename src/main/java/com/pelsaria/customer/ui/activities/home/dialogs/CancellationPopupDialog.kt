/*
 * Shows a full-screen confirmation popup for a cancellation charge and reports the user's choice
 * to the fragment that opened it. createLayout, inject and bindData override BaseDialog, and
 * bindData wires the two buttons to onClick. Confirming calls the target fragment's
 * onActivityResult with Constant.CANCELATION_CHARGE_DIALOG and RESULT_OK, while closing only
 * dismisses and sends no result.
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
import androidx.appcompat.widget.AppCompatImageButton
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.base.BaseDialog
import com.google.android.material.button.MaterialButton

class CancellationPopupDialog : BaseDialog(), View.OnClickListener {


    override fun createLayout(): Int {
        return R.layout.home_dialog_cancellation
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        setListener()
    }


    /**
     * The result goes out by calling the target fragment directly; when no target fragment is set,
     * that call is skipped and the dialog still closes.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buttonOk -> {
                targetFragment?.onActivityResult(Constant.CANCELATION_CHARGE_DIALOG, RESULT_OK, Intent())
                dismissAllowingStateLoss()
            }
            R.id.buttonClose -> {
                dismissAllowingStateLoss()
            }
            else -> {
            }
        }
    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonOk).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title bar is removed here because a window feature has to be requested before the
        // dialog's content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // A transparent window background lets the layout draw its own shape, and MATCH_PARENT on
        // both axes makes the window cover the whole screen.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
