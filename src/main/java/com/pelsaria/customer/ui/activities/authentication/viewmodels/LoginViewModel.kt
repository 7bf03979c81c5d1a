/*
 * An injectable login view model that holds a UserRepository and adds nothing beyond
 * BaseViewModel.
 */
package com.pelsaria.customer.ui.activities.authentication.viewmodels

import com.pelsaria.customer.data.repository.UserRepository
import com.pelsaria.customer.ui.base.BaseViewModel
import javax.inject.Inject

class LoginViewModel  @Inject constructor(private val userRepository : UserRepository) : BaseViewModel() {

}
