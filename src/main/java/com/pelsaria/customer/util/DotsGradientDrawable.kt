/*
 * An empty GradientDrawable subclass that adds nothing to its parent.
 */
package com.pelsaria.customer.util

import android.graphics.drawable.GradientDrawable

class DotsGradientDrawable : GradientDrawable()
