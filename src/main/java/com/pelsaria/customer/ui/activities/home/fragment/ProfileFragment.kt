/*
 * Shows the signed-in user's profile from session.user: each time the fragment starts it loads the
 * profile image into three image views and fills the email, phone and name fields. While the
 * fragment is started, the status bar is orange, and it is set back to white on stop. bindData
 * hides the shared toolbar and wires two click targets: the edit button opens EditProfileFragment
 * in IsolatedActivity, and the toolbar image opens the drawer.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.GlideApp
import com.google.android.material.button.MaterialButton

class ProfileFragment : BaseFragment(), View.OnClickListener {
    override fun inject(fragmentComponent: FragmentComponent) = fragmentComponent.inject(this)

    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
    }

    private fun setListener() {
        requireView().findViewById<MaterialButton>(R.id.buttonEditProfile).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewToolbar).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Running here rather than in bindData re-reads session.user whenever the fragment starts
        // again, for example on return from the edit screen; the view already exists by onStart,
        // so requireView succeeds.
        loadUserData()

        // Only on API 23 and above; onStop restores white so the orange colour does not remain on
        // the next screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAppOrange)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window!!.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAppWhite)
        }
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_profile
    }

    private fun loadUserData() {
        // Each of the three loads shows ic_user when the profile image is null or fails to load.
        GlideApp.with(context!!)
                .load(session.user?.profileImage)
                .circleCrop()
                .error(R.drawable.ic_user)
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewToolbar))

        GlideApp.with(context!!)
                .load(session.user?.profileImage)
                .circleCrop()
                .error(R.drawable.ic_user)
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewProfile))

        // This view gets a rectangular centerCrop, unlike the two circular avatars above.
        GlideApp.with(context!!)
                .load(session.user?.profileImage)
                .centerCrop()
                .error(R.drawable.ic_user)
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewUserTimeLine))

        requireView().findViewById<AppCompatTextView>(R.id.textViewEmail).text = session.user?.email

        // StringBuilder appends the text "null" for a null value, so a user without a country code
        // shows as "null 5551234".
        requireView().findViewById<AppCompatTextView>(R.id.textViewPhoneNumber).text = StringBuilder().append(session.user?.countryCode).append(' ').append(session.user?.mobile).toString()

        requireView().findViewById<AppCompatTextView>(R.id.textViewName).text = StringBuilder().append(session.user?.firstName).append(' ').append(session.user?.lastName).toString()
    }

    override fun onClick(view: View?) {
        // Only the two views registered in setListener reach this method.
        when (view!!.id) {
            R.id.buttonEditProfile ->
                navigator.loadActivity(IsolatedActivity::class.java, EditProfileFragment::class.java).start()
            R.id.imageViewToolbar -> toolbar.openDrawer()
        }
    }
}
