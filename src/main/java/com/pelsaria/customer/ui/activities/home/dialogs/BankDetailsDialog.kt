/*
 * Collects a bank name and an account number typed twice, and hands both to a caller-supplied
 * function once every field is filled and the two numbers match. Callers open it through the
 * companion show(), which stores the function in callBack before the dialog is shown, and onCreate
 * relies on that order. bindData wires the submit and close buttons to onClick, which validates
 * the fields in order and reports the first failure with showErrorMessage while leaving the dialog
 * open.
 */
package com.pelsaria.customer.ui.activities.home.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentManager
import com.pelsaria.customer.R
import com.pelsaria.customer.core.text
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.base.BaseDialog
import com.google.android.material.button.MaterialButton

class BankDetailsDialog : BaseDialog(), View.OnClickListener
{
    // Receives the bank name and the confirmed account number on a valid submit; reading it before
    // show() assigns it throws UninitializedPropertyAccessException.
    lateinit var callBack: (bankName: String, accountNo: String) -> Unit

    override fun createLayout(): Int
    {
        return R.layout.bank_details_dialog
    }

    override fun inject(fragmentComponent: DialogFragmentComponent)
    {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Only show() sets callBack; a dialog the system restored has none, so it is closed and
        // the user confirms again from the wallet.
        if (!::callBack.isInitialized) dismissAllowingStateLoss()
    }

    override fun bindData()
    {
        setListener()
    }

    private fun setListener()
    {
        requireView().findViewById<MaterialButton>(R.id.buttonSubmit).setOnClickListener(this)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Requested here, before the dialog's content is attached, because window features cannot
        // be requested after that point.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart()
    {
        super.onStart()
        // Applied after super.onStart(), once the dialog exists; the transparent window background
        // leaves only the inflated layout visible, and MATCH_PARENT sizes the window to fill the
        // screen.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onClick(v: View?)
    {
        when (v!!.id)
        {
            R.id.buttonClose -> dismissAllowingStateLoss()
            R.id.buttonSubmit ->
            {
                try
                {
                    // Each failed check throws, so only the first problem is reported per tap; for
                    // example, name "X", number "123" and confirmation "124" pass the empty
                    // checks, then show "Account number mismatch", and the callback is not called.
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextBankName).text.isNullOrEmpty()) throw ApplicationException(getString(R.string.hint_please_enter_bank_name))
                    else if (requireView().findViewById<AppCompatEditText>(R.id.editTextBankNumber).text.isNullOrEmpty()) throw ApplicationException(getString(R.string.hint_please_enter_account_number))
                    else if (requireView().findViewById<AppCompatEditText>(R.id.editTextConfirmBankNumber).text.isNullOrEmpty()) throw ApplicationException(getString(R.string.hint_please_enter_confim_account_number))
                    else if (requireView().findViewById<AppCompatEditText>(R.id.editTextBankNumber).text() != requireView().findViewById<AppCompatEditText>(R.id.editTextConfirmBankNumber).text()) throw ApplicationException("Account number mismatch")
                    else
                    {
                        // The confirmation field's text is passed, which at this point equals the
                        // first account number.
                        callBack.invoke(requireView().findViewById<AppCompatEditText>(R.id.editTextBankName).text(), requireView().findViewById<AppCompatEditText>(R.id.editTextConfirmBankNumber).text())
                        dismissAllowingStateLoss()
                    }
                }
                catch (exception: ApplicationException)
                {
                    showErrorMessage(exception.message)
                }

            }
        }
    }

    companion object
    {
        fun show(childFragmentManager: FragmentManager, callBack: (bankName: String, accountNo: String) -> Unit)
        {
            val dialog = BankDetailsDialog()
            dialog.callBack = callBack
            // The fragment is not yet added, so dialog.tag is null and the dialog is shown without
            // a tag.
            dialog.show(childFragmentManager, dialog.tag)
        }
    }
}
