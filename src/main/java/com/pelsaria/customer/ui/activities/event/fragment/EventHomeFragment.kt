/*
 * Builds the event home screen: a horizontal featured list, a horizontal category strip and a
 * two-column event grid, plus shortcuts to search, favourites and booking. Loading runs as a
 * chain: bindData asks LocationManager for a position, onLocationAvailable stores it and requests
 * nearby events, the nearby result requests categories, and the category result requests the event
 * list with the stored coordinates. The loader shown in bindData is hidden when the event list
 * result arrives or when location fails. Favourite taps write into the shared DrukCustomer.fav
 * LiveData, and its observer copies each entry's flag onto matching items in the featured and
 * event adapters.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.Category
import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.data.pojo.Fav
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.adpater.EventAdapter
import com.pelsaria.customer.ui.activities.event.adpater.EventCategoryAdapter
import com.pelsaria.customer.ui.activities.event.adpater.FeaturedEventAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.advancerecyclerview.OnSelectionChangeListener
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.GridSpacingItemDecoration
import com.pelsaria.customer.util.LocationManager
import com.google.android.gms.maps.model.LatLng

import java.util.Objects

import javax.inject.Inject

class EventHomeFragment : BaseFragment(), View.OnClickListener, LocationManager.LocationListener {
    /**
     * Created on first access, through the injected factory and scoped to this fragment, so every
     * observer and request below uses the same instance.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    @Inject
    lateinit var locationManager: LocationManager
    /**
     * The three adapters stay null until bindData creates them, and the observers reach them with
     * ?., so a result arriving before then changes nothing.
     */
    var featuredEventAdapter: FeaturedEventAdapter? = null
    var eventCategoryAdapter: EventCategoryAdapter? = null
    var eventAdapter: EventAdapter? = null
    /**
     * Null until the first location callback; getEventList reads it for every request, including
     * those sent after a category change.
     */
    private var  currentLatLng: LatLng ?=null
    /**
     * Last event whose favourite button was tapped in either list; updateFav reads it.
     */
    private var favEvent:Event ?=null

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int {
        return R.layout.event_fragment_home
    }

    override fun bindData() {
        // Hides the shared toolbar and uses the layout's own toolbar as the support action bar,
        // with an empty title and a back action.
        toolbar.showToolbar(false)
        (requireActivity() as BaseActivity).setSupportActionBar(requireView().findViewById(R.id.toolbarSelectCar))
        (requireActivity() as BaseActivity).supportActionBar!!.title = ""
        requireView().findViewById<Toolbar>(R.id.toolbarSelectCar).setNavigationOnClickListener {
            navigator.goBack()
        }

        setFeatureEventAdapter()
        setEventCategoryAdapter()
        setEventAdapter()

        requireView().findViewById<AppCompatTextView>(R.id.textViewSearch).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cardViewBookEvent).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cardViewMyFavorites).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewFeaturedSeeAll).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewPopularEventSeeAll).setOnClickListener(this)
        // The loader stays up until the event list result arrives or onFail runs.
        showLoader()
        // The activity is set before triggerLocation; the result then comes back through
        // onLocationAvailable or onFail on this fragment.
        locationManager.setActivity(requireActivity() as AppCompatActivity)
        locationManager.triggerLocation(true, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

       // Keep the favourite flag of listed events in sync with the shared favourites
       DrukCustomer.fav.observe(this){ fav ->
           for (r in fav){
               // Each Fav entry is checked against every item of both adapters, so an event shown
               // in both lists is updated in both. Only rows whose flag differs are changed and
               // redrawn; any isFav other than "1" is stored as "0".
               eventAdapter?.let {
                   it.items?.forEachIndexed { index, event ->
                       if (event.id == r.id){
                           if (event.isFavourite != r.isFav){
                               if (r.isFav == "1"){
                                   event.isFavourite = "1"
                               }else{
                                   event.isFavourite = "0"
                               }
                               it.notifyItemChanged(index)
                           }
                       }
                   }
               }

               featuredEventAdapter?.let {
                   it.items?.forEachIndexed { index, event ->
                       if (event.id == r.id){
                           if (event.isFavourite != r.isFav){
                               if (r.isFav == "1"){
                                   event.isFavourite = "1"
                               }else{
                                   event.isFavourite = "0"
                               }
                               it.notifyItemChanged(index)
                           }
                       }
                   }
               }
           }
       }

        homeViewModel.getNearByEventLiveData.observe(this, {
            if (it.responseCode == 1) {
                // On failure the whole featured section is hidden instead of showing an error;
                // either way the next step, the category request, still follows.
                featuredEventAdapter?.setItems(it.data, 1)
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.textViewFeatured).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.textViewFeaturedSeeAll).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerViewFeatured).visibility = View.GONE
            }
            homeViewModel.getEventCategoryList()
        })

        homeViewModel.getEventCategoryLiveData.observe(this, {
            if (it.responseCode == 1){
                // An extra "All" entry is put at position 0 and marked as the previous selection,
                // so the strip opens with it selected. The event list is then requested with no
                // category, whether or not categories loaded.
                it.data?.add(0,Category("All",null,null,null,null,true))
                eventCategoryAdapter?.setPreviousSelectedItemIndex(0)
                eventCategoryAdapter?.setPreviousSelectedItem(it.data?.getOrNull(0))
                eventCategoryAdapter?.setItems(it.data,1)
            }else{
                eventCategoryAdapter?.setItems(ArrayList(), 1)
                eventCategoryAdapter?.setErrorMessage(it.message)
            }
            getEventList(Parameter())
        })

        homeViewModel.getEventListLiveData.observe(this, {
            if (it.responseCode == 1) {
                // Two columns for event cards; on failure one column, so the single error row
                // spans the full width.
                setSpanCount(2)
                eventAdapter?.setItems(it.data, 1)
            } else {
                setSpanCount(1)
                eventAdapter?.setItems(ArrayList(), 1)
                eventAdapter?.setErrorMessage(it.message)
            }
            hideLoader()
            // Full opacity is set back on the home layout once the chain has finished.
            requireView().findViewById<LinearLayout>(R.id.linearLayoutHome).alpha = 1F
        })

        homeViewModel.addFavouriteEventLiveData.observe(this, {
            it.responseCode
        })
    }

    // Replaces the shared favourite entry of the selected event with its current state
    private fun updateFav(){
        // Only the first Fav with the event's id is removed, then a fresh entry with the item's
        // current isFavourite is added. For an event with id "7" and isFavourite "1", any old "7"
        // entry is replaced by Fav("7","1").
        var fav : Fav? = null

        DrukCustomer.fav.value?.forEach{
            if (fav == null && it.id == favEvent?.id){
                fav = it
            }
        }

        if (fav != null){
            DrukCustomer.fav.value?.remove(fav)
        }

        DrukCustomer.fav.value?.add(Fav(favEvent?.id ?:"", favEvent?.isFavourite ?:"0"))
        // Assigning the same list back makes the LiveData notify its observers, which runs the
        // sync in onCreate; changing the list in place alone does not.
        DrukCustomer.fav.value = DrukCustomer.fav.value

    }

    private fun getEventList(parameter: Parameter) {
        // When no location has arrived yet, both coordinates stay null and are left out of the
        // request.
        parameter.latitude = currentLatLng?.latitude?.toString()
        parameter.longitude = currentLatLng?.longitude?.toString()
        // Every request asks for the first page only.
        parameter.page = 1
        homeViewModel.getEventList(parameter)
    }


    private fun setFeatureEventAdapter() {
        featuredEventAdapter = FeaturedEventAdapter(object : OnRecycleItemClick<Event> {
            override fun onClick(t: Event, view: View) {
                // A tap on the favourite button updates the shared favourites before sending the
                // request, so both lists reflect it at once; any other tap opens the event's
                // detail page with its id.
                if (view.id == R.id.imageButtonEventFav){
                    favEvent = t
                    updateFav()
                    homeViewModel.addFavouriteEvent(Parameter().apply { eventId = t.id })
                }else{
                    navigator.loadActivity(IsolatedActivity::class.java,EventDetailFragment::class.java).addBundle(
                        Bundle().apply {
                            putString(Constant.EVENT_ID,t.id)
                        }
                    ).start()
                }

            }

        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFeatured).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFeatured).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds an 11dp gap to the right of each featured card.
                outRect.right = resources.getDimensionPixelOffset(R.dimen._11dp)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFeatured).adapter = featuredEventAdapter
    }

    private fun setEventCategoryAdapter() {
        eventCategoryAdapter = EventCategoryAdapter(0)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 10dp gap to the right of each category chip.
                outRect.right = resources.getDimensionPixelOffset(R.dimen._10dp)
            }
        })
        eventCategoryAdapter?.addSelectionChangeListener(object : OnSelectionChangeListener<Category> {
            override fun onSelectionChange(t: Category, isSelected: Boolean) {
                // Deselection events are ignored; a newly selected category shows the loader and
                // reloads the event list filtered by that category's id, keeping the stored
                // coordinates.
                if (isSelected) {
                    showLoader()
                    getEventList(Parameter().apply { categoryId = t.id })
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategory).adapter = eventCategoryAdapter
    }


    private fun setEventAdapter() {
        eventAdapter = EventAdapter(object : OnRecycleItemClick<Event> {
             override fun onClick(t: Event, view: View) {
                 if (view.id == R.id.imageButtonEventFav){
                     favEvent = t
                     updateFav()
                     homeViewModel.addFavouriteEvent(Parameter().apply { eventId = t.id })
                 }else{
                     navigator.loadActivity(IsolatedActivity::class.java,EventDetailFragment::class.java).addBundle(
                         Bundle().apply {
                             putString(Constant.EVENT_ID,t.id)
                         }
                     ).start()
                 }

            }

        })
        // Starts with two columns; setSpanCount later switches between two and one depending on
        // the result.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).layoutManager = (GridLayoutManager(requireActivity(), 2) as RecyclerView.LayoutManager?)
        // Spacing matches the two-column layout even after the span count drops to one.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).addItemDecoration(GridSpacingItemDecoration(2, resources.getDimension(R.dimen._11dp).toInt(), true))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).adapter = eventAdapter
    }

    /**
     * Objects.requireNonNull throws a NullPointerException with the given message if the grid has
     * no layout manager; otherwise it is cast to GridLayoutManager to set its column count.
     */
    private fun setSpanCount(count: Int) {
        (Objects.requireNonNull<RecyclerView.LayoutManager>(requireView().findViewById<RecyclerView>(R.id.recyclerViewEvent).layoutManager, "null cannot be cast to non-null type androidx.recyclerview.widget.GridLayoutManager") as GridLayoutManager).spanCount = count
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Search and both "see all" links open the same search page.
            R.id.textViewSearch, R.id.textViewPopularEventSeeAll, R.id.textViewFeaturedSeeAll -> {
                navigator.loadActivity(IsolatedActivity::class.java).setPage(EventSearchFragment::class.java).start()
            }

            R.id.cardViewMyFavorites -> {
                navigator.loadActivity(IsolatedActivity::class.java).setPage(EventFavFragment::class.java).start()
            }

            R.id.cardViewBookEvent -> {
                navigator.loadActivity(IsolatedActivity::class.java).setPage(EventListFragment::class.java).start()
            }

        }
    }

    override fun onLocationAvailable(latLng: LatLng) {
        // The position is kept for later event list requests, and the nearby request started here
        // begins the loading chain.
        currentLatLng = latLng
        homeViewModel.getNearByEvent(Parameter().apply {
            latitude = latLng.latitude.toString()
            longitude = latLng.longitude.toString()
        })
    }

    override fun onFail(status: LocationManager.LocationListener.Status) {
        // Only the loader is hidden; no nearby, category or event request is started from this
        // path.
        hideLoader()
    }


}
