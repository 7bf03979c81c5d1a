/*
 * Shows the details of one bus booking and lets the rider cancel it, open its ticket page or
 * enlarge its QR code. `onCreate` registers an observer on
 * `HomeViewModel.busBookingDetailsLiveData`, and `bindData` then wires the views and requests the
 * details for `bookingId`. When the response arrives, the observer fills the screen from the
 * onward leg, the return leg or the top-level data, whichever matches `bookingId`. The cancel
 * button is shown only for a future trip whose `isCancelable` argument is "1". Two download
 * helpers write a ticket file on the IO dispatcher and hide the loader on the UI thread once the
 * coroutine completes.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.adapters.BusBookingQRListAdapter
import com.pelsaria.customer.ui.activities.home.dialogs.CancelBusDialog
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.activities.interfaces.OnRecyclerViewItemSelect
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.DividerItemDecorationBottom
import com.pelsaria.customer.util.Formatter
import com.pelsaria.customer.util.GlideApp
import com.pelsaria.customer.util.PostImagesDialogFragment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.home_fragment_bus_future_booking_details.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * The fragment is its own click listener for the download button and the QR image, and it is
 * passed to the QR adapter as the row-selection callback.
 */
class FutureBusBookingDetailFragment : BaseFragment(), OnRecyclerViewItemSelect, View.OnClickListener {

    /**
     * Read lazily from the fragment arguments on first use. It throws `IllegalArgumentException`
     * if the key is absent or the value is not a `String`, so the fragment must be opened with a
     * string "booking_id".
     */
    private val bookingId: String by lazy {
        val value = arguments?.get("booking_id") ?: throw IllegalArgumentException("Missing Argument")
        value as? String ?: throw IllegalArgumentException("booking_id")
    }

