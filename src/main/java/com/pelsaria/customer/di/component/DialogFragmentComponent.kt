/*
 * Subcomponent in @PerFragment scope for dialogs and bottom sheets, created through
 * ActivityComponent.plus(DialogFragmentModule). Because it is a subcomponent, it sees every
 * binding of the activity and application graphs without further exposure. Each overload fills the
 * @Inject fields of one dialog type, so a dialog without an overload here cannot be injected
 * through this component. Objects in the fragment scope live as long as the component instance
 * that created them.
 */
package com.pelsaria.customer.di.component

import com.pelsaria.customer.di.PerFragment
import com.pelsaria.customer.di.module.DialogFragmentModule
import com.pelsaria.customer.ui.activities.event.EventFilterBottomSheet
import com.pelsaria.customer.ui.activities.event.EventRateBottomSheet
import com.pelsaria.customer.ui.activities.home.dialogs.BankDetailsDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CancelBusDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CancelRideDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CancellationPopupDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromocodeDialog
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromptDialog
import com.pelsaria.customer.ui.activities.home.dialogs.NightPricingDialog
import com.pelsaria.customer.ui.activities.home.dialogs.PaymentTypeDialog
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectedSeatsBottomSheet
import com.pelsaria.customer.ui.base.ProgressDialog
import com.pelsaria.customer.util.PostImagesDialogFragment
import dagger.Subcomponent

@PerFragment
@Subcomponent(modules = [DialogFragmentModule::class])
interface DialogFragmentComponent {

    /**
     * Dagger picks the overload by static type, so calling it with a variable of a supertype
     * injects only that supertype's fields.
     */
    fun inject(selectedSeatsBottomSheet: SelectedSeatsBottomSheet)
    fun inject(menuDialog: CancellationPopupDialog)
    fun inject(nightPricingDialog: NightPricingDialog)
    fun inject(cancelBusDialog: CancelBusDialog)
    fun inject(progressDialog: ProgressDialog)
    fun inject(cancelRideDialog: CancelRideDialog)
    fun inject(customPromptDialog: CustomPromptDialog)
    fun inject(customPromocodeDialog: CustomPromocodeDialog)
    fun inject(postImagesDialogFragment: PostImagesDialogFragment)
    fun inject(paymentTypeDialog: PaymentTypeDialog)
    fun inject(bankDetailsDialog: BankDetailsDialog)
    fun inject(eventFilterBottomSheet: EventFilterBottomSheet)
    fun inject(eventRateBottomSheet: EventRateBottomSheet)


}
