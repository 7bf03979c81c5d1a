/*
 * Factory that builds a new APILiveData carrying an ArrayList of Card on every invoke.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Card
import com.pelsaria.customer.ui.base.APILiveData

internal object CardListLiveDataInitializer :Function0<APILiveData<ArrayList<Card>>> {
    override fun invoke(): APILiveData<ArrayList<Card>> {
    return APILiveData()
    }
}