    /**
     * Holds the same argument rules as `bookingId`. Only the exact string "1" lets the cancel
     * button appear.
     */
    private val isCancelable: String by lazy {
        val value = arguments?.get("isCancelable") ?: throw IllegalArgumentException("Missing Argument")
        value as? String ?: throw IllegalArgumentException("isCancelable")
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is started, as the
     * Activity Result API needs. When permission is granted, it passes the current value of
     * `fileUrl` to `savePdf`; when it is denied, nothing happens.
     */
    private val permissionContent: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                savePdf(fileUrl)
            }
        }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Builds a vertical list with a gray divider under each row. It adds a new decoration on each
     * call, so it runs once per `bindData`.
     */
    private fun setQRCodeAdapter() {
        recyclerViewQR.layoutManager = LinearLayoutManager(requireActivity())
        recyclerViewQR.addItemDecoration(
            DividerItemDecorationBottom(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.divider_gray_line
                ), 0, 0
            )
        )
        recyclerViewQR.adapter = busBookingQRListAdapter
    }

    /**
     * Created with an empty list and this fragment as the selection callback. The observer fills
     * it later.
     */
    private val busBookingQRListAdapter: BusBookingQRListAdapter by lazy {
        BusBookingQRListAdapter(ArrayList(), this)
    }

    /**
     * Scoped to this fragment, so `registerObserver` and `bindData` use the same instance. The
     * first access happens in `onCreate`, where it reads `viewModelFactory`, so injection must
     * have happened before then.
     */
    private val homeViewModel: HomeViewModel by lazy {
        viewModelFactory.run {
            ViewModelProviders.of(this@FutureBusBookingDetailFragment, this)
                .get(HomeViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered here, before `bindData` sends the request, so the response is
        // not missed.
        registerObserver()
    }

    /**
     * Each response hides the loader that `bindData` showed. A `responseCode` of 1 with non-null
     * data fills the screen; any other code shows the message; code 1 with null data leaves the
     * screen unchanged.
     */
    private fun registerObserver() {
        homeViewModel.busBookingDetailsLiveData.observe(this) {
            hideLoader()
            if (it.responseCode == 1) {
                if (it.data != null) {
                    // The details are cached on the view model so that the QR-image click can read
                    // `ticketQRCode` later.
                    homeViewModel.busBookingDetails = it.data
                    // Clears the current rows, then passes `qrCodeData` to `add`, or an empty list
                    // when it is null.
                    busBookingQRListAdapter.apply { busList.clear(); add(it.data?.qrCodeData.orEmpty()) }
                    textViewRideStatus.text = "Booked"
                    // Chooses the leg to display by matching `bookingId` against each leg's `id`.
                    // The onward leg is checked first, then the return leg; if neither matches,
                    // the top-level data is used.
                    if (it.data?.onwardDetails != null && (it.data?.onwardDetails!!.id == bookingId)) {
                        // Rebuilds a full timestamp from two parts: `substring(0, 11)` keeps the
                        // date and the 'T', then `startTime` (e.g. "09:30:00") and ".000Z" are
                        // appended, giving "...T09:30:00.000Z" to match the input pattern.
                        it?.data?.onwardDetails?.let { details ->
                            textViewTripDate.text = Formatter.format(
                                "${details.bookingDate?.substring(0, 11)}${details.startTime}.000Z",
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa",
                                false
                            )

                            textViewTravelsName.text = details.name
                            textViewRate.text = "${details.rating}"

                            // Reuses the same rebuilt timestamp after the order id, giving the
                            // form "Order ID:<id>- <formatted date>".
                            textViewOrderDate.text = "Order ID:${details.id}- ${
                                Formatter.format(
                                    "${details.bookingDate?.substring(
                                        0,
                                        11
                                    )}${details.startTime}.000Z",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "dd MMM, yyyy - hh:mm aa",
                                    false
                                )
                            }"

                            textViewStartPointName.text = details.stationFrom
                            textViewStartPointAddress.text = details.boardingPoint
                            textViewStartTime.text =
                                Formatter.format(details.startTime, "HH:mm:ss", "hh:mm aa", false)

                            textViewEndPointName.text = details.stationTo
                            textViewEndPointAddress.text = details.dropoffPoint
                            textViewEndTime.text =
                                Formatter.format(details.endTime, "HH:mm:ss", "hh:mm aa", false)

                            // The raw passenger details are turned into a comma-joined list of
                            // seat names; see `processPassengerDetails`.
                            textViewSelectedSeat.text =
                                processPassengerDetails(details.passengerDetails.toString())
                            textViewTotalPersonCount.text = details.totalSeat.toString()

                            textViewRideExpTime.text = "${details.duration} Hr"
                            textViewRideExpDistance.text = "${details.distance} Km"

                            // A null or empty discount is shown as "0.0". Otherwise it is parsed
                            // as a float and kept to one decimal, e.g. "12.34" becomes "12.3".
                            textViewPromocodeDiscount.text = getString(
                                R.string.promo_code_discount,
                                if (it.data!!.promocodeDiscount.isNullOrEmpty()) "0.0" else String.format(
                                    "%.1f",
                                    it.data!!.promocodeDiscount?.toFloat()
                                )
                            )
                            // The comparison ignores case, so "Wallet" or "WALLET" is shown as
                            // "Cash Reward"; any other type is shown as sent.
                            textViewPaymentType.text =
                                if (details.paymentType?.lowercase(Locale.ENGLISH) == "wallet") "Cash Reward" else details.paymentType

                            textViewTotalCost.text =
                                getString(
                                    R.string.cureent_symbol,
                                    String.format("%.1f", details.finalAmount?.toFloat())
                                )

                            // Takes the booking day from `bookingDate`; the next block replaces
                            // its time of day with `startTime`.
                            val Date = Formatter.getCalendar(
                                details.bookingDate,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            )

                            // `startTime` must have the form "HH:mm:ss". For example, "18:45:00"
                            // splits into 18, 45 and 0, which become the hour, minute and second.
                            Date?.run {
                                set(Calendar.HOUR_OF_DAY, "${details.startTime}".split(":")[0].toInt())
                                set(Calendar.MINUTE, "${details.startTime}".split(":")[1].toInt())
                                set(Calendar.SECOND, "${details.startTime}".split(":")[2].toInt())
                            }
                            // If no calendar could be built, the comparison falls back to 0, which
                            // is not greater than 0, so the button is hidden. The button is shown
                            // only when the start time is still in the future and `isCancelable`
                            // is "1".
                            if ((Date?.compareTo(Calendar.getInstance()) ?: 0) > 0) {
                                if (isCancelable == "1") {
                                    buttonCancel.showView()
                                } else {
                                    buttonCancel.hideView()
                                }
                            } else {
                                buttonCancel.hideView()
                            }

                            GlideApp.with(requireActivity()).load(details.ticketQRCode)
                                .into(imageViewQr)
                        }
                    } else if (it.data?.returnDetails != null && (it.data?.returnDetails!!.id == bookingId)) {

                        // Fills the same views and applies the same date, discount, payment and
                        // cancel rules as the onward branch, but reads from the return leg.
                        it?.data?.returnDetails?.let { details ->
                            textViewTripDate.text = Formatter.format(
                                "${details.bookingDate?.substring(0, 11)}${details.startTime}.000Z",
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa",
                                false
                            )

                            textViewTravelsName.text = details.name
                            textViewRate.text = "${details.rating}"

                            textViewOrderDate.text = "Order ID:${details.id}- ${
                                Formatter.format(
                                    "${details.bookingDate?.substring(
                                        0,
                                        11
                                    )}${details.startTime}.000Z",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "dd MMM, yyyy - hh:mm aa",
                                    false
                                )
                            }"

                            textViewStartPointName.text = details.stationFrom
                            textViewStartPointAddress.text = details.boardingPoint
                            textViewStartTime.text =
                                Formatter.format(details.startTime, "HH:mm:ss", "hh:mm aa", false)

                            textViewEndPointName.text = details.stationTo
                            textViewEndPointAddress.text = details.dropOffPoint
                            textViewEndTime.text =
                                Formatter.format(details.endTime, "HH:mm:ss", "hh:mm aa", false)

                            textViewSelectedSeat.text =
                                processPassengerDetails(details.passengerDetails.toString())
                            textViewTotalPersonCount.text = details.totalSeat.toString()

                            textViewRideExpTime.text = "${details.duration} Hr"
                            textViewRideExpDistance.text = "${details.distance} Km"

                            textViewPromocodeDiscount.text = getString(
                                R.string.promo_code_discount,
                                if (it.data!!.promocodeDiscount.isNullOrEmpty()) "0.0" else String.format(
                                    "%.1f",
                                    it.data!!.promocodeDiscount?.toFloat()
                                )
                            )
                            textViewPaymentType.text =
                                if (details.paymentType?.lowercase(Locale.ENGLISH) == "wallet") "Cash Reward" else details.paymentType

                            textViewTotalCost.text =
                                getString(
                                    R.string.cureent_symbol,
                                    String.format("%.1f", details.finalAmount?.toFloat())
                                )

                            val Date = Formatter.getCalendar(
                                details.bookingDate,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            )

                            Date?.run {
                                set(Calendar.HOUR_OF_DAY, "${details.startTime}".split(":")[0].toInt())
                                set(Calendar.MINUTE, "${details.startTime}".split(":")[1].toInt())
                                set(Calendar.SECOND, "${details.startTime}".split(":")[2].toInt())
                            }
                            if ((Date?.compareTo(Calendar.getInstance()) ?: 0) > 0) {
                                if (isCancelable == "1") {
                                    buttonCancel.showView()
                                } else {
                                    buttonCancel.hideView()
                                }
                            } else {
                                buttonCancel.hideView()
                            }

                            GlideApp.with(requireActivity()).load(details.ticketQRCode)
                                .into(imageViewQr)
                        }
                    } else {
                        // Fallback when neither leg matches `bookingId`: the top-level booking
                        // data fills the views.
                        it?.data?.let { details ->
                            textViewTripDate.text = Formatter.format(
                                "${details.bookingDate?.substring(0, 11)}${details.startTime}.000Z",
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa",
                                false
                            )

                            textViewTravelsName.text = details.name
                            textViewRate.text = "${details.rating}"

                            textViewOrderDate.text = "Order ID:${details.id}- ${
                                Formatter.format(
                                    "${details.bookingDate?.substring(
                                        0,
                                        11
                                    )}${details.startTime}.000Z",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "dd MMM, yyyy - hh:mm aa",
                                    false
                                )
                            }"

                            textViewStartPointName.text = details.stationFrom
                            textViewStartPointAddress.text = details.boardingPoint
                            textViewStartTime.text =
                                Formatter.format(details.startTime, "HH:mm:ss", "hh:mm aa", false)

                            textViewEndPointName.text = details.stationTo
                            textViewEndPointAddress.text = details.dropOffPoint
                            textViewEndTime.text =
                                Formatter.format(details.endTime, "HH:mm:ss", "hh:mm aa", false)

                            textViewSelectedSeat.text =
                                processPassengerDetails(details.passengerDetails.toString())
                            textViewTotalPersonCount.text = details.totalSeat.toString()

                            textViewRideExpTime.text = "${details.duration} Hr"
                            textViewRideExpDistance.text = "${details.distance} Km"

                            // Same result as the other branches: any null or empty discount is
                            // shown as "0.0".
                            textViewPromocodeDiscount.text =
                                getString(
                                    R.string.promo_code_discount,
                                    if (!it.data!!.promocodeDiscount.equals("") && !it.data!!.promocodeDiscount.isNullOrEmpty()) {
                                        // Format the promo code discount value
                                        String.format("%.1f", it.data!!.promocodeDiscount?.toFloat())
                                    } else {
                                        // Fallback to a default formatted value
                                        "0.0"
                                    }
                                )

                            textViewPaymentType.text =
                                if (details.paymentType?.lowercase(Locale.ENGLISH) == "wallet") "Cash Reward" else details.paymentType

                            textViewTotalCost.text =
                                getString(
                                    R.string.cureent_symbol,
                                    String.format("%.1f", details.finalAmount?.toFloat())
                                )

                            // This branch takes its date, start time and QR image from `it.data`,
                            // which is the same object as `details` here.
                            val Date = Formatter.getCalendar(
                                it.data?.bookingDate,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            )

                            Date?.run {
                                set(
                                    Calendar.HOUR_OF_DAY,
                                    "${it.data?.startTime}".split(":")[0].toInt()
                                )
                                set(Calendar.MINUTE, "${it.data?.startTime}".split(":")[1].toInt())
                                set(Calendar.SECOND, "${it.data?.startTime}".split(":")[2].toInt())
                            }
                            if ((Date?.compareTo(Calendar.getInstance()) ?: 0) > 0) {
                                if (isCancelable == "1") {
                                    buttonCancel.showView()
                                } else {
                                    buttonCancel.hideView()
                                }
                            } else {
                                buttonCancel.hideView()
                            }

                            GlideApp.with(requireActivity()).load(it.data?.ticketQRCode)
                                .into(imageViewQr)

                        }
                    }
                }
            } else {
                // Shown only when `responseCode` is not 1.
                showErrorMessage(it.message)
            }
        }
    }


    /**
     * Layout whose synthetic view references (`textView…`, `buttonCancel`, `recyclerViewQR`) are
     * used throughout this class.
     */
    override fun createLayout(): Int {
        return R.layout.home_fragment_bus_future_booking_details
    }

    override fun onBackActionPerform(): Boolean {
        return true
    }

    /**
     * The loader shown here is hidden by the observer when the details response arrives.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        showLoader()
        //getting arguments
        val parameters = Parameter()
        parameters.bookingId = bookingId

        // The adapter is attached before the request is sent, so the observer's `add` call always
        // has a list to populate.
        setQRCodeAdapter()
        buttonDownloadTicket.setOnClickListener(this@FutureBusBookingDetailFragment)
        // Nested scrolling is turned off for the QR list.
        recyclerViewQR.isNestedScrollingEnabled = false
        imageViewQr.setOnClickListener(this@FutureBusBookingDetailFragment)
        // Triggers the request whose result reaches `busBookingDetailsLiveData` and so the
        // observer registered in `onCreate`.
        homeViewModel.busBookingDetails(parameter = parameters)
    }


    /**
     * Row taps from the QR adapter are accepted but do nothing.
     */
    override fun onItemSelect(view: View, position: Int) {

    }

    override fun onUpperItemSelect(view: View, position: Int) {

    }

    /**
     * Views are told apart by id, and any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonDownloadTicket -> {
                val bundle = Bundle()
                bundle.putString("title", "Bus Ticket")
                // The page address is the ticket base URL followed by the URL-safe Base64 form of
                // the UTF-8 `bookingId`. For example, "12" is encoded as "MTI=".
                bundle.putString(
                    "url",
                    session.appKey?.busTicketURL + Base64.getUrlEncoder()
                        .encodeToString(bookingId.toByteArray(Charsets.UTF_8))
                )
                bundle.putString("ticketId", bookingId)
                // Replaces this screen with `CMSPageFragment`, passing the title, URL and ticket
                // id.
                navigator.load(CMSPageFragment::class.java).setBundle(bundle).replace(true)
            }
            R.id.imageViewQr -> {
                val dialogFragment = PostImagesDialogFragment()
                val bundle = Bundle()
                // Uses the QR code cached by the observer; before a response arrives this value is
                // null.
                bundle.putString("image", homeViewModel.busBookingDetails?.ticketQRCode)
                dialogFragment.arguments = bundle
                dialogFragment.show(childFragmentManager, "QRCode")
            }
        }
    }


    /**
     * Read by the permission callback when it calls `savePdf`.
     */
    private var fileUrl: String? = null
    /**
     * Saves to a file named after the URL's last path segment, inside the Download folder of
     * external storage. The file is created first, and then the body is streamed into it off the
     * main thread.
     */
    private fun savePdf(url: String?) {
        showLoader()
        val sdCard: File =
            Environment.getExternalStorageDirectory()
        val mediaStorageDir =
            File(sdCard, "${Environment.DIRECTORY_DOWNLOADS}")
        // `mkdir` returns false if the folder already exists, and that result is ignored.
        mediaStorageDir.mkdir()
        val directory = File(
            mediaStorageDir,
            Uri.parse(url).lastPathSegment
        )
        try {
            // A creation failure is only logged; `downloadFile` then tries to open the same path
            // anyway.
            directory.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The download runs on the IO dispatcher, and the loader is hidden after it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            downloadFile(url, directory)
        }.invokeOnCompletion {
            // The completion handler may run on a background thread, so hiding the loader is
            // posted to the UI thread. If the fragment has been detached, `activity` is null and
            // the call is skipped.
            activity?.runOnUiThread {
                hideLoader()
            }
        }
    }

    /**
     * Blocking: opens a GET connection and copies the response into `directory` in 1024-byte
     * chunks. Any exception is printed, and the partly written file is deleted.
     */
    fun downloadFile(fileURL: String?, directory: File?) {
        try {
            val outputStream = FileOutputStream(directory)
            outputStream.use {
            val url = URL(fileURL)
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            try {
            connection.requestMethod = "GET"
            connection.doOutput = false
            connection.connect()
            val inputStream: InputStream = connection.inputStream
            inputStream.use {
            val buffer = ByteArray(1024)
            var length = 0
            // `read` returns -1 at end of stream, which ends the loop. Each positive count is
            // written exactly as read.
            while (inputStream.read(buffer).also { length = it } > 0) {
                outputStream.write(buffer, 0, length)
            }
            }
            } finally {
                // Runs even when reading fails, so the connection is always released.
                connection.disconnect()
            }
            }
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            directory?.delete()
        }
    }

    /**
     * Stores the downloaded bytes through `MediaStore` in the shared Downloads collection instead
     * of a raw file path. The entry is inserted as pending, filled, then marked complete, and
     * errors are printed rather than thrown to the caller.
     */
    fun downloadPdfWithMediaStore(fileUrl: String) {
        showLoader()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Create a URL object from the file URL
                val url = URL(fileUrl)
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                try {
                connection.requestMethod = "GET"
                connection.doOutput = false
                connection.connect()

                // Get the InputStream for reading from the URL
                val inputStream: InputStream = connection.inputStream

                // Create a ContentValues object to provide metadata for the file
                val contentValues = ContentValues().apply {
                    // The entry always gets the display name "test", whatever the URL.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "test")
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    // A pending entry stays hidden from other apps until the flag is set to 0
                    // below.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }

                // Access the external storage (Downloads directory) using MediaStore
                val contentResolver = context?.contentResolver
                // If no resolver or entry is available, `uri` is null and nothing is written.
                val uri = contentResolver?.insert(
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
                )

                uri?.let {
                    try {
                    contentResolver?.openFileDescriptor(uri, "w").use {
                        // The whole response body is read into memory, then written in one call
                        // through the opened descriptor.
                        ParcelFileDescriptor.AutoCloseOutputStream(it!!).write(inputStream.use { stream -> stream.readBytes() })
                    }
                    } catch (e: Exception) {
                        // On a write failure, the half-written entry is removed before the error
                        // goes on to the outer catch.
                        contentResolver?.delete(uri, null, null)
                        throw e
                    }

                    // Mark the file as no longer pending (completed download)
                    contentValues.clear()
                    // Clearing the pending flag makes the finished file visible in Downloads.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    contentResolver?.update(uri, contentValues, null, null)
                }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.invokeOnCompletion {
            // As in `savePdf`, hiding the loader is posted to the UI thread once the coroutine
            // finishes, whether it succeeded or failed.
            activity?.runOnUiThread {
                hideLoader()
            }
        }
    }

    private fun setListener() {
        toolbarDetails.setNavigationOnClickListener {
            navigator.goBack()
        }
        // Opens the cancel dialog for this booking, with "is_bus" set to true and `bookingId`
        // passed as "ride_id".
        buttonCancel.setOnClickListener {
            val cancelBusDialog = CancelBusDialog()
            cancelBusDialog.arguments = bundleOf().apply {
                putBoolean("is_bus", true)
                putString("ride_id", bookingId)
            }
            cancelBusDialog.show(childFragmentManager, "")
        }
    }

    /**
     * Expects a JSON array of objects. For example,
     * `[{"seat_number_name":"A1"},{"seat_number_name":""},{"seat_number_name":"B2"}]` returns
     * "A1,B2".
     */
    private fun processPassengerDetails(passengerDetails: String): String {
        val seatNumberList = mutableListOf<String>()

        // If the text is not a JSON array (a null value arrives here as the text "null"), the
        // error is printed and "" is returned. A failure partway through keeps the names collected
        // so far.
        try {
            // Parse the JSON string
            val jsonArray = JSONArray(passengerDetails)

            // Loop through the JSON array and extract "seat_number_name"
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // A missing key yields "", so such entries are skipped like empty names.
                val seatNumberName = jsonObject.optString("seat_number_name", "")

                // Add to list only if "seat_number_name" is not empty
                if (seatNumberName.isNotEmpty()) {
                    seatNumberList.add(seatNumberName)
                }
            }
        } catch (e: Exception) {
            // Handle JSON parsing error if any
            println("Error parsing JSON: ${e.message}")
        }

        // Names are joined with a comma and no space.
        return if (seatNumberList.isNotEmpty()) seatNumberList.joinToString(",") else ""
    }


}
