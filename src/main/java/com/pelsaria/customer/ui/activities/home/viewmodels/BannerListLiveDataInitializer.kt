/*
 * Factory that returns a new APILiveData whose value type is a mutable ArrayList of Banner.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Banner
import com.pelsaria.customer.ui.base.APILiveData

internal object BannerListLiveDataInitializer :Function0<APILiveData<ArrayList<Banner>>> {
    override fun invoke(): APILiveData<ArrayList<Banner>> {
    return APILiveData()
    }
}
