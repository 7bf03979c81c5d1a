/*
 * Factory that returns a new APILiveData holding a read-only List of Category on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Category
import com.pelsaria.customer.ui.base.APILiveData

internal object GetEventCategoryLiveDataInitializer :Function0<APILiveData<List<Category>>> {
    override fun invoke(): APILiveData<List<Category>> {
    return APILiveData()
    }
}
