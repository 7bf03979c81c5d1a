/*
 * Declares a fragment whose bindData is empty and whose createLayout returns 0 instead of a layout
 * resource.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.base.BaseFragment

class PaymentMethodFragment : BaseFragment() {

    override fun bindData() {

    }

    override fun createLayout(): Int {

        return 0

    }

    override fun inject(fragmentComponent: FragmentComponent) {

        fragmentComponent.inject(this)

    }

}
