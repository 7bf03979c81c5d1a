package com.pelsaria.customer.ui.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelsaria.customer.ui.base.BaseActivity
import javax.inject.Inject

/**
 * Starts activities for one BaseActivity. The hosts read the first fragment from the intent extra
 * "first_page" and pass all extras to it as arguments.
 */
class ActivityStarter @Inject constructor(private val context: BaseActivity) {

    fun make(aClass: Class<out Activity>): ActivityBuilder = ActivityBuilder(aClass)

    inner class ActivityBuilder(aClass: Class<out Activity>) {

        private val intent = Intent(context, aClass)
        private var requestCode: Int? = null
        private var finishingAll = false

        /**
         * The bundle's entries become intent extras, so the first fragment receives them.
         */
        fun addBundle(bundle: Bundle?): ActivityBuilder {
            bundle?.let { intent.putExtras(it) }
            return this
        }

        /**
         * The fragment class the started host shows first.
         */
        fun setPage(pageTClass: Class<out Fragment>): ActivityBuilder {
            intent.putExtra(FIRST_PAGE, pageTClass)
            return this
        }

        /**
         * The started activity becomes the only one: the task is cleared and this activity and the
         * ones below it finish.
         */
        fun byFinishingAll(): ActivityBuilder {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            finishingAll = true
            return this
        }

        /**
         * The result comes back to onActivityResult of the fragment on screen when start() runs,
         * which is the fragment that asked for it.
         */
        fun forResult(requestCode: Int): ActivityBuilder {
            this.requestCode = requestCode
            return this
        }

        fun start() {
            val code = requestCode
            if (code == null) {
                context.startActivity(intent)
            } else {
                val fragment = context.currentFragment
                if (fragment != null && fragment.isAdded)
                    fragment.startActivityForResult(intent, code)
                else
                    context.startActivityForResult(intent, code)
            }
            if (finishingAll) {
                try {
                    context.finishAffinity()
                } catch (e: IllegalStateException) {
                    // finishAffinity refuses an activity that carries a result for its caller.
                    context.finish()
                }
            }
        }
    }

    companion object {
        const val FIRST_PAGE = "first_page"
    }
}
