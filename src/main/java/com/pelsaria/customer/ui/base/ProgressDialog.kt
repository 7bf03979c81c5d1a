/*
 * A dialog fragment that plugs into BaseDialog's hooks: it turns off cancelling when created,
 * injects itself through the dialog component, inflates dialog_progress and binds no data.
 */
package com.pelsaria.customer.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.DialogFragmentComponent

/**
 * The loader BaseActivity.toggleLoader shows over the screen. The user cannot dismiss it.
 */
class ProgressDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int = R.layout.dialog_progress

    override fun bindData() {
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so clearing its background here leaves only the
        // layout's own content visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
