/*
 * Small extension and top-level helpers that UI code calls directly on views, edit fields,
 * fragments, a context and a map. Each helper stands alone and applies its change as soon as it is
 * called. The only shared state is the top-level lastHead, which animateMarker both reads and
 * writes, so each call starts its rotation from the heading the last finished rotation reached.
 */
package com.pelsaria.customer.core

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.pelsaria.customer.R
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.LatLngInterpolator
import com.pelsaria.customer.util.OnNextPress
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.textfield.TextInputEditText
import com.google.maps.android.SphericalUtil

import java.util.Random

/**
 * A null receiver does nothing; while Glide loads the path, the view shows the app white colour as
 * a placeholder.
 */
fun ImageView?.loadImageFromServerWithPlaceHolder(path: String?) {
    if (this != null) {
        context?.let {
            Glide.with(it)
                .load(path)
                .placeholder(R.color.colorAppWhite)
                .into(this)
        }
    }
}

fun Fragment.shareText(shareText: String?) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
    // Falls back to a short toast if starting the chooser throws.
    try {
        startActivity(Intent.createChooser(shareIntent, "Share to"))
    } catch (exception: Throwable) {
        Toast.makeText(this.activity, R.string.no_app_can_perform_this_action, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Returns the view's text with leading and trailing whitespace removed.
 */
fun TextView.text(): String {
    return this.text.toString().trim()
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}

/**
 * VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
 */
fun View.toogleVisibility() {
    visibility = if (View.VISIBLE == this.visibility)
        View.GONE else View.VISIBLE
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

fun Context.clearNotification() {
    // cancelAll removes every notification this app has posted.
    val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancelAll()
}

fun TextInputEditText.enableSearch(textWatcher: TextWatcher) {
    // Runs only when the field lacks focus, so a repeat call while it is focused does not add the
    // watcher a second time.
    if (!this.hasFocus()) {
        isCursorVisible = true
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        addTextChangedListener(textWatcher)
    }
}

fun TextInputEditText.disableSearch(textWatcher: TextWatcher) {
    // Mirrors enableSearch: runs only while the field is focused, and removes the same watcher
    // instance that enableSearch added.
    if (this.hasFocus()) {
        isCursorVisible = false
        isFocusable = false
        isFocusableInTouchMode = false
        requestFocus()
        removeTextChangedListener(textWatcher)
    }
}

fun AppCompatEditText.setDoneListener(onNextPress: OnNextPress) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onNextPress.onNextPress()
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}

fun openDialogFragment(
    dialogFragment: DialogFragment,
    fragmentManager: FragmentManager,
    baseFragment: BaseFragment
) {
    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
    // The dialog's class simple name is the tag, so an earlier instance of the same class is
    // removed in the same transaction before the new one is shown.
    val prev: Fragment? = fragmentManager.findFragmentByTag(dialogFragment::class.java.simpleName)
    if (prev != null) {
        transaction.remove(prev)
    }
    transaction.addToBackStack(null)
    // Create and show the dialog.
    dialogFragment.setTargetFragment(baseFragment, 101)
    // show commits the transaction that carries the removal and the back stack entry.
    dialogFragment.show(transaction, dialogFragment::class.java.simpleName)
}

fun getOrderId(orderId: String): String {
    val rnd = Random()
    var number = ""
    // Builds three random digits, then toInt drops leading zeros: digits 0, 4, 7 give "047", then
    // 47, so the result is "47_" plus orderId, with a prefix from 0 to 999.
    for (i in 0..2) {
        val n: Int = rnd.nextInt(10)
        number += n
    }
    return "${number.toInt()}_$orderId"
}

/**
 * Last marker heading in degrees; animateMarker updates it only when a rotation ends.
 */
var lastHead = 0f

fun GoogleMap.animateMarker(useMarker: Marker, mLatLng: LatLng) {
    val markerLatLng = useMarker.position
    val objectAnimator =
        ValueAnimator.ofObject(LatLngInterpolator.LatLngEvaluator(), markerLatLng, mLatLng)
    // Moves the marker linearly to the target over 5000 ms; the anchor stays centred so the
    // rotation turns it about its middle.
    objectAnimator.duration = 5000

    objectAnimator.interpolator = LinearInterpolator()
    objectAnimator.addUpdateListener {
        useMarker.position = it.animatedValue as LatLng
        useMarker.setAnchor(0.5f, 0.5f)
    }
    objectAnimator.start()

    // Heading in degrees from the old position to the new one; the 100 ms rotation runs from
    // lastHead to it.
    val newheading = SphericalUtil.computeHeading(markerLatLng, mLatLng).toFloat()
    val rotateMarker = ValueAnimator.ofFloat(lastHead, newheading)
    rotateMarker.interpolator = AccelerateDecelerateInterpolator()
    rotateMarker.duration = 100
    rotateMarker.addUpdateListener {
        useMarker.rotation = it.animatedValue as Float
    }

    rotateMarker.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // A cancelled rotation leaves lastHead unchanged.
            lastHead = newheading
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    })
    rotateMarker.start()

    // Moves the camera to the target straight away and keeps the current zoom.
    this.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, this.cameraPosition.zoom))
}
