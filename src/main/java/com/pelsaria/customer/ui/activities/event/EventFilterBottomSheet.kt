/*
 * A bottom sheet that lets the user filter events by category, ticket price range, distance range
 * and a location chosen through Places autocomplete. It writes those choices back into the
 * Parameter it was given. bindData seeds the widgets from that Parameter and asks HomeViewModel
 * for categories. The observer registered in onCreate prepends an "All" entry and marks the
 * adapter's selection. The location field opens autocomplete with request code 1, and
 * onActivityResult keeps the result in latLng; Apply copies everything into the Parameter, calls
 * onValueChange and closes the sheet.
 */
package com.pelsaria.customer.ui.activities.event

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Category
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.activities.event.adpater.EventCategoryAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog
import com.pelsaria.customer.util.DaysSeekBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.RangeSlider

/**
 * Apply edits parameter in place, so the caller's own object changes as well as being passed to
 * onValueChange. If parameter is null, onValueChange receives null.
 */
class EventFilterBottomSheet(val parameter : Parameter?= null, val onValueChange: (Parameter?) -> Unit = {}) : BaseBottomSheetDialog(),
    View.OnClickListener {

    // Built in setEventCategoryAdapter; Apply reads its previousSelectedItem as the chosen
    // category.
    var eventCategoryAdapter : EventCategoryAdapter ?=null

    var seekBar : DaysSeekBar<Int> ?=null

    var preMin: Double = -1.0
    var preMax: Double = -1.0

    // Scoped to this sheet through ViewModelProviders.of(this), so it is a separate instance from
    // any HomeViewModel held by the host activity.
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    // Converting to Int truncates, so 2.9 becomes 2; nothing happens while seekBar is null.
    private fun reset(min: Double, max: Double) {
        seekBar?.selectedMinValue = min.toInt()
        seekBar?.selectedMaxValue = max.toInt()
    }

    // Opens the sheet fully on every start. With peekHeight 0 a collapsed sheet has no visible
    // height. mBehavior stays null if no design_bottom_sheet view is found.
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        val bottomSheet = dialog?.window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)
        mBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        mBehavior?.peekHeight = 0
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.event_bottom_sheet_filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system restores has neither the Parameter nor the callback it was shown with,
        // so it is closed; the user opens the filters again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // DialogFragment applies the style only if it is set before the dialog is created, which
        // is why this happens in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Places must be initialized before onClick builds the autocomplete intent.
        Places.initialize(requireActivity().applicationContext, session.appKey?.androidBrowserKeyCustomer ?: "")

        // Fires after bindData calls getEventCategoryList and hides the loader shown there.
        homeViewModel.getEventCategoryLiveData.observe(this, { response ->
            hideLoader()
            // Only responseCode 1 counts as success; any other code empties the list and shows
            // response.message.
            if (response.responseCode == 1) {
                // Index 0 therefore always holds "All", which is the entry Reset selects.
                response?.data?.add(0, Category("All"))

                // If the server list is [A, B, C] and categoryId equals B's id, B sits at index 2
                // after "All" is prepended. A blank or unmatched id falls back to "All".
                if(parameter?.categoryId.isNullOrEmpty().not()){
                    val lstCat = response?.data?.find{ it.id == parameter?.categoryId }
                    if (lstCat != null) {
                        lstCat.isSelected = true
                        setPreviousItemSelected(response.data.indexOf(          lstCat), lstCat)
                    }
                    else{
                        response.data?.getOrNull(0)?.let {
                            it.isSelected = true
                            setPreviousItemSelected(0, it)
                        }
                    }
                }
                else{
                    response.data?.getOrNull(0)?.let {
                        it.isSelected = true
                        setPreviousItemSelected(0, it)
                    }
                }
                eventCategoryAdapter?.setItems(response.data, 1)
            } else {
                eventCategoryAdapter?.setItems(ArrayList(), 1)
                eventCategoryAdapter?.setErrorMessage(response.message)
            }
        })
    }

    // Records the starting selection on the adapter, because Apply later reads
    // previousSelectedItem from there.
    private fun setPreviousItemSelected(index: Int, item: Category) {
        eventCategoryAdapter?.previousSelectedItemIndex = index
        eventCategoryAdapter?.previousSelectedItem = item
    }

    override fun bindData() {
        // Labels show whole numbers with no unit, e.g. 2500.6 is shown as "2501".
        requireView().findViewById<RangeSlider>(R.id.ticketPriceRangeSeekBar).setLabelFormatter { value: Float -> String.format("%s%.0f", "", value) }
        requireView().findViewById<RangeSlider>(R.id.eventLocationRangeSeekbar).setLabelFormatter { value: Float -> String.format("%.0f %s", value, "") }
        setEventCategoryAdapter()
        // These fixed end labels (1 to 10000, and 1 to 50 km) match the values Reset restores.
        requireView().findViewById<AppCompatTextView>(R.id.textViewMinTicketPrice).text = "${DrukCustomer.provideCurrency.trim()}1.0"
        requireView().findViewById<AppCompatTextView>(R.id.textViewMaxTicketPrice).text = "${DrukCustomer.provideCurrency.trim()}10000.0"
        requireView().findViewById<AppCompatTextView>(R.id.textViewMinLocationRange).text = getString(R.string.label_kem, "1")
        requireView().findViewById<AppCompatTextView>(R.id.textViewMaxLocationRange).text = getString(R.string.label_kem, "50")
        requireView().findViewById<AppCompatTextView>(R.id.textViewLocation).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonApply).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonReset).setOnClickListener(this)

        parameter?.let {
            // latLng is restored only when the address and both coordinates are present, so Apply
            // keeps the previous location unless the user clears it.
            if(it.address != null && it.latitude != null && it.longitude != null){
                latLng = LatLng(it.latitude?.toDouble()?:0.0, it.longitude?.toDouble() ?: 0.0)
            }
            if(it.address != null){
                requireView().findViewById<AppCompatTextView>(R.id.textViewLocation).text = it.address
            }
            if(it.minValue != null && it.maxValue != null){
                requireView().findViewById<RangeSlider>(R.id.ticketPriceRangeSeekBar).values =
                    arrayListOf(it.minValue?.toFloat(), it.maxValue?.toFloat())
            }
            if(it.minKilometers != null && it.maxKilometers != null){
                // A stored minimum of 0 is shown as 1, which reverses Apply's mapping of 1 to "0".
                requireView().findViewById<RangeSlider>(R.id.eventLocationRangeSeekbar).values =
                    arrayListOf(it.minKilometers?.toFloat()?.run { if(this == 0F) 1F else this }  , it.maxKilometers?.toFloat())
            }
        }
        // Hidden again by the category observer.
        showLoader()
        homeViewModel.getEventCategoryList()
    }

    private fun setEventCategoryAdapter() {
        eventCategoryAdapter = EventCategoryAdapter(0)
        // Two horizontal rows of category chips; the decoration adds 10dp on the right and 5dp
        // below each item.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = resources.getDimensionPixelOffset(R.dimen._10dp)
                outRect.bottom = view.resources.getDimensionPixelSize(R.dimen._5dp)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).adapter = eventCategoryAdapter
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textViewLocation -> {
                // onActivityResult uses only LAT_LNG and ADDRESS from these fields.
                val fields = listOf(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setCountry(session.countryCode ?: "BT")
                    .build(requireActivity())
                // Request code 1 is the value onActivityResult checks.
                startActivityForResult(intent, 1)
            }
            // Reset only restores the widgets. parameter and onValueChange are untouched until the
            // user presses Apply.
            R.id.buttonReset -> {
                (requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).adapter as? EventCategoryAdapter)?.select(0)
                requireView().findViewById<RangeSlider>(R.id.ticketPriceRangeSeekBar).setValues(1f, 10000f)
                requireView().findViewById<AppCompatTextView>(R.id.textViewLocation).text = ""
                // With latLng null, Apply clears latitude, longitude and address.
                latLng = null
                requireView().findViewById<RangeSlider>(R.id.eventLocationRangeSeekbar).setValues(1f, 50f)
                eventCategoryAdapter?.select(0)
            }

            R.id.buttonApply -> {
                // The location is dropped whenever no coordinates are held, even if the text view
                // still shows an address.
                if(latLng == null){
                    parameter?.latitude = null
                    parameter?.longitude = null
                    parameter?.address = null
                }
                else{
                    // Double.toString writes values such as 27.47 as "27.47".
                    parameter?.latitude = latLng?.latitude.toString()
                    parameter?.longitude = latLng?.longitude.toString()
                    parameter?.address = requireView().findViewById<AppCompatTextView>(R.id.textViewLocation).text.toString().trim()
                }

                parameter?.categoryId = eventCategoryAdapter?.previousSelectedItem?.id
                requireView().findViewById<RangeSlider>(R.id.ticketPriceRangeSeekBar).values?.let {
                    // Float.toString stores a price of 250 as "250.0".
                    parameter?.minValue = it.getOrNull(0).toString()
                    parameter?.maxValue = it.getOrNull(1).toString()
                }
                requireView().findViewById<RangeSlider>(R.id.eventLocationRangeSeekbar).values?.let {
                    // A lower bound at the slider's minimum of 1 is sent as "0". For example, [1,
                    // 20] gives minKilometers "0" and maxKilometers "20.0".
                    parameter?.minKilometers = it.getOrNull(0).run { if(this == 1F) "0" else this.toString()   }
                    parameter?.maxKilometers = it.getOrNull(1).toString()
                }
                // The callback runs before the sheet closes. dismissAllowingStateLoss does not
                // throw if the host's state has already been saved.
                onValueChange(parameter)
                dismissAllowingStateLoss()
            }
        }
    }

    var isReset: Boolean = false
    // Set from parameter in bindData or by autocomplete, and cleared by Reset; Apply reads it to
    // decide whether a location is sent.
    private var latLng : LatLng ?=null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled autocomplete keeps the previous location.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            latLng = place.latLng
            // If the place has no address, the old text stays but latLng already holds the new
            // coordinates.
            place.address?.let {
                requireView().findViewById<AppCompatTextView>(R.id.textViewLocation).text = it
            }
        }
    }
}
