/*
 * Builds query maps for the Google directions, geocoding, reverse geocoding and autocomplete calls
 * made through GoogleRepositoryService, and turns their responses into the results callers need.
 * Each request goes through executeGoogle, so it runs on the io scheduler. Any exception thrown
 * while checking a response status reaches the subscriber as an error, not as a wrapped value. The
 * key is passed in on each call, and language is fixed to English for the geocoding, reverse
 * geocoding and autocomplete requests.
 */
package com.pelsaria.customer.data.datasource

import com.pelsaria.customer.data.URLFactory
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.address.AutoCompleteResModel
import com.pelsaria.customer.data.pojo.address.Directions
import com.pelsaria.customer.data.pojo.address.LatLngByAddressResModel
import com.pelsaria.customer.data.pojo.address.ReverseGeocodedAddress
import com.pelsaria.customer.data.repository.GoogleRepository
import com.pelsaria.customer.data.service.GoogleRepositoryService
import com.pelsaria.customer.di.DrukCustomer
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.HashMap
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoogleDataSource @Inject constructor(private val googleRepositoryService: GoogleRepositoryService): BaseDataSource(), GoogleRepository {
    override fun getDirections(
        para: Parameter,
        key: String
    ): Single<List<Directions.Routes>> {
        val parameter = HashMap<String, Any>()
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_KEY] = key
        // Origin and destination are sent as "lat,lng" strings, so a pickup at 27.47 and 89.63
        // becomes 27.47,89.63.
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_ORIGIN] = para.pickup_latitude + "," + para.pickup_longitude
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_DESTINATION] = para.dropoff_latitude + "," + para.dropoff_longitude

        // The waypoint parameter is added only when waypoints is non-null, using its toString form
        // as is.
        para.waypoints?.let {
            parameter[URLFactory.GoogleParameter.GOOGLE_PARAMERTER_WAYPOINT] = it.toString()
        }
        return executeGoogle(googleRepositoryService.getDirections(parameter).map (::getDirectionsRoutes))
    }

    /**
     * Passes the routes through only when status is exactly OK. This comparison is case-sensitive,
     * unlike the other status checks here, and any other status throws with the response's
     * errorMessage.
     */
    private fun getDirectionsRoutes (t: Directions): List<Directions.Routes> {
        if(t.status.equals("OK", false)){
            return t.routes
        }else{
            throw Exception(t.errorMessage)
        }
    }

    override fun getLatLngByAddress(
        sessionToken: String,
        address: String,
        key: String
    ): Single<LatLngByAddressResModel.ResultsBean> {
        val parameters = HashMap<String, Any>()
        parameters[URLFactory.GoogleParameter.GOOGLE_PARAMETER_KEY] = key
        parameters[URLFactory.GoogleParameter.GOOGLE_PARAMETER_ADDRESS] = address
        parameters[URLFactory.GoogleParameter.GOOGLE_PARAMETER_LANGUAGE] = "en"
        parameters["sessiontoken"] = sessionToken
        return executeGoogle(googleRepositoryService.getLatLngByAddress(parameters).map(object : Function<LatLngByAddressResModel, LatLngByAddressResModel.ResultsBean> {
            override fun apply(t: LatLngByAddressResModel): LatLngByAddressResModel.ResultsBean {
                // Takes the first result only when status is OK in any case and the list is
                // non-empty. ZERO_RESULTS and every other status become distinct exceptions that
                // fail the Single.
                if(t.status.equals("OK", true) && t.results.size > 0){
                    return t.results[0]
                }else{

                    if (t.status.equals("ZERO_RESULTS", true)){
                        throw Exception("LatLng not found!")
                    }else{
                        throw Exception("Something went wrong! Please try again later.")
                    }

                }
            }

        }))
    }

    override fun findAddress(
        latitude: String,
        longitude: String,
        browserKey: String
    ): Single<ReverseGeocodedAddress> {
        // No status check is made here, so the reverse-geocoded response is returned as received,
        // whatever its status.
        val parameter = HashMap<String, String>()
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_KEY] = browserKey
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_LATLNG] = latitude + "," + longitude
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_LANGUAGE] = "en"
        return executeGoogle(googleRepositoryService.getAddress(parameter))
    }

    override fun getSuggestions(
        sessionToken: String,
        input: String,
        latLng: LatLng,
        browserKey: String
    ): Single<List<AutoCompleteResModel.Predictions>> {
        val parameter = HashMap<String, Any>()
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_KEY] = browserKey
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_INPUT] = input
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_LANGUAGE] = "en"
        // Biases suggestions to a 1000-metre radius around latLng, which is sent as the location
        // parameter.
        parameter[URLFactory.GoogleParameter.GOOGLE_PARAMETER_RADIUS] = 1000
        parameter["location"] = "${latLng.latitude.toString()},${latLng.longitude.toString()}"
        // Restricts results to the country from DrukCustomer.provideCounty(), lowercased with the
        // default locale; a value of XY gives country:xy.
        parameter["components"] = "country:${DrukCustomer.provideCounty().toLowerCase(Locale.getDefault())}"
        // The caller's session token goes in under the literal key sessiontoken, as it does in
        // getLatLngByAddress.
        parameter["sessiontoken"] = sessionToken

        return executeGoogle(googleRepositoryService.getSuggestions(parameter).map (::getSuggestionResults))
    }

    private fun getSuggestionResults(result: AutoCompleteResModel): List<AutoCompleteResModel.Predictions> {
        // Same rule as in getLatLngByAddress: an OK status with at least one prediction returns
        // the whole list, and anything else throws an exception that fails the Single.
        if (result.status.equals("OK", true) && result.results.size > 0){
            return result.results
        }else{
            if (result.status.equals("ZERO_RESULTS", true)){
                throw Exception("Address not found!")
            }else{
                throw Exception("Something went wrong! Please try again later.")
            }
        }
    }
}
