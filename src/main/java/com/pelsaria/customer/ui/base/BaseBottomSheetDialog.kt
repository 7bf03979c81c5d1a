/*
 * Serves as the base for bottom sheet dialog fragments: on attach it builds a
 * DialogFragmentComponent from the host activity's ActivityComponent, lets the subclass inject
 * itself, and opens a CompositeDisposable that onDestroy disposes. Subclasses supply the layout id
 * through createLayout, their injection through inject and view setup through bindData, which runs
 * after the activity is created. Shared helpers show Snackbar messages, a lazily built blocking
 * progress dialog and keyboard changes, map errors to messages or a forced re-login, and load
 * circle-cropped images with Glide.
 */
package com.pelsaria.customer.ui.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.di.HasComponent
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.di.module.DialogFragmentModule
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.exception.AuthenticationException
import com.pelsaria.customer.exception.ServerException
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.manager.Navigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.throdle.exception.ServerError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import javax.inject.Inject

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment(), HasComponent<DialogFragmentComponent> {


    /**
     * These injected fields are filled only by inject in onAttach, so they are not ready to use
     * before that.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: Navigator

    /**
     * Built on the first showLoader call and reused for every later call.
     */
    private var loaderDialog: ProgressDialog? = null
    /**
     * Stays null until onAttach, so addDisposable throws if it is called before attach.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var pleaseWait: String? = null
    protected var mBehavior: BottomSheetBehavior<View>? = null
    @Inject
    lateinit var session: Session
    fun showMessage(message: String, onClickListener: DialogInterface.OnClickListener) {
    }

    override fun getComponent(): DialogFragmentComponent {
        // Each call creates a new subcomponent through plus with a fresh DialogFragmentModule.
        return getComponent(ActivityComponent::class.java).plus(DialogFragmentModule())
    }

    private fun <C> getComponent(componentType: Class<C>): C {
        // The host activity must implement HasComponent and return an ActivityComponent, or these
        // casts throw.
        return componentType.cast((activity as HasComponent<*>).getComponent())!!
    }

    protected abstract fun createLayout(): Int
    protected abstract fun inject(fragmentComponent: DialogFragmentComponent)
    protected abstract fun bindData()

    override fun onAttach(context: Context) {
        // Injection runs before the super call, so the injected fields are set for every later
        // lifecycle step.
        inject(getComponent())
        super.onAttach(context)
        // A new container is made on each attach and disposed in onDestroy.
        compositeDisposable = CompositeDisposable()

    }

    override fun onStart() {
        super.onStart()
        // The cancel settings are applied again on each start, so back presses and taps outside
        // keep dismissing the sheet.
        val d = dialog
        d?.setCancelable(true)
        d?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the view itself and the framework
        // attaches it.
        val v = inflater.inflate(createLayout(), container, false)
        val d = dialog
        // The dialog and its window must exist at this point, or the !! throws; the next line
        // stretches the sheet to full width and height.
        d?.window!!.attributes.gravity = Gravity.FILL_HORIZONTAL
        d?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        d?.setCancelable(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // bindData runs only after the view exists, so subclasses can reach their views there.
        bindData()
    }

    override fun onDestroy() {
        // Disposing cancels every subscription added through addDisposable.
        compositeDisposable?.dispose()
        super.onDestroy()
    }

    fun showMessage(message: String?) {
        // Before the view exists or after it is gone, the message is dropped silently; a null
        // message throws at the !!.
        if (view != null) {
            Snackbar.make(view!!, message!!, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun showMessage(message: Int) {
        showMessage(getString(message))
    }

    fun dismissWithMessage(message: String) {
        // The message goes to the parent BaseFragment because this sheet's view is about to
        // disappear; with any other parent it is lost.
        if (parentFragment != null && parentFragment is BaseFragment) {
            (parentFragment as BaseFragment).showMessage(message)
        }
        // Allowing state loss lets this run even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    fun showLoader() {
        // The loader cannot be cancelled by the user, so only hideLoader closes it.
        if (loaderDialog == null) {
            loaderDialog = ProgressDialog(context)
            loaderDialog!!.setMessage(pleaseWait)
            loaderDialog!!.isIndeterminate = true
            loaderDialog!!.setCancelable(false)
            loaderDialog!!.setCanceledOnTouchOutside(false)
        }
        try {
            // The isShowing check stops a second show, and an IllegalStateException from showing
            // is printed instead of crashing.
            if (!loaderDialog!!.isShowing) loaderDialog!!.show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun hideLoader() {
        try {
            // Does nothing if the loader was never created or is already hidden.
            if (loaderDialog != null) {
                if (loaderDialog!!.isShowing) {
                    loaderDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideKeyBoard(view: View?) {
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED, unlike
            // hideKeyboard below, which passes 0.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun showKeyBoard() {
        // Does nothing unless the host is a BaseActivity.
        if (activity is BaseActivity) {
            (activity as BaseActivity?)!!.showKeyboard()
        }
    }

    /**
     * Branches are tested in order and the first match wins; a SocketTimeoutException is not a
     * SocketException, so it reaches its own branch. Any exception thrown while handling, such as
     * a null message hitting a !!, is caught and printed.
     */
    fun onError(throwable: Throwable) {
        try {
            if (throwable is ServerException) {
                showMessage(throwable.message!!)
            } else if (throwable is ConnectException || throwable is SocketException) {
                showMessage(getString(R.string.error_msg_connect_internet))
            } else if (throwable is ApplicationException) {
                showMessage(throwable.message)
            } else if (throwable is AuthenticationException) {
                // keep the last known location across the session reset
                val latitude = session.userLatitude
                val longitude = session.userLongitude
                // The location is read before the session is cleared and written back afterwards,
                // so it outlives the logout.
                session.clearSession()
                // Sends the user to AuthenticationActivity, opened on LoginFragment.
                navigator.loadActivity(AuthenticationActivity::class.java, LoginFragment::class.java).byFinishingAll().start()
                session.userLatitude = latitude
                session.userLongitude = longitude
            } else if (throwable is SocketTimeoutException) {
                showMessage(getString(R.string.error_msg_connection_time_out))
            } else if (throwable is ServerError) {
                showMessage(throwable.message!!)
            } else {
                showMessage(getString(R.string.error_msg_something_went_wrong))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addDisposable(disposable: Disposable) {
        // Requires onAttach to have run first, because the container is null until then.
        compositeDisposable!!.add(disposable)
    }

    fun getBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        // Returns one shared callback whose handlers do nothing.
        return bottomSheetCallback
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.findFragmentByTag(tag)
        // A fragment already added under the same tag blocks a second copy of the sheet, for
        // example when a button is tapped twice.
        if (ft == null) super.show(manager, tag)
    }

    fun hideKeyboard(view: View?) {
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @SuppressLint("CheckResult")
    protected fun imageTransform(imageView: ImageView, url: String) {
        // Without a context (after detach) the image load is skipped.
        if (context != null) {
            Glide.with(context!!)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }
    }

    @SuppressLint("CheckResult")
    protected fun imageTransform(imageView: ImageView, url: Int) {
        if (context != null) {
            Glide.with(context!!)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }
    }
}
