/*
 * Pairs a bank's name with its id; both nullable, defaulting to null.
 */
package com.pelsaria.customer.data.pojo

data class BankList(
    var bankName: String? = null,
    var bankId: String? = null
)
