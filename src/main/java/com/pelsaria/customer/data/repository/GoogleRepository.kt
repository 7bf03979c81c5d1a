package com.pelsaria.customer.data.repository

import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.address.AutoCompleteResModel
import com.pelsaria.customer.data.pojo.address.Directions
import com.pelsaria.customer.data.pojo.address.LatLngByAddressResModel
import com.pelsaria.customer.data.pojo.address.ReverseGeocodedAddress
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

/**
 * Repository for the Google map API calls
 */
interface GoogleRepository {

    /**
     * get the suggestions  list from API
     */
    fun getSuggestions(sessionToken: String, input: String, latLng: LatLng, key: String): Single<List<AutoCompleteResModel.Predictions>>


    /**
     * get the location of an address from API
     */
    fun getLatLngByAddress(sessionToken: String, address: String, key: String): Single<LatLngByAddressResModel.ResultsBean>

    /**
     * Coordinates are passed as strings, so the caller chooses their formatting. The key is passed
     * on every call.
     */
    fun findAddress(latitude: String, longitude: String, key: String): Single<ReverseGeocodedAddress>

    /**
     * Each Single emits one value or an error. Subscribers need an onError handler, or failures go
     * unhandled.
     */
    fun getDirections(parameters: Parameter, key: String): Single<List<Directions.Routes>>

}
