/*
 * Turns an UpperSeatMap into the string form of its seatNo, as SeatNoOfUpperSeatMap does.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import com.pelsaria.customer.data.pojo.UpperSeatMap

internal object SeatNoOfUpperSeatMapCopy : Function1<UpperSeatMap, CharSequence> {
    override fun invoke(upperSeatMap: UpperSeatMap): CharSequence {
        return upperSeatMap.seatNo.toString()
    }
}
