/*
 * Builds the list row that holds an account-settings edit button and routes taps on it. The holder
 * inflates its own binding and wires the click listener once in init, using the parent
 * JobPostFragment for the login check and the activity launch.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowAcceptScoutMailBinding

class AcceptScoutMailHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<AcceptScoutMailItem, RowAcceptScoutMailBinding, JobPostFragment>(
    RowAcceptScoutMailBinding.inflate(inflater, viewGroup, false)
) {

    init {

        binding.btnEdit.setOnClickListener {
            // A true result ends the click here, so account settings open only when no login is
            // requested.
            if (AppUtils.requestLogin(parent)) {
                return@setOnClickListener
            }
            AccountEditActivity.startActivity(
                parent.safeActivity,
                WebAppContext.AccountSetting
            )
        }
    }

    /**
     * Because the companion implements HolderFactory, the class name itself can be passed wherever
     * a factory is expected.
     */
    companion object : HolderFactory<AcceptScoutMailHolder> {

        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): AcceptScoutMailHolder {
            return AcceptScoutMailHolder(
                viewGroup,
                inflater
            )
        }
    }
}
