/*
 * Lets the user pick a date and a time for a later ride and submits it through HomeViewModel.
 * bindData builds both pickers, wires the click handlers and reads the PlaceRide passed in the
 * arguments. onDateSet and the time callback fill the display text views and the server strings,
 * and a new date clears any chosen time. On submit, the two display texts are joined and
 * reformatted into rideDatetime, and the view model's schduleRide emission sends the user back to
 * a fresh home screen.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.core.text
import com.pelsaria.customer.data.pojo.PlaceRide
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.Formatter
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.home_fragment_schedule_ride.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleRideFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, View.OnClickListener{
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var timePickerDialog: TimePickerDialog
    /**
     * Created lazily from viewModelFactory, so the first access must come after that factory has
     * been set.
     */
    private val homeViewModel: HomeViewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java] }
    /**
     * Stays empty until a date or time is picked; submit only checks these two strings for
     * emptiness, while the display texts supply the actual value.
     */
    private var selectedDateServer = ""
    private var selectedTimeServer = ""
    /**
     * Set by onDateSet when the picked day is the current day, and decides the time picker's
     * minimum.
     */
    private var isDateSelectedIsToday: Boolean = false
    private lateinit var placeRide: PlaceRide

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObserver()
    }

    private fun registerObserver() {
        // Any emission, whatever its content, restarts HomeActivityNew through the navigator with
        // byFinishingAll.
        homeViewModel.schduleRide.observe(this, { responseBody ->
            navigator.loadActivity(HomeActivityNew::class.java)
                .byFinishingAll()
                .start()
        })
    }


    override fun createLayout(): Int = R.layout.home_fragment_schedule_ride

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        toolbar.setToolbarTitle("")
        initViewObject()
        setListener()

        // A PlaceRide stored under "place_order" must be present, since a missing arguments bundle
        // throws here; submit later writes rideDatetime and rideType onto this object.
        arguments!!.let {
            placeRide = it.getSerializable("place_order") as PlaceRide
        }
    }

    private fun initViewObject(){
        // The picker opens on today's date, and minDate blocks past days, so onDateSet cannot
        // report a day before today.
        datePickerDialog = DatePickerDialog(context!!,R.style.MyDatePickerDialog,this,Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        // The picked time is kept twice: a 12-hour display text, e.g. 15:05 shown as "03:05 PM ",
        // and a 24-hour "15:05:00 " server string, both with a trailing space.
        timePickerDialog = TimePickerDialog.newInstance({view, hourOfDay, minute, second ->
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
            val sdf = SimpleDateFormat("hh:mm a ", Locale.ENGLISH)
            val fDate = sdf.format(calendar.time)

            val serverTime = SimpleDateFormat("HH:mm:ss ", Locale.ENGLISH).format(calendar.time)
            selectedTimeServer= serverTime
            textViewSelectTime.text = fDate
           textViewSelectTime.showView()
        }, false)
        timePickerDialog.setThemeDark(false)
        timePickerDialog.setAccentColor(Color.parseColor("#FF6E29"))
        timePickerDialog.setOkColor(Color.parseColor("#FF6E29"))
        timePickerDialog.setCancelColor(Color.parseColor("#FF6E29"))
        timePickerDialog.setStyle(0,R.style.TimePickerDialogTheme)
        if(isDateSelectedIsToday){
            timePickerDialog.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+1,Calendar.getInstance().get(Calendar.MINUTE),Calendar.getInstance().get(Calendar.SECOND))
        }
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val date = Calendar.getInstance()
        // This is Calendar.set(year, month, day); the DatePicker month is zero-based like
        // Calendar's, so it needs no adjustment.
        date[year,month] = dayOfMonth
        val sdf = SimpleDateFormat("dd MMM,yyyy | EEE", Locale.ENGLISH)
        val fDate = sdf.format(date.time)

        val serverDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.time)
        selectedDateServer = serverDate
        val today = Calendar.getInstance()
        // Compares only year and day of year, so the time of day plays no part.
        isDateSelectedIsToday = today.get(Calendar.YEAR) == date.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
        // A ride for today can only be scheduled from one hour ahead
        if(isDateSelectedIsToday){
            // For example, at 14:20:05 the earliest selectable time becomes 15:20:05.
            timePickerDialog.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+1,Calendar.getInstance().get(Calendar.MINUTE),Calendar.getInstance().get(Calendar.SECOND))
        }else{
            // Any other day lifts a limit left by an earlier pick of today.
            timePickerDialog.setMinTime(0,0,0)
        }
        textViewSelectDate.text = fDate
        // Clearing the time forces a new pick under the new minimum.
        textViewSelectTime.text = ""
        selectedTimeServer = ""
        textViewSelectDate.showView()
    }

    private fun setListener(){
        textViewSelectDateLabel.setOnClickListener(this)
        imageViewSelectDate.setOnClickListener(this)
        textViewSelectDate.setOnClickListener(this)
        textViewSelectTimeLabel.setOnClickListener(this)
        imageViewSelectTime.setOnClickListener(this)
        textViewSelectTime.setOnClickListener(this)

        buttonSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.imageViewSelectDate,R.id.textViewSelectDate->{
                datePickerDialog.show()
            }
            R.id.imageViewSelectTime,R.id.textViewSelectTime->{
                timePickerDialog.show(childFragmentManager.beginTransaction(),"timer")
            }

            R.id.buttonSubmit->{
                if(selectedDateServer.isEmpty()){
                    showErrorMessage(getString(R.string.error_msg_select_date))
                    return
                }
                if(selectedTimeServer.isEmpty()){
                    showErrorMessage(getString(R.string.error_msg_time))
                    return
                }

                // Joins the display texts as date pattern, a space and time pattern, and asks
                // Formatter to reparse them with the combined pattern into yyyy-MM-dd HH:mm:ss;
                // changing either display format in the pickers breaks this parse.
                placeRide.rideDatetime = Formatter.formatUtcToLocal(textViewSelectDate.text()+" "+textViewSelectTime.text(),"dd MMM,yyyy | EEE hh:mm a","yyyy-MM-dd HH:mm:ss",true)

                placeRide.rideType = "Later"
                // The resulting schduleRide emission, observed in registerObserver, handles the
                // navigation afterwards.
                homeViewModel.placeShcduleRide(placeRide)
            }
        }
    }

}
