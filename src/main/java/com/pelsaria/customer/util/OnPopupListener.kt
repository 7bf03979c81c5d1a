package com.pelsaria.customer.util

/**
 * Dismissal of AppUtil.showPopup through its only button.
 */
interface OnPopupListener {
    fun onOk()
}
