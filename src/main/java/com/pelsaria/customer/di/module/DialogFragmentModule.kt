/*
 * Declares a Dagger module with no bindings, so including it adds nothing to a graph.
 */
package com.pelsaria.customer.di.module

import dagger.Module

@Module
class DialogFragmentModule
