/*
 * Shows the customer's upcoming booked events in a paged list, and lets each row open its e-ticket
 * page, download the ticket file or open the booking details. Every list request goes through
 * HomeViewModel with one shared Parameter whose page field is set before the request, and the list
 * observer reads that same field back to decide between resetting paging and adding a later page.
 * A download runs from the permission launcher to download, then the ticket LiveData observer,
 * then DownloadTask and downloadFile, which queue the file with DownloadManager. The completion
 * broadcast is matched against downloadID and ends with the saved file opened through a
 * FileProvider URI, while receiverRegistered keeps register and unregister calls paired.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.Manifest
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
import com.pelsaria.customer.ui.activities.event.adpater.EventUpcomingListAdapter
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.EndlessRecyclerViewScrollListener
import com.google.gson.Gson
import kotlinx.android.synthetic.main.event_fragment_upcoming_list.view.*
import java.io.File
import java.util.Base64
import java.util.TimeZone

class UpcomingEventListFragment : BaseFragment() {
    /**
     * One Parameter serves every list request; getEventList overwrites its status and page, and
     * the observer reads page back, so it must still hold the page of the response being handled.
     */
    private val parameter by lazy { Parameter().apply { page = 1 } }
    var eventUpcomingListAdapter: EventUpcomingListAdapter? = null
    private var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * registerForActivityResult has to run before the fragment reaches the created state, which
     * this field initializer ensures.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // bookedEvent is set by the e-ticket and download clicks. Without it, an empty booking
                // ID is sent.
                download(bookedEvent?.bookingId ?: "")
            }
        }
    /**
     * Row from the most recent e-ticket or download click, read later by the permission callback.
     */
    private var bookedEvent: BookedEvent? = null
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel.bookedEventListLiveData.observe(this, { responseBody ->
            hideLoader()
            if (responseBody.responseCode == 1) {
                // Page 1 means a fresh load, so the scroll listener's page counter starts over;
                // later pages keep the listener's state as it is.
                if (parameter.page == 1)
                    endlessRecyclerViewScrollListener?.resetState()
                eventUpcomingListAdapter?.setItems(responseBody.data, parameter.page.toInt())
            } else {
                // On failure the error message is handed to the adapter along with an empty list
                // for the current page.
                eventUpcomingListAdapter?.setErrorMessage(responseBody.message)
                eventUpcomingListAdapter?.setItems(ArrayList(), parameter.page.toInt())
            }
        })
        homeViewModel.downloadTicketLiveData.observe(this, { responseBody ->
            if (responseBody.responseCode == 1) {
                // A missing URL becomes an empty string, and the loader stays up until
                // downloadCompleted or the failure path in downloadFile hides it.
                DownloadTask(responseBody.data?.url ?: "")
            } else {
                hideLoader()
                showErrorMessage(responseBody.message)
            }
        })
    }

    override fun createLayout(): Int {
        return R.layout.event_fragment_upcoming_list
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }


    override fun bindData() {
        setEventListAdapter()
        getEventList(1)
    }

    /**
     * Called with 1 from bindData and with the listener's next page from onLoadMore.
     */
    fun getEventList(page: Int) {
        showLoader()
        homeViewModel.bookedEventList(parameter.apply {
            this.status = "upcoming"
            this.page = page
        })
    }

    /**
     * Id returned by the latest enqueue; it starts at 0, and broadcasts carrying any other id are
     * ignored.
     */
    var downloadID: Long = 0
    var path: Uri? = null
    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an id extra yields -1.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadID == id) {
                downloadCompleted(downloadID)
            }
        }
    }

    /**
     * Looks up the finished download by id, and only when its status is successful and a local URI
     * exists does it wrap the file in a content URI under the app's ".provider" authority. It then
     * opens an ACTION_VIEW intent with the media type DownloadManager reported, and the read-URI
     * flag lets the viewing app read that content URI.
     */
    private fun openDownloadedAttachment(downloadId: Long) {
        val downloadManager =
            context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val downloadFileType =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                path = FileProvider.getUriForFile(
                    context!!,
                    context!!.applicationContext.packageName + ".provider",
                    File(Uri.parse(downloadLocalUri).path)
                )
                val openAttachmentIntent = Intent(Intent.ACTION_VIEW)
                openAttachmentIntent.setDataAndType(path, downloadFileType)
                openAttachmentIntent.flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    context!!.startActivity(openAttachmentIntent)
                } catch (anfe: ActivityNotFoundException) {
                    // Shown when no installed app can handle the file's type.
                    Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show()
                }
            }
        }
        cursor.close()
    }

    fun downloadCompleted(downloadID: Long) {
        hideLoader()
        // The receiver is registered by DownloadTask and removed here after its download
        // finishes.
        unregisterDownloadReceiver()
        openDownloadedAttachment(downloadID)
    }

    private var receiverRegistered = false

    /**
     * The flag makes repeated calls harmless, so downloadCompleted, the download failure path and
     * onDestroy can all call this without unregistering twice, which would throw
     * IllegalArgumentException.
     */
    private fun unregisterDownloadReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false
            activity?.unregisterReceiver(onDownloadComplete)
        }
    }

    override fun onDestroy() {
        unregisterDownloadReceiver()
        super.onDestroy()
    }

    private var downloadFileUrl = ""
    private var downloadFileName = ""

    fun DownloadTask(downloadUrl: String) {
        downloadFileUrl = downloadUrl
        downloadFileName =
            downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1)
        // A second download while the receiver is still registered reuses it; downloadID is then
        // overwritten, so only the newest download's completion is acted on.
        if (!receiverRegistered) {
            requireActivity().registerReceiver(
                onDownloadComplete,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
            receiverRegistered = true
        }
        downloadFile(downloadFileUrl)
    }

    fun downloadFile(url: String) {
        try {
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
                downloadFileName
            )
            // Targets the public Downloads folder under the derived name, keeps a notification
            // visible while the file downloads, and allows metered and roaming networks.
            val request = DownloadManager.Request(Uri.parse(url)).setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE
            ).setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                downloadFileName
            ).setDestinationUri(Uri.fromFile(file))
                .setTitle(downloadFileName)
                .setDescription("Downloading")
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
            request.allowScanningByMediaScanner()
            val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Stored so the completion receiver can recognise this download's broadcast.
            downloadID = manager.enqueue(request)
        } catch (e: Exception) {
            hideLoader()
            unregisterDownloadReceiver()
            Log.d("Download", e.toString())
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun download(bookingId: String) {
        showLoader()
        homeViewModel.downloadTicket(Parameter().apply {
            this.bookingId = bookingId
            // The device's default time-zone id is sent along with the booking id.
            this.timeZone = TimeZone.getDefault().id
        })
    }

    private fun setEventListAdapter() {
        eventUpcomingListAdapter = EventUpcomingListAdapter(object :
            OnRecycleItemClick<BookedEvent> {
            override fun onClick(t: BookedEvent, view: View) {
                // The clicked child view's id decides the action for the row.
                when (view.id) {
                    R.id.buttonViewETicket -> {
                        bookedEvent = t
                        val bundle = Bundle()
                        // The e-ticket URL is the session's eventTicketURL followed by the Base64
                        // text of a UTF-8 JSON object holding the booking id and time-zone id.
                        val data = mapOf(
                            "booking_id" to t.bookingId,
                            "timezone" to TimeZone.getDefault().id
                        )
                        val json = Gson().toJson(data)
                        val encoded = Base64.getEncoder().encodeToString(json.toByteArray(Charsets.UTF_8))
                        bundle.putString("title", "Event Ticket")
                        bundle.putString(
                            "url",
                            session.appKey?.eventTicketURL + encoded
                        )
                        bundle.putString("ticketId", t.bookingId)
                        // Replaces this fragment with the CMS page, passing the title, URL and
                        // booking id in the bundle.
                        navigator.load(CMSPageFragment::class.java)
                            .setBundle(bundle)
                            .replace(true)
                    }
                    R.id.imageViewDownload -> {
                        bookedEvent = t
                        // The download starts only if the permission is granted; a denial leads to
                        // no action.
                        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    else -> {
                        // Any other click on the row opens the booking details in
                        // IsolatedActivity, keyed by the booking id.
                        navigator.loadActivity(
                            IsolatedActivity::class.java,
                            EventBookingDetailFragment::class.java
                        )
                            .addBundle(Bundle().apply {
                                putString(Constant.BOOKING_ID, t.bookingId)
                            })
                            .start()
                    }
                }
            }
        })
        view!!.recyclerViewEventList.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // The listener starts from parameter.page, which is 1 here, and requests the next page
        // when scrolling nears the end of the list.
        endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(
                view!!.recyclerViewEventList.layoutManager as LinearLayoutManager,
                parameter.page.toInt()
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getEventList(page)
                }
            }
        view!!.recyclerViewEventList.addOnScrollListener(
            endlessRecyclerViewScrollListener!!
        )
        view!!.recyclerViewEventList.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds the same bottom gap below every item.
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen._13dp)
            }
        })
        view!!.recyclerViewEventList.adapter = eventUpcomingListAdapter
    }
}
