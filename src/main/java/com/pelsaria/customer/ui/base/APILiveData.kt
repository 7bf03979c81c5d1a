package com.pelsaria.customer.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelsaria.customer.data.pojo.DataWrapper
import com.pelsaria.customer.data.pojo.ResponseBody
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Holds the latest answer of one API call: the parsed body, or the throwable that replaced it.
 */
class APILiveData<T> : MutableLiveData<DataWrapper<T>>() {

    /**
     * Subscribe the repository's Single with this. The Single answers on a worker thread, so the
     * value is posted to the main thread. It accepts any DataWrapper because some repositories
     * declare List<X> where the view model keeps MutableList<X>; both are the same list at run
     * time.
     */
    fun withLiveData(): SingleObserver<DataWrapper<*>> {
        return object : SingleObserver<DataWrapper<*>> {
            override fun onSubscribe(d: Disposable) {
            }

            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(t: DataWrapper<*>) {
                postValue(t as DataWrapper<T>)
            }

            override fun onError(e: Throwable) {
                postValue(DataWrapper<T>(null, e))
            }
        }
    }

    /**
     * onResult gets every answer that has a body. An answer without one carries the throwable,
     * which goes to the owner's onError when the owner is a fragment, dialog or bottom sheet.
     */
    fun observe(owner: LifecycleOwner, onResult: (ResponseBody<T>) -> Unit) {
        observe(owner, Observer<DataWrapper<T>> { dataWrapper ->
            if (dataWrapper == null) return@Observer
            val responseBody = dataWrapper.responseBody
            if (responseBody != null) {
                onResult(responseBody)
            } else {
                val throwable = dataWrapper.throwable ?: return@Observer
                when (owner) {
                    is BaseFragment -> owner.onError(throwable)
                    is BaseDialog -> owner.onError(throwable)
                    is BaseBottomSheetDialog -> owner.onError(throwable)
                    else -> throwable.printStackTrace()
                }
            }
        })
    }
}
