/*
 * Pairs an immutable text label with an Int image value.
 */
package com.pelsaria.customer.data.pojo

class Car(val label: String, val image: Int)
