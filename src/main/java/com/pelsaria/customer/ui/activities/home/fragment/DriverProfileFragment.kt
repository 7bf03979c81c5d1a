/*
 * Shows one driver's profile and a paged list of reviews about that driver, both loaded through
 * HomeViewModel. onCreate registers observers on the view model's two LiveData streams, and
 * bindData then sets up the toolbar and list and fires the first requests. The profile response
 * fills the header and vehicle views through setupData. Review pages are appended to the adapter
 * as they arrive, with later pages requested by the scroll listener installed in initViewObject.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.DriverProfile
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.RateReview
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.ReviewsListAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.MaxHeightRecyclerView
import com.pelsaria.customer.util.RoundImageView
import com.pelsaria.customer.util.customratingbar.ScaleRatingBar

class DriverProfileFragment : BaseFragment() {
    /**
     * createBundle stores the driver id under DRIVER_ID, the same key the driverId getter reads
     * back from the fragment arguments.
     */
    companion object {
        const val DRIVER_ID = "driverId"

        fun createBundle(driverId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(DRIVER_ID, driverId)
            return bundle
        }
    }

    /**
     * Read from the arguments on every access rather than cached; it is null when the fragment has
     * no arguments.
     */
    private val driverId
        get() = arguments?.getString(DRIVER_ID, "")

    private lateinit var reviewsListAdapter: ReviewsListAdapter
    private var reviewList: ArrayList<RateReview>? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * Created on first access using the injected viewModelFactory; passing this as owner scopes
     * the view model to this fragment.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int = R.layout.home_driver_profile_fragment

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered here so they exist before bindData sends requests; response
        // code 1 carries the profile, and any other code shows the server message instead.
        homeViewModel.driverDetailsNewLiveData.observe(this) {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    setupData(it.data!!)
                }
                else -> showMessage(it.message)
            }
        }
        // Code 1 appends the page to the adapter and shows the heading; code 2 hides the heading
        // only when nothing was loaded, so an empty later page keeps earlier reviews visible. This
        // observer never hides the loader.
        homeViewModel.driverRateReviewLiveData.observe(this) {
            when (it.responseCode) {
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewRateReview).showView()
                    reviewsListAdapter.run {
                        list.addAll(it.data!!)
                        notifyDataSetChanged()
                    }
                }
                2 -> {
                    if (reviewsListAdapter.list.isEmpty()) requireView().findViewById<AppCompatTextView>(R.id.textViewRateReview).hideView()
                }
                else -> showMessage(it.message)
            }
        }
    }

    /**
     * Fills the header and vehicle sections from one profile; both images fall back to ic_user if
     * loading fails.
     */
    private fun setupData(driverProfile: DriverProfile) {
        GlideApp.with(requireContext())
                .load(driverProfile.profileImage)
                .error(R.drawable.ic_user)
                .into(requireView().findViewById<RoundImageView>(R.id.imageViewDriverProfile))

        requireView().findViewById<AppCompatTextView>(R.id.textViewDriverName).text = "${driverProfile.firstName} ${driverProfile.lastName}"
        // The same rating value drives both the star bar and the numeric label beside it.
        requireView().findViewById<ScaleRatingBar>(R.id.ratingBarDriverProfile).rating = driverProfile.rating!!.toFloat()
        requireView().findViewById<AppCompatTextView>(R.id.textViewDriverRatingCount).text = "${driverProfile.rating}"
        requireView().findViewById<AppCompatTextView>(R.id.textViewTotalRideCount).text = "${driverProfile.totalTrip}"

        requireView().findViewById<AppCompatTextView>(R.id.textViewVehicleTypeName).text = driverProfile.vehicleDetails?.carType
        requireView().findViewById<AppCompatTextView>(R.id.textViewVehicleNumberValue).text = driverProfile.numberPlate
        requireView().findViewById<AppCompatTextView>(R.id.textViewVehicleCapacityValue).text = "${driverProfile.vehicleDetails?.capacity}"

        GlideApp.with(requireContext())
                .load(driverProfile.vehicleDetails?.image)
                .error(R.drawable.ic_user)
                .into(requireView().findViewById<RoundImageView>(R.id.imageViewVehicle))
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle("Profile")

        // Must run before any request, because the review observer uses the lateinit
        // reviewsListAdapter set up here.
        initViewObject()

        // The loader is hidden only by the profile observer, so it stays up until the profile
        // response arrives, whatever the reviews do.
        showLoader()
        homeViewModel.driverDetails(Parameter().apply { this.driverId = this@DriverProfileFragment.driverId.toString() })
        // Only the first page is requested here; later pages come from the scroll listener.
        getReviewList(1)
    }

    private fun initViewObject() {
        reviewList = ArrayList()
        reviewsListAdapter = ReviewsListAdapter(reviewList!!)
        requireView().findViewById<MaxHeightRecyclerView>(R.id.recyclerViewRateReview).adapter = reviewsListAdapter
        // The cast requires the list's layout manager to be a LinearLayoutManager, otherwise it
        // throws ClassCastException; onLoadMore forwards the page it is given to getReviewList.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().findViewById<MaxHeightRecyclerView>(R.id.recyclerViewRateReview).layoutManager as LinearLayoutManager, 1) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getReviewList(page)
            }
        }
        requireView().findViewById<MaxHeightRecyclerView>(R.id.recyclerViewRateReview).addOnScrollListener(endlessRecyclerViewScrollListener!!)
    }

    /**
     * Results are not returned here but delivered to the driverRateReviewLiveData observer
     * registered in onCreate.
     */
    fun getReviewList(pageNumber: Int) {
        homeViewModel.driverRateReview(Parameter().apply {
            page = pageNumber
            id = this@DriverProfileFragment.driverId
            userType = "Driver"
        })
    }
}
