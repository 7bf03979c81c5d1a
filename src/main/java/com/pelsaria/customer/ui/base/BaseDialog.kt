/*
 * Provides a base dialog fragment that subclasses extend by supplying a layout id, a data-binding
 * step and an injection hook. Injection runs in onAttach through a component taken from the host
 * activity, then onCreateView inflates createLayout() and onActivityCreated calls bindData(). A
 * CompositeDisposable created in onAttach collects subscriptions passed to addDisposable and is
 * disposed in onDestroy. Shared helpers show orange snackbars, a blocking progress dialog,
 * keyboard control, circle-cropped Glide images and mapped error messages, and copy picked images
 * into MediaStore to obtain a file path.
 */
package com.pelsaria.customer.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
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
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.throdle.exception.ServerError

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException

import javax.inject.Inject

abstract class BaseDialog : DialogFragment(), HasComponent<DialogFragmentComponent> {
    /**
     * Used by onError, which clears the login session while keeping the stored location.
     */
    @Inject
    lateinit var session: Session

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: Navigator

    /**
     * Built on the first showLoader call and reused after that; no shown code sets it back to
     * null.
     */
    private var loaderDialog: ProgressDialog? = null
    private var pleaseWait: String? = null
    /**
     * Null until onAttach runs, so addDisposable throws on its !! if it is called earlier.
     */
    private var compositeDisposable: CompositeDisposable? = null

    override fun getComponent(): DialogFragmentComponent {
        // Extends the host activity's ActivityComponent with a DialogFragmentModule to get the
        // dialog-level component.
        return getComponent(ActivityComponent::class.java).plus(DialogFragmentModule())
    }

    protected fun <C> getComponent(componentType: Class<C>): C {
        // The host activity must implement HasComponent, and its component must be of
        // componentType; otherwise the cast throws ClassCastException.
        return componentType.cast((activity as HasComponent<C>).getComponent())!!
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are ready for every later
        // lifecycle callback.
        inject(getComponent())
        super.onAttach(context)
        compositeDisposable = CompositeDisposable()
    }

    protected abstract fun inject(fragmentComponent: DialogFragmentComponent)

    override fun onStart() {
        super.onStart()
        dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(createLayout(), container, false)
        // DialogFragment creates its dialog before onCreateView, which the !! relies on;
        // FILL_HORIZONTAL stretches the window across the screen width.
        dialog!!.window!!.attributes.gravity = Gravity.FILL_HORIZONTAL
        dialog?.setCancelable(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so subclasses can reach the inflated views here.
        bindData()
    }

    override fun onDestroy() {
        // Cancels every subscription added through addDisposable when the fragment is destroyed.
        compositeDisposable?.dispose()
        super.onDestroy()
    }

    protected abstract fun createLayout(): Int

    protected abstract fun bindData()

    /**
     * Needs the fragment's view and context, so it must be called between onCreateView and the
     * view's destruction, or the !! throws.
     */
    open fun showMessage(message: String) {
        Snackbar.make(view!!, message, Snackbar.LENGTH_SHORT).apply {
            this.behavior = BaseTransientBottomBar.Behavior()
            val layoutParams = this.view.layoutParams as FrameLayout.LayoutParams
            this.view.layoutParams = layoutParams
            this.view.setBackgroundColor(ContextCompat.getColor(this@BaseDialog.context!!, R.color.colorAppOrange))
            this.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(this@BaseDialog.context!!, R.color.colorAppWhite))
        }.show()
    }

    fun showMessage(message: String, onClickListener: DialogInterface.OnClickListener) {
    }

