/*
 * Contract for objects that can hand out a dependency graph of type C.
 */
package com.pelsaria.customer.di

interface HasComponent<C> {
    fun getComponent(): C
}
