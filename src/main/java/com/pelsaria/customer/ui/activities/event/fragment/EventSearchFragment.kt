/*
 * Shows a searchable, paged list of events around the user's location, where the user can filter
 * results, open an event's details or mark it as a favourite. bindData builds the list and its
 * endless-scroll listener, then asks for the device location. onLocationAvailable fills the shared
 * `parameter` with coordinates, default ranges and page 1, and asks the view model for events. The
 * getEventListLiveData observer then pushes each page into the adapter. Debounced typing,
 * end-of-list scrolling and the filter sheet each set the page before they call getEventList.
 * Favourite changes pass through the app-wide DrukCustomer.fav list, which both writes to the
 * visible rows and is written to on a successful add.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.data.pojo.Fav
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.EventFilterBottomSheet
import com.pelsaria.customer.ui.activities.event.adpater.EventSearchAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.pelsaria.customer.util.LocationManager
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EventSearchFragment : BaseFragment(), View.OnClickListener, LocationManager.LocationListener {

    private var search: String? = null

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Fed by the text watcher and created in bindData, so it is null until then, which is why the
     * watcher calls it with `?.`.
     */
    private var observable: PublishSubject<String>? = null

    /**
     * Only the most recently tapped event is kept. A second tap before the first response arrives
     * replaces it, and the response handler reads whatever is stored here at that moment.
     */
    private var favEvent: Event? = null

    /**
     * Holds the search subscription so that onDestroyView can stop it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Every loading path ends here. The result comes back through the getEventListLiveData
     * observer in onCreate, not as a return value.
     */
    internal fun getEventList(parameter: Parameter) {
        homeViewModel.getEventList(parameter)
    }

    /**
     * Last known location. The filter callback uses it to fill in coordinates that the filter left
     * unset.
     */
    private var currentLatLng: LatLng? = null
    override fun createLayout() = R.layout.event_fragment_search

    /**
     * Null until setEventAdapter runs, so the observers registered in onCreate reach it through
     * `?.`.
     */
    var adapter: EventSearchAdapter? = null

    /**
     * One request object, created lazily with page 1 and then changed in place by the location,
     * search and paging paths. Search text, coordinates and ranges therefore carry over from one
     * request to the next.
     */
    internal val parameter: Parameter by lazy {
        Parameter().apply { page = 1 }
    }

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }


    /**
     * Reset whenever a page-1 response arrives, so that paging counts again from a fresh list.
     */
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For each shared favourite entry, matching rows take isFav only when it differs: "1"
        // stays "1" and any other value becomes "0". Only that row is redrawn. For example, entry
        // {id 7, isFav "1"} against row 3 with id 7 and "0" sets "1" and calls
        // notifyItemChanged(3).
        DrukCustomer.fav.observe(this) {
            for (fav in it) {
                adapter?.items?.let {
                    it.forEachIndexed { index, event ->
                        if (event.id == fav.id) {
                            if (event.isFavourite != fav.isFav) {
                                if (fav.isFav == "1") {
                                    event.isFavourite = "1"
                                } else {
                                    event.isFavourite = "0"
                                }
                                adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }



        // responseCode 1 means success. On any other code the error message is shown and an empty
        // list is passed with the current page. The page number is read from this fragment's own
        // `parameter`, not from the object that was passed to getEventList.
        homeViewModel.getEventListLiveData.observe(this) { scannerResponse ->

            if (scannerResponse.responseCode == 1) {
                if (this.parameter.page == 1) {
                    endlessRecyclerViewScrollListener?.resetState()
                }

                adapter?.setItems(scannerResponse.data, this.parameter.page.toInt())
            } else {
                adapter?.setErrorMessage(scannerResponse.message)
                adapter?.setItems(ArrayList(), this.parameter.page.toInt())
            }

            // Runs after success and after failure alike, restoring full opacity and hiding the
            // loader.
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutSearch).alpha = 1f

            hideLoader()
        }

        // On success, any entry with the tapped event's id is swapped for one built from that
        // event's current isFavourite. Reassigning the same list to value notifies every observer,
        // including the one above. If the shared list is null, nothing is added.
        homeViewModel.addFavouriteEventLiveData.observe(this) {
            if (it.responseCode == 1) {
                val fav = DrukCustomer.fav.value
                val item: Fav? = fav?.firstOrNull { f -> f.id == favEvent?.id }

                item?.let {
                    fav?.remove(it)
                }

                fav?.add(Fav(favEvent?.id ?: "", favEvent?.isFavourite ?: ""))

                DrukCustomer.fav.value = fav
            }

        }
    }

    /**
     * The adapter and scroll listener are built before the location request, so a location result
     * always finds a list to fill.
     */
    override fun bindData() {

        toolbar.showToolbar(false)

        requireView().findViewById<Toolbar>(R.id.toolbarSelectCar)
            .setNavigationOnClickListener { navigator.goBack() }

        setEventAdapter()


        // A non-null tag means the clear icon is showing. On ACTION_UP, a rawX at or beyond right
        // minus the 45dp offset minus the icon width counts as a tap on the clear icon. For
        // example, with right 1000, an offset of 120 and an icon width of 48, any rawX of 832 or
        // more clears the field. setText("") fires afterTextChanged while the tag is still "s", so
        // the close icon is not re-added. Only after that is the tag cleared.
        requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
            .setOnTouchListener { _: View?, event: MotionEvent? ->
                if (requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).tag != null) {
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        // Touch on the clear icon at the end of the field
                        if (event.rawX >= requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).right - resources.getDimensionPixelOffset(
                                R.dimen._45dp
                            ) - requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).compoundDrawables[2].bounds.width()
                        ) {
                            requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
                                .setText("")
                            requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
                                .setSelection(0)
                            requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_search,
                                    0,
                                    0,
                                    0
                                )
                            requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).tag =
                                null
                            showKeyBoard()
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }

        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonFilter)
            .setOnClickListener(this)

        getNearbyEvents()


        observable = getSearchSubject()

        requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
            .addTextChangedListener(object : TextWatcher {


                // Every edit, including a change to empty text, emits to the subject. The first
                // edit made while the tag is null adds the close icon and sets the tag. The
                // debounced subscriber removes the icon again if the text ends up empty.
                override fun afterTextChanged(p0: Editable?) {
                    observable?.onNext(if (p0 != null && p0.isNotEmpty()) p0.toString() else "")

                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).tag == null) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_search,
                                0,
                                R.drawable.ic_search_truck_close,
                                0
                            )
                        requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).tag =
                            "s"
                    }
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

            })

    }

    /**
     * The outcome arrives in onLocationAvailable, where the response observer later hides the
     * loader, or in onFail, which hides it directly.
     */
    private fun getNearbyEvents() {
        showLoader()
        locationManager.setActivity(requireActivity() as BaseActivity)
        locationManager.triggerLocation(true, this)
    }

    private fun setEventAdapter() {
        adapter = EventSearchAdapter(object : OnRecycleItemClick<Event> {
            override fun onClick(event: Event, view: View) {
                // A tap on the favourite button only sends the add request. Every other tap on a
                // row opens the event's details in IsolatedActivity, keyed by EVENT_ID.
                if (view.id == R.id.imageButtonEventFav) {
                    favEvent = event
                    homeViewModel.addFavouriteEvent(Parameter().apply {
                        eventId = event.id
                    })
                } else {
                    navigator.loadActivity(
                        IsolatedActivity::class.java,
                        EventDetailFragment::class.java
                    )
                        .addBundle(Bundle().apply {
                            putString(Constant.EVENT_ID, event.id)
                        })
                        .start()
                }
            }

        })


        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).layoutManager =
            LinearLayoutManager(requireActivity())

        // Starts counting from the parameter's current page, which is 1. onLoadMore writes the
        // requested page into the shared `parameter`, so the search text, coordinates and ranges
        // carry into the next page.
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(
            requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).layoutManager as LinearLayoutManager,
            parameter.page.toInt()
        ) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                with(parameter) {
                    this.page = page
                }

                getEventList(parameter)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent)
            .addOnScrollListener(endlessRecyclerViewScrollListener!!)


        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Adds 10dp below every item, the last one included.
                    outRect.bottom = resources.getDimensionPixelOffset(R.dimen._10dp)
                }
            })

        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).adapter = adapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // The sheet receives the shared `parameter`, and its callback may return null, in
            // which case nothing happens. Coordinates are filled from currentLatLng only when both
            // latitude and longitude are null. If no location has arrived yet, they stay null. The
            // page is forced to 1 so the result replaces the list.
            R.id.imageButtonFilter -> {
                EventFilterBottomSheet(parameter) {
                    it?.let {
                        if (it.latitude == null && it.longitude == null) {
                            it.latitude = currentLatLng?.latitude?.toString()
                            it.longitude = currentLatLng?.longitude?.toString()
                        }
                        showLoader()
                        it.page = 1
                        getEventList(it)
                    }
                }.show(requireActivity().supportFragmentManager, "eventFilter")
            }

        }
    }

    /**
     * Each location fix overwrites the coordinates, the value range (1 to 10000), the kilometre
     * range (0 to 50) and the page in the shared `parameter`.
     */
    override fun onLocationAvailable(latLng: LatLng) {
        currentLatLng = latLng
        with(parameter) {
            latitude = latLng.latitude.toString()
            longitude = latLng.longitude.toString()
            minValue = "1"
            maxValue = "10000"
            minKilometers = "0"
            maxKilometers = "50"
            page = 1
        }

        getEventList(parameter)


    }

    /**
     * No request is made, so the list keeps whatever it already shows.
     */
    override fun onFail(status: LocationManager.LocationListener.Status) {
        hideLoader()
    }

    override fun onDestroyView() {
        // Stops the search subscription, whose handler calls requireView() and would otherwise run
        // after the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }



    /**
     * debounce keeps only the last text after a 200 ms pause. distinctUntilChanged then drops a
     * repeat of that text: typing "ro", pausing, then adding and quickly deleting "c" emits "ro"
     * again, which is dropped. Empty text sets searchValue to null and restores the plain search
     * icon and null tag. Each accepted value resets the page to 1 and reloads the list.
     */
    private fun getSearchSubject(): PublishSubject<String> {
        val subject: PublishSubject<String> = PublishSubject.create()

        subject.debounce(200, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                with(parameter) {
                    searchValue = if (it.isNullOrEmpty()) {
                        activity?.runOnUiThread {
                            requireView().findViewById<AppCompatEditText>(R.id.editTextSearch)
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_search,
                                    0,
                                    0,
                                    0
                                )
                            requireView().findViewById<AppCompatEditText>(R.id.editTextSearch).tag =
                                null
                        }

                        null
                    } else {
                        it
                    }

                    this.page = 1
                }

                getEventList(parameter = parameter)
            }.apply { compositeDisposable.add(this) }

        return subject
    }


}
