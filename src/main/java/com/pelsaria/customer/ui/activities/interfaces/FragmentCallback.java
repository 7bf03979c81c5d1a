/*
 * Declares a callback through which a fragment hands string data onward.
 */
package com.pelsaria.customer.ui.activities.interfaces;

public interface FragmentCallback {
    void onDataSent(String data);
}
