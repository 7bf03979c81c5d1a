/*
 * Shows the user's completed event bookings in a paged list, and for each item lets them open a
 * ticket page, leave a rating or open the booking details. List loading goes through
 * HomeViewModel: getEventList writes the status and page into one shared Parameter, and the
 * bookedEventList observer reads that same page to decide whether to reset paging before handing
 * results to the adapter. Ticket downloads run in this order: download, then the
 * downloadTicketLiveData observer, then DownloadTask, which registers a completion receiver before
 * enqueuing with DownloadManager. When the matching download ID finishes, the receiver opens the
 * file through a FileProvider. The bookedEvent field carries the tapped booking into the
 * permission callback that starts download.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.BookedEvent
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.event.EventRateBottomSheet
import com.pelsaria.customer.ui.activities.event.adpater.EventCompletedListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.google.gson.Gson
import kotlinx.android.synthetic.main.event_fragment_completed_list.*

import java.io.File
import java.util.Base64
import java.util.TimeZone

class CompletedEventListFragment : BaseFragment() {
    /**
     * One Parameter is reused for every list request, so after getEventList changes it, the
     * observer can read page to know which page a response belongs to.
     */
    private val parameter by lazy {
        Parameter().apply {
            page = 1
        }
    }

    /**
     * This is created in setEventListAdapter, so it stays null until bindData runs, and the
     * observer's safe call skips the reset before then.
     */
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    var eventCompletedListAdapter: EventCompletedListAdapter? = null

    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On success for page 1, the scroll listener is reset so its page count starts again. On
        // failure, an empty list is passed for the current page together with the message, so the
        // adapter can show the error.
        homeViewModel.bookedEventListLiveData.observe(this, {
            hideLoader()
            if (it.responseCode == 1) {
                if (parameter.page == 1) {
                    endlessRecyclerViewScrollListener?.resetState()
                }
                eventCompletedListAdapter?.setItems(it.data, parameter.page.toInt())
            } else {
                eventCompletedListAdapter?.setErrorMessage(it.message)
                eventCompletedListAdapter?.setItems(arrayListOf(), parameter.page.toInt())
            }
        })

        // A successful ticket response starts the download with the returned URL, or an empty
        // string if it is null. The loader stays up until downloadCompleted or the catch in
        // downloadFile hides it.
        homeViewModel.downloadTicketLiveData.observe(this, {
            if (it.responseCode == 1) {
                DownloadTask(
                    it.data?.url ?: ""
                )
            } else {
                hideLoader()
                showErrorMessage(it.message)
            }
        })
    }

    override fun bindData() {
        setEventListAdapter()

        // Only the first page is requested here; later pages come from the scroll listener's
        // onLoadMore.
        getEventList(1)
    }

    override fun createLayout(): Int = R.layout.event_fragment_completed_list

    /**
     * For example, getEventList(2) sets status "completed" and page 2 on the shared parameter, so
     * the observer later passes 2 to setItems.
     */
    internal fun getEventList(page: Int) {
        showLoader()
        homeViewModel.bookedEventList(parameter.apply {
            status = "completed"
            this.page = page
        })
    }

    private fun setEventListAdapter() {
        // Clicks are routed by view id: the ticket button opens the ticket page, the review button
        // opens the rating sheet, and any other view opens the booking details.
        eventCompletedListAdapter = EventCompletedListAdapter(object : OnRecycleItemClick<BookedEvent> {
            override fun onClick(t: BookedEvent, view: View) {
                when (view.id) {
                    R.id.buttonViewETicket -> {
                        // The tapped booking is saved so the permission callback can download this
                        // booking's ticket.
                        bookedEvent = t
                        val params = mapOf(
                            "booking_id" to t.bookingId,
                            "timezone" to TimeZone.getDefault().id
                        )

                        // The ticket page takes its parameters as Base64-encoded JSON appended to the URL
                        val json = Gson().toJson(params)
                        // The map holds the booking ID and the device's default time zone ID, and
                        // the encoded result is appended to eventTicketURL from session.appKey.
                        val base64encodedUrl = Base64.getEncoder().encodeToString(json.toByteArray())

                        val bundle = Bundle()
                        bundle.putString("title", "Event Ticket")
                        bundle.putString("url", session.appKey?.eventTicketURL + base64encodedUrl)
                        bundle.putString("ticketId", t.bookingId)
                        navigator.load(CMSPageFragment::class.java).setBundle(bundle).replace(true)
                    }

                    R.id.buttonLeaveAReview -> {
                        // Null IDs become empty strings. The sheet's callback returns the new
                        // rating, which is written into the item, and updateItem then redraws that
                        // row.
                        EventRateBottomSheet(t.eventId ?: "", t.bookingId ?: "") {
                            t.ratings = it
                            updateItem(t)
                        }.show(childFragmentManager, "eventRate")
                    }

                    else -> {
                        // Any other tap opens the booking details in IsolatedActivity, passing the
                        // booking ID under Constant.BOOKING_ID.
                        navigator.loadActivity(IsolatedActivity::class.java, EventBookingDetailFragment::class.java)
                            .addBundle(Bundle().apply {
                                putString(Constant.BOOKING_ID, t.bookingId)
                            }).start()
                    }
                }
            }
        })

        recyclerViewEventList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // The listener starts from parameter.page, which is 1 here because bindData calls this
        // method before getEventList.
        endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(
                recyclerViewEventList.layoutManager as LinearLayoutManager, parameter.page.toInt()
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getEventList(page)
                }
            }
        recyclerViewEventList.addOnScrollListener(endlessRecyclerViewScrollListener!!)

        // Adds the _13dp dimension as bottom spacing under each row.
        recyclerViewEventList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                outRect.bottom = resources.getDimensionPixelOffset(R.dimen._13dp)
            }
        })

        recyclerViewEventList.adapter = eventCompletedListAdapter
    }

    /**
     * The item is found by equality in the adapter's items, and that position is refreshed.
     */
    internal fun updateItem(t: BookedEvent) {
        eventCompletedListAdapter?.apply {
            notifyItemChanged(items?.indexOf(t) ?: -1)
        }
    }

    private var bookedEvent: BookedEvent? = null

    /**
     * Requests the ticket with the booking ID and the device time zone. The response arrives in
     * the downloadTicketLiveData observer.
     */
    private fun download(bookingId: String) {
        showLoader()
        homeViewModel.downloadTicket(Parameter().apply {
            this.bookingId = bookingId
            timeZone = TimeZone.getDefault().id
        })
    }

    /**
     * Holds the ID returned by enqueue; onDownloadComplete compares each broadcast against it so
     * that only this ticket's completion is handled.
     */
    var downloadID: Long = 0
    private var downloadFileUrl: String = ""
    private var downloadFileName: String = ""

    var path: Uri? = null
    /**
     * Queries the DownloadManager row for this ID. Only when the status is successful and a local
     * URI exists is the file wrapped in a content URI from the package's ".provider" authority and
     * opened in a viewer with read permission granted.
     */
    private fun openDownloadedAttachment(downloadId: Long) {
        val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val c = manager.query(query)
        if (c.moveToFirst()) {
            val downloadStatus = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val downloadMimeType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                path = FileProvider.getUriForFile(
                    context!!,
                    context!!.applicationContext.packageName + ".provider",
                    File(Uri.parse(downloadLocalUri).path)
                )
                val openIntent = Intent(Intent.ACTION_VIEW)
                openIntent.setDataAndType(path, downloadMimeType)
                openIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
                try {
                    context!!.startActivity(openIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The cursor is closed whether or not a row was found or a viewer was opened.
        c.close()
    }

    /**
     * The loader is hidden and the receiver unregistered before the file is opened, so later
     * completion broadcasts are ignored.
     */
    fun downloadCompleted(downloadID: Long) {
        hideLoader()
        unregisterDownloadReceiver()
        openDownloadedAttachment(downloadID)
    }

    /**
     * This flag ensures unregisterReceiver is called only for a registered receiver, because
     * unregistering one that is not registered throws IllegalArgumentException.
     */
    private var downloadReceiverRegistered = false

    private fun unregisterDownloadReceiver() {
        if (downloadReceiverRegistered) {
            activity?.unregisterReceiver(onDownloadComplete)
            downloadReceiverRegistered = false
        }
    }

    /**
     * Drops the completion receiver if a download is still pending when the fragment is destroyed.
     */
    override fun onDestroy() {
        unregisterDownloadReceiver()
        super.onDestroy()
    }

    /**
     * registerForActivityResult must run before the fragment is created, which a field initializer
     * satisfies. When permission is granted, the booking saved in bookedEvent is downloaded.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                download(bookedEvent?.bookingId ?: "")
            }
        }

    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the extra is missing, -1 is returned, which does not equal a stored ID, so the
            // broadcast is ignored.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadID == id) {
                downloadCompleted(downloadID)
            }
        }
    }

    /**
     * The file name is the last path segment; for example, ".../tickets/abc.pdf" gives "abc.pdf",
     * and a URL with no slash is used whole. The receiver is registered before enqueuing so the
     * completion broadcast cannot arrive before it is listening.
     */
    fun DownloadTask(downloadUrl: String) {
        downloadFileUrl = downloadUrl
        downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1)
        requireActivity().registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        downloadReceiverRegistered = true
        downloadFile(downloadFileUrl)
    }

    /**
     * An empty or non-HTTP URL makes the DownloadManager.Request constructor throw, which lands in
     * the catch. The catch undoes what DownloadTask set up: it hides the loader, unregisters the
     * receiver and shows an error.
     */
    fun downloadFile(url: String) {
        try {
            val destinationDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            val destinationFile = File(destinationDir, downloadFileName)

            val request = DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName)
                .setDestinationUri(Uri.fromFile(destinationFile))
                .setTitle(downloadFileName)
                .setDescription("Downloading")
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)

            request.allowScanningByMediaScanner()
            val downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The ID is stored right after enqueue so that onDownloadComplete can match the
            // completion broadcast against it.
            downloadID = downloadManager.enqueue(request)
        } catch (e: Exception) {
            Log.d("Download", e.toString())
            hideLoader()
            unregisterDownloadReceiver()
            showErrorMessage("Unable to download ticket")
        }
    }
}
