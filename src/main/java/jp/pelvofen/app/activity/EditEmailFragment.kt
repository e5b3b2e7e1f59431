/*
 * Shows a one-entry list for editing the account email. OriginModel holds a single
 * EmailVerification, rebuilt from saved state or built from personal info fetched through the
 * session. EditEmailModel expands that entry into adapter rows, and registerViewHolder maps each
 * row type to a holder. updateEmail sends the typed address to AccountUpdateEmail only when the
 * verification reports success, then clears the cached login user and lets the activity finish
 * with RESULT_OK. The title and the activity's result code both depend on the first-registration
 * flag.
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.AccountUpdateEmail
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentEditEmailBinding

class EditEmailFragment : AbstractListFragment<FragmentEditEmailBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentEditEmailBinding {
        return FragmentEditEmailBinding.inflate(inflater, null, false).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }
    override val recyclerView: RecyclerView get() = binding.mainList

    override val toolbar: Toolbar? get() = binding.toolBar

    override fun onClickNavigation() {
        // Goes through the activity's homeUp so the result code for the caller is set before
        // leaving.
        editEmailActivity.homeUp()
    }

    val editEmailActivity: EditEmailActivity
        get() = safeActivity as EditEmailActivity
    val firstEmailRegister: Boolean get() = editEmailActivity.firstEmailRegister

    fun updateEmail() {
        model.originModel.updateEmail()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle(if (firstEmailRegister) "メールアドレス設定" else "メールアドレス変更")
        // Passing the saved state lets a restored fragment keep the typed address instead of
        // fetching it again.
        model.originModel.reload(savedInstanceState)
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Only the first entry is saved; with an empty list nothing is written, and reload may
        // then fall back to fetching.
        model.originModel.firstOrNull()?.save(outState)
    }

    override fun createAdapter() =
        AbstractRecyclerAdapter(holderGenerator, model)

    private val model: EditEmailModel by lazy { EditEmailModel(OriginModel()) }

    private inner class EditEmailModel(val originModel: OriginModel) :
        ExpandedListModel<Any, EmailVerification>(originModel, handlerToAudible) {
        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: EmailVerification
        ) {
            adder.add(Divider(16, R.color.white))
            adder.add(EmailInputItem(originItem.email))
            adder.add(originItem)
        }
    }

    inner class OriginModel : ListModel<EmailVerification>() {

        fun updateEmail() {
            // Does nothing when the list is empty or the verification has not succeeded. A null
            // input returns before the loading indicator appears.
            firstOrNull()
                ?.takeIf { it.isSuccessful }
                ?.also { verification ->
                    val input = verification.email.input ?: return
                    showLoading()
                    AccountUpdateEmail.api.call(AccountUpdateEmail.Request(input))
                        .success {
                            hideLoading()
                            PelvofenSession.instance {
                                // The cached login user is cleared before completing, and
                                // completion happens inside the session callback.
                                it.loginUser.clear()
                                editEmailActivity.completed()
                            }
                        }
                        .error {
                            hideLoading()
                        }
                }
        }

        fun reload(savedInstanceState: Bundle?) {
            if (savedInstanceState != null && !savedInstanceState.isEmpty) {
                // Locking the model keeps clear, add and notify together, so observers never see
                // the emptied list in between.
                synchronized(this) {
                    clear()
                    add(EmailVerification(savedInstanceState))
                    notifyUpdate()
                }
            } else {
                PelvofenSession.instance {
                    it.getPersonalInfo(object :
                        ResultCallback<ServicesUsersRecordPersonal_infoPersonalInformationRecord>(
                            this@EditEmailFragment
                        ) {
                        override fun success(response: ServicesUsersRecordPersonal_infoPersonalInformationRecord) {
                            // Inside the callback, this refers to the callback object, so the lock
                            // must name the model explicitly to match the restore branch.
                            synchronized(this@OriginModel) {
                                clear()
                                add(EmailVerification(response))
                                notifyUpdate()
                            }
                        }
                    })
                }
            }
        }

        override fun removeAt(index: Int): EmailVerification {
            return super.removeAt(index)
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Each item class here matches one added in addExpandedItems; an unregistered item class
        // would have no holder.
        manager.register(Divider::class.java, DividerHolder)
        manager.register(EmailInputItem::class.java, EditEmailHolder)
        manager.register(EmailVerification::class.java, BottomHolder)
    }
}
