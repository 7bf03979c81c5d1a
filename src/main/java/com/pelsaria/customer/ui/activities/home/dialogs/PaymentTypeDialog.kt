/*
 * Lets the user pick a payment method in a full-screen dialog and reports the choice to the
 * fragment that opened it. setListener, run from bindData, attaches onClick to five text views:
 * Wallet, Bank, Cash, Card and Cancel. Each method click puts its name under
 * Constant.PAYMENT_TYPE_TAG and calls the target fragment's onActivityResult with
 * Constant.PAYMENT_TYPE_DIALOG and RESULT_OK. Cancel sends RESULT_CANCELED with an empty Intent,
 * so the caller hears back on every handled click. The dialog dismisses itself after each of these
 * clicks, while a click on any other view leaves it open.
 */
package com.pelsaria.customer.ui.activities.home.dialogs

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.base.BaseDialog

class PaymentTypeDialog : BaseDialog(), View.OnClickListener {


    override fun createLayout(): Int {
        return R.layout.home_dialog_payment_method
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        setListener()
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            // The four method branches differ only in the string stored in the extra, which the
            // caller reads under Constant.PAYMENT_TYPE_TAG as "Wallet", "Bank", "Cash" or "Card".
            R.id.textViewWallet -> {
                val intent = Intent()
                intent.putExtra(Constant.PAYMENT_TYPE_TAG, "Wallet")
                targetFragment?.onActivityResult(Constant.PAYMENT_TYPE_DIALOG, RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
            R.id.textViewBank -> {
                val intent = Intent()
                intent.putExtra(Constant.PAYMENT_TYPE_TAG, "Bank")
                targetFragment?.onActivityResult(Constant.PAYMENT_TYPE_DIALOG, RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
            R.id.textViewCash -> {
                val intent = Intent()
                intent.putExtra(Constant.PAYMENT_TYPE_TAG, "Cash")
                targetFragment?.onActivityResult(Constant.PAYMENT_TYPE_DIALOG, RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
            R.id.textViewCard -> {
                val intent = Intent()
                intent.putExtra(Constant.PAYMENT_TYPE_TAG, "Card")
                targetFragment?.onActivityResult(Constant.PAYMENT_TYPE_DIALOG, RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
            R.id.textViewCancel -> {
                // Cancel still reports to the target fragment, so the caller can tell a deliberate
                // cancel from a pick by the result code alone.
                targetFragment?.onActivityResult(Constant.PAYMENT_TYPE_DIALOG, RESULT_CANCELED, Intent())
                dismissAllowingStateLoss()
            }


            else -> {
            }
        }
    }

    private fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.textViewCancel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewBank).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewCard).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewCash).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewWallet).setOnClickListener(this)

        // The cash row is wired like the other rows and then passed to hideView, so whether Cash
        // can be picked depends on what hideView does to that view.
        requireView().findViewById<AppCompatTextView>(R.id.textViewCash).hideView()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title bar has to be removed before the dialog's content is added, which is why this
        // comes before super.onCreateView.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // A transparent background with MATCH_PARENT on both axes makes the layout fill the screen
        // and draw its own background.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
