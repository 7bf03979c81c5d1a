/*
 * Builds a form for saving a location. Tapping the address field opens SearchLocationFragment
 * inside IsolatedActivity for a result, and onActivityResult stores the returned address text,
 * LatLng, country, city and postal code. Tapping add, or the done action on the address type
 * field, validates the address and type, shows the loader and sends a Parameter through
 * HomeViewModel.addLocation. The observer registered in onCreate hides the loader, then either
 * goes back on responseCode 1 or shows the server message. verifyData reads mLatLng, which only
 * onActivityResult sets, so a search result must come back before add succeeds.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.Validator
import com.pelsaria.customer.core.setDoneListener
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.fragment.car.SearchLocationFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.OnNextPress
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.Lazy
import javax.inject.Inject

class AddNewLocationFragment : BaseFragment(), View.OnClickListener {
    @Inject
    lateinit var validator: Lazy<Validator>
    /**
     * lateinit with no default; reading it before onActivityResult has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLatLng: LatLng
    private var country: String? = null
    /**
     * Nullable because getStringExtra can return null; verifyData replaces null with "" when
     * sending.
     */
    private var cityName: String? = ""
    /**
     * Kept non-null by the ?: "" fallback in onActivityResult.
     */
    private var postalCode: String = ""
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_add_new_location
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader is hidden first on every answer, because verifyData shows it just before
        // calling addLocation.
        homeViewModel.anyLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                navigator.goBack()
            } else {
                showErrorMessage(it.message)
            }
        }
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle(getString(R.string.label_add_new_location))
        initViewObject()
        setTypeFace()
        setListener()
    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonAdd).setOnClickListener(this)
        // The done callback clicks buttonAdd, so the keyboard action goes through the same onClick
        // and verifyData path as a tap.
        requireView().findViewById<TextInputEditText>(R.id.editTextAddressType).setDoneListener(object : OnNextPress {
            override fun onNextPress() {
                requireView().findViewById<MaterialButton>(R.id.buttonAdd).performClick()
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.editTextAddress).setOnClickListener(this)
    }

    /**
     * All five input layouts get the same semibold font.
     */
    private fun setTypeFace() {
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAddress).typeface =
            ResourcesCompat.getFont(requireActivity(), R.font.montserrat_semi_bold)

        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCity).typeface =
            ResourcesCompat.getFont(requireActivity(), R.font.montserrat_semi_bold)

        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCountry).typeface =
            ResourcesCompat.getFont(requireActivity(), R.font.montserrat_semi_bold)

        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostalCode).typeface =
            ResourcesCompat.getFont(requireActivity(), R.font.montserrat_semi_bold)

        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAddressType).typeface =
            ResourcesCompat.getFont(requireActivity(), R.font.montserrat_semi_bold)

    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.buttonAdd -> {
                verifyData()
            }
            R.id.editTextAddress -> {
                // The add_address flag goes to the search screen, and the request code
                // Constant.ADD_ADDRESS is what onActivityResult matches to pick up the chosen
                // place.
                navigator.loadActivity(IsolatedActivity::class.java, SearchLocationFragment::class.java)
                    .addBundle(bundleOf("add_address" to true))
                    .forResult(Constant.ADD_ADDRESS).start()
            }
        }
    }

    private fun verifyData() {
        try {
            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextAddress))
                .checkEmpty().errorMessage(getString(R.string.error_msg_address)).check()

            validator.get().submit(requireView().findViewById<TextInputEditText>(R.id.editTextAddressType))
                .checkEmpty().errorMessage(getString(R.string.error_msg_address_type)).check()

            // The loader is shown only after both validations pass, so a validation error never
            // leaves it on screen.
            showLoader()
            val parameter = Parameter()
            parameter.address = requireView().findViewById<TextInputEditText>(R.id.editTextAddress).text()
            parameter.typeAddress = requireView().findViewById<TextInputEditText>(R.id.editTextAddressType).text()
            // Coordinates are sent as decimal strings, for example 12.5 becomes "12.5".
            parameter.latitude = mLatLng.latitude.toString()
            parameter.longitude = mLatLng.longitude.toString()
            // A missing country or city is sent as "" when the result carried
            // no country or city. postalCode is already "" in that case.
            parameter.country = country ?: ""
            parameter.postalCode = postalCode
            parameter.city = cityName ?: ""
            homeViewModel.addLocation(parameter)
        } catch (e: ApplicationException) {
            showErrorMessage(e.localizedMessage!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match; a cancelled search keeps the address, location and other values
        // from any earlier result.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.ADD_ADDRESS) {
            requireView().findViewById<TextInputEditText>(R.id.editTextAddress)
                .setText(data!!.getStringExtra("address"))
            // The location extra is read as a Parcelable and cast to LatLng, which implements
            // Parcelable.
            mLatLng = data.getParcelableExtra<Parcelable>("location") as LatLng
            country = data.getStringExtra("country")
            cityName = data.getStringExtra("city")
            // Unlike country and city, a missing postal code is turned into "" here rather than
            // when sending.
            postalCode = data.getStringExtra("postal_code") ?: ""
        }
    }

    /**
     * Called from bindData but does nothing; all view setup happens in setTypeFace and
     * setListener.
     */
    private fun initViewObject() {}
}
