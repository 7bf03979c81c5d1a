/*
 * Pairs an id with a favourite flag held as a string, defaulting to "0".
 */
package com.pelsaria.customer.data.pojo

class Fav(val id: String, var isFav: String="0")
