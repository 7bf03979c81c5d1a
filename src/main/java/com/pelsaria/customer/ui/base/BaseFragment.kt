/*
 * Base class for the app's fragments that wires each one into dependency injection through its
 * host activity's component, runs a fixed lifecycle of inject, inflate and bind, and offers shared
 * helpers for snackbars, the loader, the keyboard and error handling. Subclasses supply the layout
 * id, the binding step and the injection call. onError maps exception types to messages, and on an
 * AuthenticationException it clears the session and restarts at the login screen while keeping the
 * stored location. A further path copies a picked image into a temporary file in the app's
 * pictures folder and resolves a file path for it.
 */
package com.pelsaria.customer.ui.base

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.di.HasComponent
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.di.module.FragmentModule
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.exception.AuthenticationException
import com.pelsaria.customer.exception.ServerException
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.manager.Navigator
import com.pelsaria.customer.util.MediaSelectHelper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.throdle.exception.ServerError
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

abstract class BaseFragment : Fragment(), HasComponent<FragmentComponent> {

    @Inject
    lateinit var session: Session

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: Navigator

    /**
     * Set in onAttach only when the host activity implements HasToolbar; under any other host it
     * stays uninitialized and reading it throws.
     */
    protected lateinit var toolbar: HasToolbar

    /**
     * Shared with the host, since onCreate takes the instance held by the BaseActivity, so the
     * activity and its fragments use one helper.
     */
    lateinit var mediaSelectHelper: MediaSelectHelper

    protected abstract fun createLayout(): Int
    protected abstract fun bindData()
    protected abstract fun inject(fragmentComponent: FragmentComponent)


    /**
     * Builds a new FragmentComponent on each call by extending the activity's ActivityComponent
     * with a FragmentModule bound to this fragment.
     */
    override fun getComponent(): FragmentComponent {
        return (getComponent(ActivityComponent::class.java)).plus(FragmentModule(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the host to be a BaseActivity; any other activity throws
        // ClassCastException here.
        mediaSelectHelper = (requireActivity() as BaseActivity).mediaSelectHelper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(createLayout(), container, false)
    }

    /**
     * bindData runs here, after onCreateView, so subclasses can reach the inflated views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindData()
    }

    /**
     * Asks the host activity, which must implement HasComponent, for its component and casts it to
     * the requested type; it throws when the fragment is detached or the types differ.
     */
    @Suppress("unchecked_cast")
    protected fun <C> getComponent(componentType: Class<C>): C { return componentType.cast((activity!! as HasComponent<*>).getComponent())!! }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so session, navigator and the factory are set
        // before any later callback reads them.
        inject(getComponent())
        super.onAttach(context)
        if (activity is HasToolbar) {
            toolbar = activity!! as HasToolbar
        }
    }


    fun hideKeyBoard() { if (activity is BaseActivity) (activity as BaseActivity).hideKeyboard() }

    fun showKeyBoard() { if (activity is BaseActivity) (activity as BaseActivity).showKeyboard() }

    fun <T : BaseFragment> getParentFragment(targetFragment: Class<T>): T? {
        if (parentFragment == null) return null
        // Returns null both when there is no parent and when the parent is not of the requested
        // class, since Class.cast throws ClassCastException on a mismatch.
        return try { targetFragment.cast(parentFragment) }
        catch (e: ClassCastException) {
            e.printStackTrace()
            null
        }
    }

    open fun onBackActionPerform(): Boolean {
        return true
    }

    /**
     * Hides the keyboard, then shows a short snackbar in the app's orange with white text;
     * requireView makes it throw if the fragment has no view yet.
     */
    open fun showMessage(message: String) {
        hideKeyBoard()
        val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
        val behavior = BaseTransientBottomBar.Behavior()
        snackbar.behavior = behavior
        val sbView = snackbar.view
        sbView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAppOrange))
        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAppWhite))

        snackbar.show()
    }

    open fun showErrorMessage(message: String) {
        hideKeyBoard()
        val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
        val behavior = BaseTransientBottomBar.Behavior()
        snackbar.behavior = behavior
        val sbView = snackbar.view
        sbView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAppOrange))
        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAppWhite))
        snackbar.show()
    }


    protected fun hideLoader() {
        (activity as? BaseActivity)?.toggleLoader(false)
    }

    protected fun showLoader() {
        (activity as? BaseActivity)?.toggleLoader(true)
    }

    open fun onViewClick(view: View) {}

    open fun onShow() {}

    /**
     * Always hides the loader first. The first branch whose type matches wins, and unlisted types
     * show nothing; failures while showing the message are caught and only printed.
     */
    fun onError(throwable: Throwable) {
        hideLoader()
        throwable.printStackTrace()
        try {
            when {
                throwable is ServerException -> {
                    showErrorMessage(throwable.message!!)
                }
                throwable is ConnectException || throwable is SocketException -> {
                    showErrorMessage(getString(R.string.error_msg_connect_internet))
                }
                throwable is ApplicationException -> {
                    showErrorMessage(throwable.message)
                }
                throwable is AuthenticationException -> {
                    // keep the last known location across the logout
                    val latitude = session.userLatitude
                    val longitude = session.userLongitude
                    // Latitude and longitude are read before clearSession and written back after
                    // the navigation call, so they survive the reset.
                    session.clearSession()
                    session.user = null
                    navigator.loadActivity(AuthenticationActivity::class.java, LoginFragment::class.java).byFinishingAll().start()
                    session.userLatitude = latitude
                    session.userLongitude = longitude
                }
                throwable is SocketTimeoutException -> {
                    showErrorMessage(getString(R.string.error_msg_connection_time_out))
                }
                throwable is ServerError -> {
                    showErrorMessage(throwable.message!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun getImageUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The prefix is the current minutes and seconds, e.g. "0742" at 10:07:42; createTempFile
        // adds random digits, so two calls in the same second still get distinct names.
        val simpleDateFormat = SimpleDateFormat("mmss", Locale.getDefault()).format(Date())
        var path: File = File.createTempFile(simpleDateFormat, ".jpeg", activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        val fos = FileOutputStream(path)
        fos.use { inImage.compress(Bitmap.CompressFormat.PNG, 50, fos) }
        val path1 = path.absolutePath
        return Uri.parse(path1)
    }

    @Throws(IOException::class)
    protected fun downloadImageFromPhotos(selectedMedia: Uri): String? {
        try {
            val imageStream = requireActivity().getContentResolver().openInputStream(selectedMedia)
            var selectedImage: Bitmap? = null
            if (imageStream != null) {
                imageStream.use {
                    selectedImage = BitmapFactory.decodeStream(imageStream)
                }
                // The elvis return exits with "" when decodeStream gave null, before any file is
                // written.
                return getRealPathFromURI(getImageUri(selectedImage ?: return "").toString())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Queries the resolver for the MediaStore DATA column and returns the first row's value; any
     * failure, including a null cursor or an empty result, falls back to the Uri's path, and the
     * cursor is closed on every path.
     */
    private fun getRealPathFromURI(contentURI: String): String? {
        val contentUri = Uri.parse(contentURI)
        var cursor: Cursor? = null
        try {
            cursor = requireContext().getContentResolver().query(contentUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(index)
        } catch (e: Exception) {
            // the resolver can't tell the path, so fall back to the uri's own path
            return contentUri.path
        } finally {
            cursor?.close()
        }
    }
}
