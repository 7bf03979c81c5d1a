package com.pelsaria.customer.util

/**
 * Answer to AppUtil.showConfirmationPopup.
 */
interface OnConfirmationListener {
    fun onConfirm()

    /**
     * The popup is dismissed in any case, so most callers have nothing to do here.
     */
    fun onDecline() {}
}
