/*
 * Shows the e-ticket for one event booking: its details, its QR codes and a way to open or
 * download the ticket. bindData reads the booking id from the arguments and asks HomeViewModel for
 * the ticket details. The observer registered in onCreate fills the views and the QR pager through
 * setData. The download button opens CMSPageFragment on a ticket URL that carries the booking id.
 * When downloadTicketLiveData reports success, DownloadTask registers a DownloadManager completion
 * receiver and downloadFile enqueues the file. The broadcast for the stored downloadID then
 * removes the receiver and opens the file in a viewer.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.pojo.BookedEventDetails
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.QrCode
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.event.activity.EventHomeActivity
import com.pelsaria.customer.ui.activities.event.adpater.EventQrCodeAdapter
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.advancerecyclerview.OnRecycleItemClick
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.PostImagesDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import java.io.File
import java.util.Base64
import java.util.TimeZone

class EventBookingDetailFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in setQrCodeAdapter during bindData, so setData can hand it the QR list once the
     * details arrive.
     */
    private var eventQrCodeAdapter: EventQrCodeAdapter? = null
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private var bookingID: String? = null

    /**
     * Set by DownloadTask from the server URL; downloadFileName is the part after the last slash.
     */
    private var downloadFileUrl: String = ""
    private var downloadFileName: String = ""

    /**
     * Id returned by DownloadManager.enqueue; the completion receiver compares each broadcast's id
     * against it. It stays 0 until a download is queued.
     */
    var downloadID: Long = 0
    /**
     * Content Uri of the last opened download, built through FileProvider in
     * openDownloadedAttachment.
     */
    var path: Uri? = null

    /**
     * Guards unregisterDownloadReceiver, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private var isReceiverRegistered = false

    /**
     * Sends the booking id and the device's time zone id to the view model; the reply comes back
     * through downloadTicketLiveData, observed in onCreate.
     */
    private fun download(bookingId: String) {
        showLoader()
        val parameter = Parameter()
        parameter.bookingId = bookingId
        parameter.timeZone = TimeZone.getDefault().id
        homeViewModel.downloadTicket(parameter)
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. A denied permission does nothing.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            download(bookingID ?: "")
        }
    }

    /**
     * Returns false after it has restarted EventHomeActivity, which happens only when the
     * arguments carry is_from_booking = true. Returns true in every other case.
     */
    override fun onBackActionPerform(): Boolean {
        if (arguments != null && requireArguments().getBoolean("is_from_booking")) {
            val intent = Intent(requireActivity(), EventHomeActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings back an existing EventHomeActivity and drops the
            // activities above it, instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        } else {
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner, yet it touches requireView, so the view
        // must exist when the result is delivered. Response code 1 means success.
        homeViewModel.viewEventETicketLiveData.observe(this, {
            hideLoader()
            when (it.responseCode) {
                1 -> {
                    it.data?.let { data ->
                        setData(data)
                    }
                    // Makes the top frame fully opaque only after a successful load.
                    requireView().findViewById<FrameLayout>(R.id.fragmentTop).alpha = 1f
                }
                else -> {
                    showErrorMessage(it.message)
                }
            }
        })

        // On success the loader stays up until the completion broadcast; only the failure branch
        // hides it here.
        homeViewModel.downloadTicketLiveData.observe(this, {
            when (it.responseCode) {
                1 -> {
                    DownloadTask(it.data?.url ?: "")
                }
                else -> {
                    hideLoader()
                    showErrorMessage(it.message)
                }
            }
        })

    }

    override fun onDestroy() {
        unregisterDownloadReceiver()
        super.onDestroy()
    }

    /**
     * The flag is cleared before unregistering, so calls from onDestroy, downloadCompleted and the
     * failure path in downloadFile unregister at most once.
     */
    private fun unregisterDownloadReceiver() {
        if (isReceiverRegistered) {
            isReceiverRegistered = false
            activity?.unregisterReceiver(onDownloadComplete)
        }
    }

    private fun setData(it: BookedEventDetails) {


        // A null QR list counts as 0, so the pager arrows show only for two or more codes.
        if ((it.qrCodes?.size ?: 0) > 1) {
            requireView().findViewById<AppCompatImageView>(R.id.imageButtonLeft).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.imageButtonRight).visibility =
                View.VISIBLE
        } else {

            requireView().findViewById<AppCompatImageView>(R.id.imageButtonLeft).visibility =
                View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.imageButtonRight).visibility =
                View.GONE
        }
        eventQrCodeAdapter?.setItems(it.qrCodes, 1)

        requireView().findViewById<AppCompatTextView>(R.id.textViewEvent).text = it.eventName
        // The same start date and time string is formatted twice: once as a weekday, month and day
        // ending in a bullet, once as a 12-hour time. The two are joined into one line.
        val date = Formatter.format(
            it.startDate + " " + it.startTime,
            "yyyy-MM-dd HH:mm",
            "EEE, MMM dd \u2022 ",
            true
        )
        val time = Formatter.format(
            it.startDate + " " + it.startTime,
            "yyyy-MM-dd HH:mm",
            "hh:mm a",
            true
        )
        requireView().findViewById<AppCompatTextView>(R.id.textViewDateAndHour).text = date + time
        requireView().findViewById<AppCompatTextView>(R.id.textViewEventLocation).text = it.address
        requireView().findViewById<AppCompatTextView>(R.id.textViewEventOrganizer).text =
            it.organizerName
        requireView().findViewById<AppCompatTextView>(R.id.textViewFullName).text = it.name
        requireView().findViewById<AppCompatTextView>(R.id.textViewPhone).text =
            it.countryCode + " " + it.phoneNumber
        requireView().findViewById<AppCompatTextView>(R.id.textViewEmail).text = it.email
        requireView().findViewById<AppCompatTextView>(R.id.textViewNumberSeat).text =
            getString(R.string.label_number_of_seat, it.totalSeats)
        // Seat price is the unit amount times the seat count, with 1 seat used when the count is
        // null. For example, amount 12.5 with 3 seats gives 37.50.
        val amount =
            String.format("%.2f", it.amount?.times((it.totalSeats?.toInt() ?: 1)))
        requireView().findViewById<AppCompatTextView>(R.id.textViewSeatPrice).text =
            getString(R.string.cureent_symbol, amount)
        requireView().findViewById<AppCompatTextView>(R.id.textViewTax).text =
            getString(R.string.cureent_symbol, String.format("%.2f", it.tax ?: 0.0))
        requireView().findViewById<AppCompatTextView>(R.id.textViewTotal).text =
            getString(R.string.cureent_symbol, String.format("%.2f", it.finalAmount))
        requireView().findViewById<AppCompatTextView>(R.id.textViewPayment).text =
            it.paymentType
        // The order id shown is the booking id read from the arguments in bindData, not a field of
        // the response.
        requireView().findViewById<AppCompatTextView>(R.id.textViewOrderId).text = bookingID
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int = R.layout.event_fragment_booking_detail
    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(getString(R.string.title_e_ticket))
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)
        // The adapter must exist before the request is sent, or setData's setItems call would hit
        // a null adapter.
        setQrCodeAdapter()
        requireView().findViewById<MaterialButton>(R.id.buttonDownloadTicket).setOnClickListener(
            this
        )
        showLoader()
        bookingID = arguments?.getString(Constant.BOOKING_ID)
        val parameter = Parameter()
        parameter.bookingId = bookingID
        homeViewModel.viewEventETicket(parameter)
        requireView().findViewById<AppCompatImageView>(R.id.imageButtonLeft)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageButtonRight)
            .setOnClickListener(this)
    }

    /**
     * Looks up the finished download by id and opens it only when its status is STATUS_SUCCESSFUL
     * and it has a local URI. Otherwise it shows nothing and gives no message.
     */
    private fun openDownloadedAttachment(downloadId: Long) {
        val context = requireContext()
        val downloadManager: DownloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val downloadMimeType =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                // Wraps the local file in a content Uri under the authority packageName +
                // ".provider", so the viewer app can read it through the read-permission grant
                // below.
                path = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext.packageName + ".provider",
                   File(Uri.parse(downloadLocalUri).path!!)
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(path, downloadMimeType)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    requireContext().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Reached whether or not a row was found, so the cursor is closed on every path that does
        // not throw.
        cursor.close()
    }

    private fun setQrCodeAdapter() {
        eventQrCodeAdapter =
            EventQrCodeAdapter(object : OnRecycleItemClick<QrCode> {
                // Tapping a QR code shows its image in PostImagesDialogFragment, passed under the
                // "image" key.
                override fun onClick(data: QrCode, view: View) {

                    val dialogFragment = PostImagesDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("image", data.qrCode)
                    dialogFragment.arguments = bundle
                    dialogFragment.show(
                        childFragmentManager,
                        "QRCode"
                    )
                }
            })

        requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages).adapter = eventQrCodeAdapter


    }

    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val longExtra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // DownloadManager broadcasts completion for every download, so only the id saved by
            // downloadFile is handled. The -1 default never matches a real id.
            if (downloadID == longExtra) {
                downloadCompleted(downloadID)
            }
        }
    }

    /**
     * Runs only from the receiver: it hides the loader, stops listening for further broadcasts,
     * then opens the file.
     */
    fun downloadCompleted(downloadID: Long) {
        hideLoader()
        unregisterDownloadReceiver()
        openDownloadedAttachment(downloadID)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageButtonLeft -> {
               // Moves back one page unless the pager is already on the first page.
               if (requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages).currentItem != 0) {
                    requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages)
                        .setCurrentItem(
                            requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages).currentItem.minus(
                                1
                            )
                        )
               }
            }
            R.id.imageButtonRight -> {
               // Moves forward one page; ViewPager2 clamps setCurrentItem to the last item, so the
               // last page stays put.
               if (requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages).currentItem != eventQrCodeAdapter?.itemCount) {
                    requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages)
                        .setCurrentItem(
                            requireView().findViewById<ViewPager2>(R.id.viewPagerEventImages).currentItem.plus(
                                1
                            )
                        )
               }
            }
            R.id.buttonDownloadTicket -> {

                val bundle = Bundle()
                // The ticket page takes the booking id and time zone as Base64-encoded JSON appended to its URL
                val jsonMap = mapOf(
                    "booking_id" to bookingID,
                    "timezone" to TimeZone.getDefault().id
                )
                val jsonString = Gson().toJson(jsonMap)
                // Base64 turns every 3 bytes into 4 characters with padding, so a 40-byte JSON
                // string becomes 56 characters.
                val encodeToString = Base64.getEncoder().encodeToString(jsonString.toByteArray())
                bundle.putString(
                    "title", "Event Ticket"
                )
                bundle.putString(
                    "url",
                    session.appKey?.eventTicketURL + encodeToString
                )
                bundle.putString("ticketId", bookingID)
                // replace(true) is given to the navigator's replace call for this load.
                navigator.load(CMSPageFragment::class.java).setBundle(bundle)
                    .replace(true)


            }
            else -> {}
        }
    }


    /**
     * Registers the receiver before enqueueing, so the completion broadcast cannot arrive before
     * anything is listening. For the path a/b/ticket.pdf the file name becomes ticket.pdf; a URL
     * with no slash is used whole.
     */
    fun DownloadTask(downloadUrl: String) {
        downloadFileUrl = downloadUrl
        downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1)
        requireActivity().registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        isReceiverRegistered = true
        downloadFile(downloadFileUrl)
    }

    /**
     * Any exception while building or enqueueing the request is logged. It also hides the loader,
     * removes the receiver registered by DownloadTask and shows a toast.
     */
    fun downloadFile(url: String) {
        try {
            val destinationFile = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath, downloadFileName
            )
            // Both destination calls set the same request field, so the later setDestinationUri
            // decides where the file is written.
            val downloadRequest = DownloadManager.Request(
                Uri.parse(url)
            ).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, downloadFileName
                )
                .setDestinationUri(Uri.fromFile(destinationFile))
                .setTitle(downloadFileName)
                .setDescription("Downloading").setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
            downloadRequest.allowScanningByMediaScanner()
            val downloadManager: DownloadManager =
                requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadID = downloadManager.enqueue(downloadRequest)
            showLoader()
        } catch (exception: Exception) {
            Log.d("Download", exception.toString())
            hideLoader()
            unregisterDownloadReceiver()
            Toast.makeText(requireContext(), "Unable to download the ticket", Toast.LENGTH_SHORT).show()
        }
    }

}
