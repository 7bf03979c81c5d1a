/*
 * Wraps the Google Maps Geocoding, Directions and Place Autocomplete web services. Callers pass
 * raw query maps, and each reply decodes into its own model.
 */
package com.pelsaria.customer.data.service

import com.pelsaria.customer.data.pojo.address.AutoCompleteResModel
import com.pelsaria.customer.data.pojo.address.Directions
import com.pelsaria.customer.data.pojo.address.LatLngByAddressResModel
import com.pelsaria.customer.data.pojo.address.ReverseGeocodedAddress

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Any in Map<String, Any> would otherwise become a wildcard in the JVM signature, and Retrofit
 * rejects wildcard parameter types.
 */
@JvmSuppressWildcards
interface GoogleRepositoryService {

    @GET("geocode/json")
    fun getAddress(@QueryMap parameters: Map<String, String>): Single<ReverseGeocodedAddress>

    @GET("geocode/json")
    fun getLatLngByAddress(@QueryMap parameters: Map<String, Any>): Single<LatLngByAddressResModel>

    @GET("directions/json")
    fun getDirections(@QueryMap parameters: Map<String, Any>): Single<Directions>

    @GET("place/autocomplete/json")
    fun getSuggestions(@QueryMap parameters: Map<String, Any>): Single<AutoCompleteResModel>
}
