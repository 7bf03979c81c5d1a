/*
 * Shows the detail screen for one event, whose id arrives in the fragment arguments. bindData
 * shows a loader and asks LocationManager for the device position; either callback then requests
 * the event details, and a successful reply fills the views through setData and chains a request
 * for more events. Favourite toggles from the header or the more-events list go through
 * addFavouriteEvent, and a successful reply is written into the shared DrukCustomer.fav list,
 * whose observer onFavouritesChanged syncs every visible flag. Clicks open the attendee list,
 * gallery, seat selection, event search, a share sheet or a maps view, all built from the loaded
 * event.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.shareText
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.data.pojo.Fav
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.adpater.EventImageAdapter
import com.pelsaria.customer.ui.activities.event.adpater.FeaturedEventAdapter
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.LocationManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.event_fragment_detail.*
import javax.inject.Inject
import kotlin.math.ln
import kotlin.math.pow

/**
 * Also serves as the location callback and as the single click listener for the header, gallery,
 * attendee, booking and map views.
 */
class EventDetailFragment : BaseFragment(), View.OnClickListener, LocationManager.LocationListener {
    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }
    @Inject
    lateinit var locationManager: LocationManager
    /**
     * Created lazily on first use, scoped to this fragment, so the observers registered in
     * onCreate and the requests sent later all share one instance.
     */
    private val homeViewModel: HomeViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java) }
    /**
     * The event whose favourite request is in flight, either the shown event or a tapped
     * more-events item. The addFavouriteEvent observer reads it to know which id to record.
     */
    private var favEvent: Event? = null
    /**
     * Holds the top system-bar inset after applyWindowInsets runs; 24 is only the starting value.
     */
    var topMargin = 24
    override fun createLayout(): Int {
        return R.layout.event_fragment_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared favourites list is observed for this fragment's lifecycle, so a toggle made
        // on any screen that writes DrukCustomer.fav also updates the flags shown here.
        DrukCustomer.fav.observe(this,::onFavouritesChanged)
        homeViewModel.getEventDetailsLiveData.observe(this) {
            // A successful detail reply chains the more-events request with the event's id and
            // category and the current location. currentLatLng is set in onLocationAvailable
            // before details are requested, and stays null when the location lookup failed.
            if (it.responseCode==1) {
                homeViewModel.getMoreEvents(Parameter().apply {
                    eventId = it.data?.id
                    eventCategoryId = it.data?.eventCategoryId
                    latitude = currentLatLng?.latitude?.toString()
                    longitude = currentLatLng?.longitude?.toString()
                })
                // The request above is sent before setData runs, so the more-events reply can
                // arrive regardless of how long the views take to fill.
                it.data?.let { it1 -> setData(it1) }

                // The status bar and toolbar get their tinted colours only once details exist,
                // together with revealing the content hidden in bindData.
                requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(),R.color.colorTransBlackTrans)
                toolbarSelectCar.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.colorTransBlackTrans))
                fragmentTop.alpha = 1f
            } else {
                showMessage(it.message)
                // On a failed detail reply the more-events request is never sent, so the loader
                // must be hidden here rather than in the more-events observer.
                hideLoader()
            }
        }
        // The "more events" heading, list and see-all link appear or disappear together, depending
        // on whether the follow-up request succeeded.
        homeViewModel.getMoreEventsLiveData.observe(this) {
            if (it.responseCode==1) {
                featuredEventAdapter?.setItems(it.data,1)
                recyclerViewFeatured.visibility = View.VISIBLE
                textViewMoreEventsSeeAll.visibility = View.VISIBLE
                textViewMoreEvents.visibility = View.VISIBLE
            } else {
                recyclerViewFeatured.visibility = View.GONE
                textViewMoreEventsSeeAll.visibility = View.GONE
                textViewMoreEvents.visibility = View.GONE
            }
            // Ends the loader shown in bindData for both outcomes of the follow-up request.
            hideLoader()
        }
        homeViewModel.addFavouriteEventLiveData.observe(this) {
            if (it.responseCode==1) {
                // The list held in DrukCustomer.fav is changed in place: any entry with the same
                // id is removed first, so each event id appears at most once, and the new entry is
                // then appended.
                val fav = DrukCustomer.fav.value
                val selected = fav?.find {fav1 ->
                    fav1.id == favEvent?.id
                }
                if (selected != null) fav?.remove(selected)
                // Records favEvent's isFavourite as it stands when the reply arrives. A missing id
                // becomes an empty string, and a missing flag becomes "0".
                fav?.add(Fav(favEvent?.id?:"",favEvent?.isFavourite?:"0"))
                // Assigning the value again, even as the same list, makes every observer run,
                // including onFavouritesChanged here.
                DrukCustomer.fav.value = fav
            }
        }
    }

    /**
     * For each Fav entry, updates the more-events items and the shown event whose flag differs
     * from the entry. Only items that really changed are redrawn, one notifyItemChanged per index.
     * Example: an entry with id "7" and isFav "1", against a list item with id "7" and isFavourite
     * "0", sets the item to "1" and redraws its row; an item already "1" is left alone.
     */
    private fun onFavouritesChanged(fav: List<Fav>) {
         for (f in fav) {
             featuredEventAdapter?.items?.forEachIndexed { index, featuredEvent ->
                 if (featuredEvent.id==f.id && featuredEvent.isFavourite!=f.isFav) {
                     if (f.isFav=="1") {
                         featuredEvent.isFavourite = "1"
                     } else {
                         featuredEvent.isFavourite = "0"
                     }
                     featuredEventAdapter?.notifyItemChanged(index)
                 }
             }
             // The shown event is compared the same way, and the header heart's selected state is
             // kept in step with its flag.
             if (event?.id == f.id && event?.isFavourite!=f.isFav) {
                 if (f.isFav=="1") {
                     event?.isFavourite = "1"
                     imageViewFav.isSelected = true
                 } else {
                     event?.isFavourite = "0"
                     imageViewFav.isSelected = false
                 }
             }
        }
    }

    /**
     * Stores the event for the click handlers and the share text, then fills every section. Each
     * section that can be absent is shown or hidden here, so the method can be called again on the
     * same views.
     */
    private fun setData(event: Event) {
        this.event = event
        imageViewFav.isSelected = event.isFavourite == "1"
        eventImageAdapter?.setItems(event.images?: arrayListOf(),1)
        textViewEventTitle.text = event.eventName
        textViewCategory.text = event.categoryName

        // count is the number of attendee entries returned, which decides how many avatars are
        // shown, at most five. countText is the separate total, used only for the label. Example:
        // three entries with a total of 1200 show three avatars and pass "1K" into label_going.
        val count = event.bookedUserDetail?.result?.size ?: 0
        val countText = event.bookedUserDetail?.totalBookedUsers ?: 0L

        // Branches are checked from the largest count down, so exactly one runs. Each hides the
        // avatar views above its count, because a previous call may have shown them.
        when {
            count>4->{
                constraintLayoutUserDetail.visibility = View.VISIBLE
                imageViewOne.visibility = View.VISIBLE
                imageViewTwo.visibility = View.VISIBLE
                imageViewThree.visibility = View.VISIBLE
                imageViewFour.visibility = View.VISIBLE
                imageViewFive.visibility = View.VISIBLE
                textViewJoinCount.visibility = View.VISIBLE
                textViewJoinCount.text =  getString(R.string.label_going, getFormatedNumber(countText))
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(0)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewOne)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(1)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewTwo)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(2)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewThree)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(3)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewFour)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(4)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewFive)
            }
            count>3->{
                constraintLayoutUserDetail.visibility = View.VISIBLE
                imageViewOne.visibility = View.VISIBLE
                imageViewTwo.visibility = View.VISIBLE
                imageViewThree.visibility = View.VISIBLE
                imageViewFour.visibility = View.VISIBLE
                imageViewFive.visibility = View.GONE
                textViewJoinCount.visibility = View.VISIBLE
                textViewJoinCount.text =  getString(R.string.label_going, getFormatedNumber(countText))
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(0)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewOne)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(1)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewTwo)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(2)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewThree)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(3)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewFour)
            }
            count>2->{
                constraintLayoutUserDetail.visibility = View.VISIBLE
                imageViewOne.visibility = View.VISIBLE
                imageViewTwo.visibility = View.VISIBLE
                imageViewThree.visibility = View.VISIBLE
                imageViewFour.visibility = View.GONE
                imageViewFive.visibility = View.GONE
                textViewJoinCount.visibility = View.VISIBLE
                textViewJoinCount.text =  getString(R.string.label_going, getFormatedNumber(countText))
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(0)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewOne)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(1)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewTwo)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(2)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewThree)
            }
            count>1->{
                constraintLayoutUserDetail.visibility = View.VISIBLE
                imageViewOne.visibility = View.VISIBLE
                imageViewTwo.visibility = View.VISIBLE
                imageViewThree.visibility = View.GONE
                imageViewFour.visibility = View.GONE
                imageViewFive.visibility = View.GONE
                textViewJoinCount.visibility = View.VISIBLE
                textViewJoinCount.text =  getString(R.string.label_going, getFormatedNumber(countText))
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(0)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewOne)
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(1)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewTwo)
            }
            count==1->{
                constraintLayoutUserDetail.visibility = View.VISIBLE
                imageViewOne.visibility = View.VISIBLE
                imageViewTwo.visibility = View.GONE
                imageViewThree.visibility = View.GONE
                imageViewFour.visibility = View.GONE
                imageViewFive.visibility = View.GONE
                textViewJoinCount.visibility = View.VISIBLE
                textViewJoinCount.text =  getString(R.string.label_going, getFormatedNumber(countText))
                GlideApp.with(requireActivity()).load(event.bookedUserDetail?.result?.getOrNull(0)?.profileImage).apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        CircleCrop()
                    )
                ).into(imageViewOne)
            }
            else->{
                // Zero attendee entries, including a missing booked-user block, hide the whole
                // attendee row along with its label.
                constraintLayoutUserDetail.visibility = View.GONE
                imageViewOne.visibility = View.GONE
                imageViewTwo.visibility = View.GONE
                imageViewThree.visibility = View.GONE
                imageViewFour.visibility = View.GONE
                imageViewFive.visibility = View.GONE
                textViewJoinCount.visibility = View.GONE
            }
        }

        // startDate and startTime are joined with a space and parsed as "yyyy-MM-dd HH:mm". The
        // same instant is formatted twice, once as a long date and once as a 12-hour time placed
        // between the "at" and "onwards" strings.
        textViewDate.text = Formatter.format(event.startDate+" "+event.startTime,"yyyy-MM-dd HH:mm","EEEE, MMMM dd, yyyy", true)
        val time = getString(R.string.label_at)+" "+Formatter.format(event.startDate+" "+event.startTime,"yyyy-MM-dd HH:mm","hh:mm a", true)+" "+getString(R.string.label_onwards)
        textViewTime.text = time
        textViewLocation.text = event.address
        // The currency symbol is trimmed and placed directly before the amount, which is shown
        // with two decimals.
        textViewEventPrice.text = String.format("%s%.2f",DrukCustomer.provideCurrency.trim(),event.amount?.toDouble())

        textViewOrganizerName.text = event.organizerName
        textViewOrganizerType.text = event.organizerType
        textViewDescription.text = event.aboutEvent

        GlideApp.with(requireActivity()).load(event.organizerImage).apply(
            RequestOptions().transform(
                CenterCrop(),
                CircleCrop()
            )
        ).into(imageViewOrganizer)
        // An empty or missing gallery hides the heading, the see-all link, all three thumbnails,
        // the overlay and the count. Any other size shows the heading and link, then picks a
        // layout below.
        if(event.galleryImages.isNullOrEmpty()) {
            textViewGallery.visibility = View.GONE
            textViewGallerySeeAll.visibility = View.GONE
            imageViewGalleryOne.visibility = View.GONE
            imageViewGalleryTwo.visibility = View.GONE
            imageViewGalleryThree.visibility = View.GONE
            imageViewGalleryThreeLayer.visibility = View.GONE
            textViewEventCount.visibility = View.GONE
        } else {
            textViewGallery.visibility = View.VISIBLE
            textViewGallerySeeAll.visibility = View.VISIBLE
            val itemCount = event.galleryImages?.size ?: 0
            // Only the first branch and the else branch are reached: three or more images take the
            // first one, and otherwise the size is 1 or 2. The else branch then shows one
            // thumbnail and turns the others INVISIBLE, so the row keeps its width.
            when {
                itemCount >= 3 -> {
                    imageViewGalleryOne.visibility = View.VISIBLE
                    imageViewGalleryTwo.visibility = View.VISIBLE
                    imageViewGalleryThree.visibility = View.VISIBLE

                    // The overlay and count on the third thumbnail use the server's total, not the
                    // size of the list returned. Example: three images returned with
                    // totalGalleryImages "12" show the overlay with "12+"; a total of "3" hides
                    // it.
                    if ((event.totalGalleryImages?.toInt() ?: 0) > 3) {
                        imageViewGalleryThreeLayer.visibility = View.VISIBLE
                        textViewEventCount.visibility = View.VISIBLE
                        textViewEventCount.text = event.totalGalleryImages + "+"
                    } else {
                        imageViewGalleryThreeLayer.visibility = View.GONE
                        textViewEventCount.visibility = View.GONE
                    }
                    // A missing image entry or file name is loaded as an empty string instead of
                    // being skipped.
                    setGalleryOneImage(event.galleryImages?.getOrNull(0)?.fileName ?: "")
                    setGalleryTwoImage(event.galleryImages?.getOrNull(1)?.fileName ?: "")
                    setGalleryThreeImage(event.galleryImages?.getOrNull(2)?.fileName ?: "")
                }
                event.galleryImages?.size ?: 0 > 2 -> {
                    imageViewGalleryOne.visibility = View.VISIBLE
                    imageViewGalleryTwo.visibility = View.VISIBLE
                    imageViewGalleryThree.visibility = View.VISIBLE
                    setGalleryOneImage(event.galleryImages?.getOrNull(0)?.fileName ?: "")
                    setGalleryTwoImage(event.galleryImages?.getOrNull(1)?.fileName ?: "")
                    setGalleryThreeImage(event.galleryImages?.getOrNull(2)?.fileName ?: "")
                }
                event.galleryImages?.size ?: 0 > 1 -> {
                    imageViewGalleryOne.visibility = View.VISIBLE
                    imageViewGalleryTwo.visibility = View.VISIBLE
                    imageViewGalleryThree.visibility = View.INVISIBLE
                    setGalleryOneImage(event.galleryImages?.getOrNull(0)?.fileName ?: "")
                    setGalleryTwoImage(event.galleryImages?.getOrNull(1)?.fileName ?: "")
                }
                else -> {
                    imageViewGalleryOne.visibility = View.VISIBLE
                    imageViewGalleryTwo.visibility = View.INVISIBLE
                    imageViewGalleryThree.visibility = View.INVISIBLE
                    setGalleryOneImage(event.galleryImages?.getOrNull(0)?.fileName ?: "")
                }
            }
        }
    }
    /**
     * The three gallery loaders differ only in their target view; each centre-crops and then
     * rounds the corners by the _15dp dimension.
     */
    private fun setGalleryOneImage(image: String) {
        GlideApp.with(requireActivity()).load(image).apply(
            RequestOptions().transforms(
                CenterCrop(),
                RoundedCorners(resources.getDimensionPixelOffset(R.dimen._15dp))
            )
        ).into(imageViewGalleryOne)
    }

    private fun setGalleryTwoImage(image: String) {
        GlideApp.with(requireActivity()).load(image).apply(
            RequestOptions().transforms(
                CenterCrop(),
                RoundedCorners(resources.getDimensionPixelOffset(R.dimen._15dp))
            )
        ).into(imageViewGalleryTwo)
    }

    private fun setGalleryThreeImage(image: String) {
        GlideApp.with(requireActivity()).load(image).apply(
            RequestOptions().transforms(CenterCrop(), RoundedCorners(resources.getDimensionPixelOffset(R.dimen._15dp))
            )
        ).into(imageViewGalleryThree)
    }


    /**
     * Runs once the views exist: it hides the content until details arrive, draws behind the
     * system bars, wires the adapters and click listeners, and starts the location lookup that
     * drives every request.
     */
    override fun bindData() {
        fragmentTop.alpha = 0f
        // With the window no longer fitting system windows, API 30 and above use applyWindowInsets
        // to offset the toolbar and content by hand. Older versions fall back to fitsSystemWindows
        // on the decor view.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                   ViewCompat.setOnApplyWindowInsetsListener(fragmentTop, ::applyWindowInsets)
                } else {
                   requireActivity().window.decorView.fitsSystemWindows = true
                }
        toolbarSelectCar.setNavigationOnClickListener {
            navigator.goBack()
        }
        // The host toolbar is hidden, because this screen draws its own toolbarSelectCar, whose
        // back arrow goes through the navigator.
        toolbar.showToolbar(false)
        setEventAdapter()
        setFeatureEventAdapter()
        constraintLayoutUserDetail.setOnClickListener(this)
        buttonSeeOnMap.setOnClickListener(this)
        buttonBookEvent.setOnClickListener(this)
        textViewJoinCount.setOnClickListener(this)
        imageViewGalleryOne.setOnClickListener(this)
        imageViewGalleryTwo.setOnClickListener(this)
        imageViewGalleryThree.setOnClickListener(this)
        textViewEventCount.setOnClickListener(this)
        imageViewGalleryThreeLayer.setOnClickListener(this)
        textViewGallerySeeAll.setOnClickListener(this)
        imageViewFav.setOnClickListener(this)
        imageViewShare.setOnClickListener(this)
        textViewMoreEventsSeeAll.setOnClickListener(this)
        // The loader covers both the location lookup and the detail requests. Details are only
        // fetched once the location lookup succeeds or fails.
        showLoader()
        locationManager.triggerLocation(true, this)
    }
    /**
     * Moves the toolbar below the status bar and lifts the content above the navigation bar.
     * Returning CONSUMED stops the insets from also being applied to child views.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        (toolbarSelectCar.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = insets.top
            // Inside apply, the plain topMargin refers to the layout params; the qualified name is
            // needed to reach the fragment's own field.
            this@EventDetailFragment.topMargin = insets.top
        }.run { toolbarSelectCar.layoutParams = this }
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = insets.bottom
        }.run { v.layoutParams = this }
        return WindowInsetsCompat.CONSUMED
    }
    // Shortens counts of 1000 and more with a K, M, G, T, P or E suffix
    fun getFormatedNumber(count: Long): String {
        if (count < 1000) return "" + count
        // exp counts how many times 1000 fits, and it picks the suffix letter. Example: 2,400,000
        // gives ln ratio 2.13, so exp = 2; the value shown is 2.4 rounded to "%.0f", which is "2",
        // giving "2M". 1200 gives exp = 1 and "1K".
        val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
        return String.format("%.0f%c", count / 1000.0.pow(exp.toDouble()), "KMGTPE"[exp - 1])
    }

    /**
     * Created in bindData; stays null before that, so the safe calls in onFavouritesChanged and in
     * the more-events observer do nothing until it exists.
     */
    var featuredEventAdapter: FeaturedEventAdapter? = null

    private fun setFeatureEventAdapter() {
        // A tap on an item's favourite button requests a toggle for that item and records it in
        // favEvent. Any other tap opens a new instance of this fragment in IsolatedActivity for
        // the tapped event's id.
        featuredEventAdapter = FeaturedEventAdapter(object : OnRecycleItemClick<Event> {
            override fun onClick(t: Event, view: View) {
                if(view.id==R.id.imageButtonEventFav) {
                    favEvent = t
                    homeViewModel.addFavouriteEvent(Parameter().apply {
                        eventId = t.id
                    })
                } else {
                    navigator.loadActivity(
                        IsolatedActivity::class.java,
                        EventDetailFragment::class.java
                    ).addBundle(Bundle().apply {
                        putString(Constant.EVENT_ID, t.id)
                    }).start()
                }
            }
        })
        recyclerViewFeatured.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // Every item, including the last, gets an _11dp gap on its right in the horizontal list.
        recyclerViewFeatured.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = resources.getDimensionPixelOffset(R.dimen._11dp)

            }
        })
        recyclerViewFeatured.adapter = featuredEventAdapter
    }

    var eventImageAdapter: EventImageAdapter? = null
    /**
     * The image pager starts empty and is filled by setData; the dots indicator is bound to the
     * pager so it follows page changes.
     */
    private fun setEventAdapter() {
        eventImageAdapter = EventImageAdapter()
        viewPagerEventImages.adapter = eventImageAdapter
        dotsIndicator.setViewPager2(viewPagerEventImages)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_event_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Set only by onLocationAvailable, before the detail request is sent, so the more-events
     * request and the map button read the same position.
     */
    var currentLatLng: LatLng? = null
    /**
     * The loaded event, set by setData. It stays null until details arrive, which is why every
     * click handler reads it with safe calls.
     */
    var event: Event?=null
    override fun onClick(v: View?) {
        when (v?.id) {
            // The heart and the local flag flip at once, before the server replies. favEvent then
            // points at this event, so the reply observer stores the already-flipped flag in the
            // shared list.
            R.id.imageViewFav -> {
                event?.also {
                    if(it.isFavourite=="1") {
                        imageViewFav.isSelected = false
                        it.isFavourite = "0"
                    } else {
                        imageViewFav.isSelected = true
                        it.isFavourite = "1"
                    }
                }
                favEvent = event
                homeViewModel.addFavouriteEvent(Parameter().apply {
                    eventId = event?.id
                })
            }
            R.id.imageViewShare->{
                // The share text reuses the date and time already shown on screen, so it depends
                // on setData having run. The link ends with the event id Base64-encoded with
                // DEFAULT flags, which adds a trailing line break before the closing text.
                val text = StringBuilder("Check out this amazing event I found on Tripora! It's going to be an incredible experience, and I thought you might be interested.\n\nEvent: ")
                    .append(event?.eventName)
                    .append("\nDate: ")
                    .append(textViewDate.text.toString().trim())
                    .append(" ")
                    .append(textViewTime.text.toString().trim())
                    .append("\nLocation: ")
                    .append(event?.address)
                    .append("\n\nYou can find all the details and get your tickets here: ")
                    .append(session.appKey?.eventShareUrl?.trim())
                    .append(Base64.encodeToString(event?.id?.toByteArray(), Base64.DEFAULT))
                    .append("\n\nDon't miss out on this exciting event! See you there!") .toString()
                shareText(text)
            }
            // The attendee list page receives the visible "going" label as its title, along with
            // the event id.
            R.id.constraintLayoutUserDetail,R.id.textViewJoinCount->{
                navigator.loadActivity(IsolatedActivity::class.java)
                    .setPage(EventUserFragment::class.java)
                    .addBundle(Bundle().apply {
                        putString("title",textViewJoinCount.text.toString().trim())
                        putString(Constant.EVENT_ID, event?.id)
                    }).start()
            }
            R.id.textViewEventCount,R.id.imageViewGalleryOne,R.id.imageViewGalleryTwo,
            R.id.imageViewGalleryThree,R.id.imageViewGalleryThreeLayer,R.id.textViewGallerySeeAll->{
                navigator.loadActivity(IsolatedActivity::class.java)
                    .setPage(EventGalleryFragment::class.java)
                    .addBundle(Bundle().apply {
                        putString(Constant.EVENT_ID, event?.id)
                    }).start()
            }
            R.id.buttonBookEvent->{
                navigator.loadActivity(IsolatedActivity::class.java)
                    .setPage(SelectSeatFragment::class.java)
                    .addBundle(Bundle().apply {
                        // Seat selection receives the event's id and pricing fields (amount, tax,
                        // commission and commissionFrom) packed into one parcelable EventRequest.
                        putParcelable(Constant.PARAMETERS, EventRequest().apply {
                            eventId = event?.id
                            amount = event?.amount
                            tax = event?.tax
                            commission = event?.commission
                            commissionFrom = event?.commissionFrom
                        })
                    }).start()
            }
            R.id.buttonSeeOnMap->{
                // Coordinates are formatted as "lat,lng" strings for both ends of the route.
                hideLoader()
                navigateToMap("${currentLatLng?.latitude},${currentLatLng?.longitude}","${event?.latitude},${event?.longitude}")
            }
            R.id.textViewMoreEventsSeeAll->{
                navigator.loadActivity(IsolatedActivity::class.java)
                    .setPage(EventSearchFragment::class.java)
                    .start()
            }
        }
    }

    /**
     * Details are requested only after the position is stored, so the detail observer can put it
     * into the more-events request.
     */
    override fun onLocationAvailable(latLng: LatLng) {
        currentLatLng = latLng
        homeViewModel.getEventDetails(Parameter().apply {
            eventId = this@EventDetailFragment.arguments?.getString(Constant.EVENT_ID)
        })
    }

    /**
     * Before details have loaded, they are requested without a location. Afterwards, the map
     * opens with only a destination.
     */
    override fun onFail(status: LocationManager.LocationListener.Status) {
        // A null event means details have not loaded yet, so the failed lookup still leads to a
        // detail request, just without coordinates. The loader stays up until that request is
        // answered.
        if (event == null) {
            homeViewModel.getEventDetails(Parameter().apply {
                eventId = this@EventDetailFragment.arguments?.getString(Constant.EVENT_ID)
            })
            return
        }
        hideLoader()
        navigateToMap(null,"${event?.latitude},${event?.longitude}")
    }
    /**
     * Opens a maps directions address through ACTION_VIEW, so any installed handler can show it.
     * endLatLng is always the destination; a null start leaves out the start parameter, and the
     * maps service then chooses the starting point.
     */
    fun navigateToMap(currentLatLng:String?, endLatLng: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(when(currentLatLng) {
            null -> "http://maps.google.com/maps?daddr=" + endLatLng
            else -> "http://maps.google.com/maps?saddr=" + currentLatLng + "&daddr=" + endLatLng
        })))
    }

}
