package com.pelsaria.customer.ui.base

import androidx.lifecycle.ViewModel

/**
 * Common parent of the app's view models.
 */
open class BaseViewModel : ViewModel()
