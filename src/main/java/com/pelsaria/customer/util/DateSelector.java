/*
 * Callback through which a selected pair of int values is reported.
 */
package com.pelsaria.customer.util;

public interface DateSelector {
    void onDateSelector(int dateFrom, int dateTo);
}
