/*
 * Binds ride records from pastRideList to rows of home_fragment_my_ride_row.
 * RideListHolder.setRideListData picks a layout by booking type. Bus bookings that have details
 * show the bus name, boarding and drop-off points, and a cancel button gated by departure time and
 * the cancelTickets flag. Every other row shows taxi addresses, a fare that may include extra
 * charges, and a rebook button. Row, cancel and rebook taps go to OnItemClickListener, which gets
 * the ride at the holder's adapter position at the moment of the tap.
 */
package com.pelsaria.customer.ui.activities.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.data.pojo.RideList
import com.pelsaria.customer.extension.setAmount
import com.pelsaria.customer.util.Formatter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar

/**
 * pastRideList is nullable but is read with !!, so it must be set before RecyclerView asks for the
 * item count or binds a row.
 */
class RideListAdapter(var isCancelButton: Boolean, var pastRideList: ArrayList<RideList>?, var onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RideListAdapter.RideListHolder>() {

    /**
     * onRebook has an empty default body, so callers that never offer rebooking need only
     * implement onItemClick and onCancelClick.
     */
    interface OnItemClickListener {
        fun onItemClick(rideDetail: RideList)
        fun onCancelClick(rideDetail: RideList)
        fun onRebook(rideDetail: RideList){}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideListHolder {
        return RideListHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_my_ride_row, parent, false))
    }

    override fun getItemCount(): Int {
        return pastRideList!!.size
    }

    override fun onBindViewHolder(holder: RideListHolder, position: Int) {
        val rideList = pastRideList!![position]
        holder.setRideListData(rideList)

    }

    inner class RideListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun setRideListData(rideList: RideList) {
            // Only bus bookings with non-null details take this branch. A bus booking without
            // details falls into the taxi branch below.
            if(rideList.bookingType=="Bus" && rideList.bookingDetails!=null){
                itemView.findViewById<MaterialButton>(R.id.buttonRebook).visibility= View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.textViewBusName).showView()
                itemView.findViewById<AppCompatTextView>(R.id.textViewBusName).text=rideList.bookingDetails!!.name
                // One decimal place is formatted with the default locale, so a finalAmount of 125
                // shows as "Nu 125.0".
                itemView.findViewById<AppCompatTextView>(R.id.textViewTotalCost).text=String.format(
                    "Nu %.1f",
                    rideList.bookingDetails!!.finalAmount?.toFloat()
                )
                itemView.findViewById<TextInputEditText>(R.id.editTextFromAddress).setText(rideList.bookingDetails!!.boardingPoint)
                itemView.findViewById<TextInputEditText>(R.id.editTextToAddress).setText(rideList.bookingDetails!!.dropOffPoint)

                itemView.findViewById<AppCompatTextView>(R.id.textViewTime).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus, 0, 0, 0)
                // Both branches set the cancel button from isCancelButton, but the departure-time
                // check further down sets its visibility again, so that check decides what the
                // user sees.
                if (rideList.bookingDetails!!.status!=null)
                {
                    // The first 11 characters of bookingDate hold the date plus the 'T' separator.
                    // Appending startTime and ".000Z" builds a full timestamp in the input
                    // pattern, so a start time of 14:30:00 becomes "…T14:30:00.000Z".
                    itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text=Formatter.format(
                        rideList.bookingDetails!!.bookingDate?.substring(0,11).toString() +rideList.bookingDetails!!.startTime+".000Z", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy - hh:mm aa",false)
                    if(isCancelButton){
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).showView()
                    }else{
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).hideView()
                    }
                }
                else{
                    itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text=Formatter.format(rideList.bookingDetails!!.bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy - hh:mm aa",false)
                    itemView.findViewById<TextInputEditText>(R.id.editTextFromAddress).setText(rideList.bookingDetails!!.boardingPoint)
                    itemView.findViewById<TextInputEditText>(R.id.editTextToAddress).setText(rideList.bookingDetails!!.dropOffPoint)
                    itemView.findViewById<AppCompatTextView>(R.id.textViewTime).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus, 0, 0, 0)
                    if(isCancelButton){
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).showView()
                    }else{
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).hideView()
                    }

                }

                // Departure time: booking date combined with the bus start time (HH:mm:ss)
                val calendarBookingDate=Formatter.getCalendar(rideList.bookingDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                // getCalendar yields null when bookingDate cannot be parsed. The departure time is
                // then left unset, and the check below treats it as not in the future.
                if(calendarBookingDate!=null)
                {
                    // startTime must have three colon-separated numeric parts. For example,
                    // "14:30:00" sets 14 hours, 30 minutes and 0 seconds, while fewer parts or a
                    // non-number throws during binding.
                    val splitArray=rideList.bookingDetails!!.startTime.toString().split(":")
                    calendarBookingDate.set(Calendar.HOUR_OF_DAY,splitArray[0].toInt())
                    calendarBookingDate.set(Calendar.MINUTE,splitArray[1].toInt())
                    calendarBookingDate.set(Calendar.SECOND,splitArray[2].toInt())
                }

                // A positive result means departure is still ahead. A null calendar becomes 0, so
                // the cancel button is hidden.
                val comp=calendarBookingDate?.compareTo(Calendar.getInstance())?:0
                if(comp>0)
                {
                    // A future departure still allows cancelling only when cancelTickets is
                    // exactly the string "1".
                    if(rideList.cancelTickets=="1")
                    {
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).showView()
                    }
                    else{
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).hideView()

                    }

                }
                else{
                    itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).hideView()
                }

            }
            else{
                // Rebook appears only for taxi rides with status Completed or Confirmed. Every
                // other booking, including bus rows without details, hides it.
                if(rideList.bookingType=="Taxi"&& rideList.bookingDetails?.status=="Completed")
                {
                   itemView.findViewById<MaterialButton>(R.id.buttonRebook).visibility= View.VISIBLE
                }
                else if(rideList.bookingType=="Taxi"&& rideList.bookingDetails?.status=="Confirmed"){
                    itemView.findViewById<MaterialButton>(R.id.buttonRebook).visibility= View.VISIBLE
                }
               else{
                    itemView.findViewById<MaterialButton>(R.id.buttonRebook).visibility= View.GONE

                }
                itemView.findViewById<AppCompatTextView>(R.id.textViewBusName).hideView()

                itemView.findViewById<AppCompatTextView>(R.id.textViewTotalCost).setAmount(rideList.bookingDetails?.finalAmount)
                if(rideList.bookingDetails?.blackcarFundCharge!=null&& rideList.bookingDetails!!.stateTax!=null)
                {
                    // The total includes the extra charges only when both are present. For
                    // example, 20 + 1.5 + 2 displays as 23.5. finalAmount is read with !! here, so
                    // it must be non-null whenever both charges exist.
                    itemView.findViewById<AppCompatTextView>(R.id.textViewTotalCost).setAmount(rideList.bookingDetails!!.finalAmount!!+rideList.bookingDetails!!.blackcarFundCharge!!+rideList.bookingDetails!!.stateTax!!)
                }
                else
                {
                    itemView.findViewById<AppCompatTextView>(R.id.textViewTotalCost).setAmount(rideList.bookingDetails?.finalAmount)
                }

                if(rideList.bookingDetails!=null) {
                    itemView.findViewById<AppCompatTextView>(R.id.textViewTime).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car, 0, 0, 0)
                    itemView.findViewById<TextInputEditText>(R.id.editTextFromAddress)
                        .setText(rideList.bookingDetails!!.pickupAddress)
                    itemView.findViewById<TextInputEditText>(R.id.editTextToAddress)
                        .setText(rideList.bookingDetails!!.dropoffAddress)
                    // An all-zero end time, compared without regard to case, marks a ride that has
                    // not ended, so the ride start time is shown instead.
                    if(rideList.bookingDetails!!.endDatetime.equals("0000-00-00 00:00:00",true))
                    {
                        itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text =
                            Formatter.format(
                                rideList.bookingDetails!!.rideDatetime,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa", true
                            )
                    }
                    else {
                        itemView.findViewById<AppCompatTextView>(R.id.textViewTime).text =
                            Formatter.format(
                                rideList.bookingDetails!!.endDatetime,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "dd MMM, yyyy - hh:mm aa", true
                            )

                    }

                    // Only a pending ride can be cancelled. status is read with !!, so a non-null
                    // status is required whenever details are present.
                    if (rideList.bookingDetails!!.status!! == Constant.RideStatus.PENDING)
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).showView()
                    else
                        itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).hideView()
                }
                itemView.findViewById<MaterialButton>(R.id.buttonRebook).setOnClickListener {
                    // The ride is looked up from the list at tap time rather than captured at bind
                    // time, so the callback gets whatever is now at this holder's position.
                    val rideList = pastRideList!![adapterPosition]
                    onItemClickListener.onRebook(rideList)
                }

            }

            // The row and cancel click listeners are set on every bind, replacing the ones from
            // the holder's previous ride.
            itemView.setOnClickListener {
                val rideList = pastRideList!![adapterPosition]
                onItemClickListener.onItemClick(rideList)
            }
            itemView.findViewById<MaterialButton>(R.id.buttonCancelRide).setOnClickListener {
                val rideList = pastRideList!![adapterPosition]
                onItemClickListener.onCancelClick(rideList)
            }
        }
    }

}
