/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.pelsaria.customer.data.pojo

class BlockSeat
