/*
 * Gives data sources shared RxJava plumbing. execute runs a request on the io scheduler, delivers
 * on a new thread, and folds both success and failure into a DataWrapper, so subscribers read
 * failures from its error field. executeGoogle only moves subscription to io and lets errors reach
 * onError.
 */
package com.pelsaria.customer.data.datasource

import com.pelsaria.customer.data.pojo.DataWrapper
import com.pelsaria.customer.data.pojo.ResponseBody

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

open class BaseDataSource{

    fun <T> execute(observable: Single<ResponseBody<T>>): Single<DataWrapper<T>> {
          return observable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .map (::wrapResponse)
            .onErrorReturn(::wrapError)
    }

    private fun <T> wrapResponse(it: ResponseBody<T>): DataWrapper<T> {
        return DataWrapper(it)
    }

    private fun <T> wrapError(it: Throwable): DataWrapper<T> {
        return DataWrapper(error = it)
    }

    fun <T> executeGoogle(observable: Single<T>): Single<T> {
        return observable
            .subscribeOn(Schedulers.io())
    }

}