    /**
     * Uses the same orange background and white text as showMessage.
     */
    open fun showErrorMessage(message: String) {
        Snackbar.make(view!!, message, Snackbar.LENGTH_SHORT).apply {
            this.behavior = BaseTransientBottomBar.Behavior()
            val layoutParams = this.view.layoutParams as FrameLayout.LayoutParams
            this.view.layoutParams = layoutParams
            this.view.setBackgroundColor(ContextCompat.getColor(this@BaseDialog.context!!, R.color.colorAppOrange))
            this.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(this@BaseDialog.context!!, R.color.colorAppWhite))
        }.show()
    }

    fun showMessage(message: Int) {
        // Resolves a string resource id and shows it with the default snackbar style.
        showMessage(getString(message))
    }

    fun dismissWithMessage(message: String) {
        // The message is shown only when the parent is a BaseFragment; dismissAllowingStateLoss
        // still closes the dialog after state has been saved.
        if (parentFragment != null && parentFragment is BaseFragment)
            (parentFragment as BaseFragment).showMessage(message)
        dismissAllowingStateLoss()
    }

    fun showLoader() {
        // A single dialog is created lazily and reused for every later call.
        if (loaderDialog == null) {
            loaderDialog = ProgressDialog(context).apply {
                setMessage(pleaseWait)
                isIndeterminate = true
                // The user can neither cancel it nor touch outside to close it, so only hideLoader
                // removes it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        // An IllegalStateException from show() is caught and printed instead of crashing.
        try {
            if (loaderDialog?.isShowing == false)
                loaderDialog?.show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing if the loader was never created or is already hidden.
     */
    fun hideLoader() {
        try {
            if (loaderDialog != null) {
                if (loaderDialog!!.isShowing)
                    loaderDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideKeyBoard(view: View?) {
        view?.let {
            // Needs an attached activity because of activity!!; a null view is ignored.
            val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun hideKeyBoard() {}

    fun showKeyBoard() {
        // Does nothing when the host is not a BaseActivity.
        if (activity is BaseActivity)
            (activity as BaseActivity).showKeyboard()
    }

    /**
     * Branch order decides the message. ConnectException is a SocketException, so both get the
     * connect-to-internet text. SocketTimeoutException is not a SocketException, so it reaches its
     * own timeout branch.
     */
    fun onError(throwable: Throwable) {
        try {
            if (throwable is ServerException) {
                showMessage(throwable.message!!)
            } else if (throwable is ConnectException ||
                throwable is SocketException) {
                showMessage(getString(R.string.error_msg_connect_internet))
            } else if (throwable is ApplicationException) {
                showMessage(throwable.message)
            } else if (throwable is AuthenticationException) {
                // The location is read before clearSession and written back after it, so it
                // survives the logout that sends the user to the login screen.
                val userLatitude = session.userLatitude
                val userLongitude = session.userLongitude
                session.clearSession()
                navigator.loadActivity(AuthenticationActivity::class.java, LoginFragment::class.java).byFinishingAll().start()
                session.userLatitude = userLatitude
                session.userLongitude = userLongitude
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
        compositeDisposable!!.add(disposable)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A dialog whose tag is already in the manager is not shown a second time.
        if (manager.findFragmentByTag(tag) == null)
            super.show(manager, tag)
    }

    fun hideKeyboard(view: View?) {
        view?.let {
            val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Passes flag 0, whereas hideKeyBoard passes HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    protected fun imageTransform(imageView: ImageView, url: String) {
        // Loading is skipped when the fragment is detached, since Glide needs a context.
        if (context != null){
            Glide.with(context!!)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }
    }

    /**
     * Same as the String version, but loads a resource id.
     */
    protected fun imageTransform(imageView: ImageView, url: Int) {
        if (context != null){
            Glide.with(context!!)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }
    }

    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage stores the bitmap in the gallery under the title "Title" and returns the new
        // entry's URI as a string.
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Each call decodes the picked image and inserts a new copy into MediaStore, then returns that
     * copy's file path. It returns "" when the stream or bitmap is null or the file is not found.
     */
    protected fun downloadImageFromPhotos(selectedMedia: Uri): String? {
        try {
            val imageStream = activity!!.contentResolver.openInputStream(selectedMedia)
            if(imageStream != null) {
                val imageBitmap = imageStream.use { BitmapFactory.decodeStream(it) }
                // The elvis operator returns "" when the stream cannot be decoded into a bitmap.
                return getRealPathFromURI(getImageUri(activity!!, imageBitmap ?: return "").toString())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return  ""
    }

    // this function is use to get file path
    private fun getRealPathFromURI(contentURI: String): String? {
        val contentUri = Uri.parse(contentURI)
        val cursor = context!!.contentResolver.query(contentUri, null, null, null, null)
        // When the query returns no cursor, the URI's own path is used instead.
        return if (cursor == null) {
            contentUri.path
        } else {
            cursor.use {
                cursor.moveToFirst()
                // Reads the DATA column of the first row, which holds the stored file path.
                val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                cursor.getString(index)
            }
        }
    }
}
