/*
 * Turns a SeatMap into the string form of its seatNo, as SeatNoOfSeatMap does.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import com.pelsaria.customer.data.pojo.SeatMap

internal object SeatNoOfSeatMapCopy : Function1<SeatMap, CharSequence> {
    override fun invoke(seatMap: SeatMap): CharSequence {
        return seatMap.seatNo.toString()
    }
}
