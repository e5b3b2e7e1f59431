/*
 * Builds a salon inquiry form as one scrolling list. The fragment turns its arguments into a
 * ContactModel and wraps it in the inner ExModel, which the list adapter reads.
 * ExModel.addExpandedItems turns each loaded ContactForm into row items: salon header, optional
 * inquiry-kind selector, message body, customer fields, email check, optional agreement and a send
 * button. Each row is drawn by the holder registered for its class. onAfterCreateView starts
 * reload, which loads the model behind a loading indicator; the send button posts the form, and a
 * failure either opens a dialog or scrolls to the section at fault.
 */
package jp.pelvofen.app.fragment.salon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.EditEmailActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.InputEmailConfirmationCodeDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.SalonContactCompletedDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.contact.ContactForm
import jp.pelvofen.app.model.salon.contact.ContactModel
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RequiredSection
import jp.pelvofen.app.view.common.RequiredSectionHolder
import jp.pelvofen.app.view.salon.contact.AgreementItem
import jp.pelvofen.app.view.salon.contact.AgreementItemHolder
import jp.pelvofen.app.view.salon.contact.ContactButtonItem
import jp.pelvofen.app.view.salon.contact.ContactButtonItemHolder
import jp.pelvofen.app.view.salon.contact.ContentData
import jp.pelvofen.app.view.salon.contact.ContentHolder
import jp.pelvofen.app.view.salon.contact.SalonContactKindItem
import jp.pelvofen.app.view.salon.contact.SalonContactKindItemHolder
import jp.pelvofen.app.view.salon.reservation.MenuHeader
import jp.pelvofen.app.view.salon.reservation.MenuHeaderHolder
import jp.pelvofen.app.view.user.ConfirmationCodeRequired
import jp.pelvofen.app.view.user.ConfirmationCodeRequiredHolder
import jp.pelvofen.app.view.user.EmailInputHolder
import jp.pelvofen.app.view.user.EmailInputItem
import jp.pelvofen.app.view.user.RealNameInputHolder
import jp.pelvofen.app.view.user.RealNameInputItem
import jp.pelvofen.app.view.user.RealNameKanaInputHolder
import jp.pelvofen.app.view.user.RealNameKanaInputItem
import jp.pelvofen.app.view.user.TelInputHolder
import jp.pelvofen.app.view.user.TelInputItem
import jp.pelvofen.databinding.FragmentSalonContactBinding

/**
 * サロンへのお問い合わせフラグメント
 */
class SalonContactFragment : AbstractListFragment<FragmentSalonContactBinding>() {
    companion object {

        /** 引数から取得するサロンID. */
        const val EXTRA_SALON_ID = "salon_id"
        /** 引数から取得するお問い合わせ種別. */
        const val EXTRA_CONTACT_KIND = "contact_kind"

        /**
         * 必要引数をセットするためのフラグメント引数を取得する.
         *
         * @return セットされたフラグメント引き数
         */
        @JvmStatic
        fun arguments(
            salonId: Int,
            contactKind: CoreModelsSalonsBasicSalonContactKind? = null
        ): Bundle = Bundle().apply {
            // The salon id is stored as an int and the kind as its label; when no kind is passed,
            // the label of GENERAL is stored instead.
            putInt(EXTRA_SALON_ID, salonId)
            val kind = contactKind?.label ?: CoreModelsSalonsBasicSalonContactKind.GENERAL.label
            putString(EXTRA_CONTACT_KIND, kind)
        }
    }

    /** ページビュー.  */
    override val pv: PV by lazy { PV("id.nail-salon.contact.form?id=${exModel.salonId}") }

    /**
     * Built on first use from the fragment arguments, then shared by ExModel and by the email
     * confirmation flow, so both always work on the same form state.
     */
    val contactModel: ContactModel by lazy {
        ContactModel(BundleParser(safeArguments))
    }

    /**
     * pv also reads exModel.salonId, so whichever is touched first creates ExModel and, through
     * it, contactModel.
     */
    private val exModel: ExModel by lazy {
        ExModel(contactModel)
    }

    /**
     * Returns a new Bundle on each access, with fixed error text and a retry label for the empty
     * state view.
     */
    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putString("empty_state_message", "エラーが発生しました")
            putString("empty_state_action", "再試行")
        }
    }

    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonContactBinding {
        // The layout is inflated without a parent and not attached; the included loading layout is
        // wrapped in an NBLoadingHolder and stored on the binding.
        return FragmentSalonContactBinding.inflate(inflater, null, false).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    /**
     * Only an AbstractActivity host is asked to go up; with any other host, a navigation tap does
     * nothing.
     */
    override fun onClickNavigation() {
        (activity as? AbstractActivity<*>)?.homeUp()
    }

    override fun homeUp(): Boolean {
        // Shows the navigation menu again before the default up handling, undoing the hide done in
        // onAfterCreateView.
        homeActivity.showNavigationMenu()
        return super.homeUp()
    }

    override fun createAdapter(): AbstractRecyclerAdapter = AbstractRecyclerAdapter(holderGenerator, exModel)

    /**
     * Every row class that addExpandedItems adds has its holder registered here, so a new row type
     * needs a matching entry.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(MessageItem::class.java, MessageHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(RequiredSection::class.java, RequiredSectionHolder)
        manager.register(MenuHeader::class.java, MenuHeaderHolder)
        manager.register(SalonContactKindItem::class.java, SalonContactKindItemHolder)
        manager.register(ContentData::class.java, ContentHolder)
        manager.register(RealNameInputItem::class.java, RealNameInputHolder)
        manager.register(RealNameKanaInputItem::class.java, RealNameKanaInputHolder)
        manager.register(TelInputItem::class.java, TelInputHolder)
        manager.register(EmailInputItem::class.java, EmailInputHolder)
        manager.register(ConfirmationCodeRequired::class.java, ConfirmationCodeRequiredHolder)
        manager.register(AgreementItem::class.java, AgreementItemHolder)
        manager.register(ContactButtonItem::class.java, ContactButtonItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        // When the screen was opened through a scheme, its back-stack entry is taken out, a
        // SalonFragment for the same salon is pushed, and the entry is added back, so going back
        // lands on the salon page. For salon 42 that gives the tag "SalonFragment.42" and the
        // scheme "/nail-salon/42". An empty scheme counts as absent.
        val scheme = safeArguments.getString("pelvofen_scheme")?.takeIf { it.isNotEmpty() }
        if (scheme != null) {
            getHomeFragment(parentFragment)?.let {
                val backItem = it.removeBackStack(scheme)
                if (backItem != null) {
                    val salonNo = exModel.salonId
                    val tag = "SalonFragment.$salonNo"
                    val args = Bundle().apply {
                        putString("pelvofen_scheme", "/nail-salon/$salonNo")
                    }
                    it.addBackStack(SalonFragment::class.java, tag, args)
                    it.addBackStack(backItem)
                }
            }
        }

        // The base setup runs only after the back stack has been rearranged; after it, the bottom
        // navigation menu is hidden while the form is open.
        super.onAfterCreateView(itemView, savedInstanceState)
        homeActivity.hideNavigationMenu()

        // Retry reuses the savedInstanceState of the original creation, so a retry after a restore
        // still restores the saved form.
        setOnClickEmptyStateAction {
            reload(savedInstanceState)
        }
        reload(savedInstanceState)
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // The model writes its own state into outState; reload later gets that bundle back as
        // savedInstanceState.
        exModel.originModel.save(outState)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Cancelled or failed activity results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            Const.REQUEST_EDIT_EMAIL -> {
                // After the email address was edited successfully, the user goes straight on to
                // entering the confirmation code.
                showEmailConfirmationCodeDialog()
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Observers are removed so model changes no longer reach a view that has been destroyed.
        exModel.unregisterAllObserver()
    }

    private fun reload(savedInstanceState: Bundle?) {
        showLoading()
        if (savedInstanceState == null) {
            // The display analytics event is sent only on a fresh start, when there is no saved
            // state. A restore does not send it again, and neither does a retry after a restore.
            FirebaseManager.Event.SalonContactDisplay.send(exModel.salonId)
        }
        exModel.originModel.reload(savedInstanceState, object : ResultCallback<ContactModel>(this) {
            override fun failure(error: ResponseError) {
                // A salon_not_found error shows the server message in a dialog and leaves the
                // screen once the dialog is dismissed. Any other error shows the retry empty
                // state. finish hides the loading view in both cases.
                if (error.data.field.items.any { it.code == "salon_not_found" }) {
                    SimpleDialog.show(this@SalonContactFragment, "", error.message, "閉じる", "", false)
                            .setDismissCallback {
                                getHomeFragment(parentFragment)?.homeUp()
                            }
                    return
                }
                showEmptyStateView()
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    private fun showEmailConfirmationCodeDialog() {
        // Once the model has handled the email update, the code dialog opens; a code that passes
        // validation is handed back to the model.
        contactModel.emailUpdated {
            InputEmailConfirmationCodeDialog.contact(this).setOnSuccessValidation {
                contactModel.emailConfirmationCodeUpdated(it)
            }
        }
    }

    /**
     * Inner class so its rows can open activities and dialogs and call showLoading on the
     * fragment; originModel holds the shared ContactModel.
     */
    inner class ExModel(val originModel: ContactModel) : ExpandedListModel<Any, ContactForm>(originModel, handlerToAudible) {

        val salonId: Int get() = originModel.salonId

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ContactForm) {
            // No rows are added until both the salon and a selected inquiry kind are present.
            val salon = originItem.salon?.value ?: return
            val kind = originItem.verification.kind.input ?: return

            adder.add(MenuHeader(salon)) // サロン情報
            // The kind selector appears when more than one kind is allowed, or when the only kind
            // is BOOKING_REQUEST. For example, [GENERAL] hides it, [BOOKING_REQUEST] shows it, and
            // [GENERAL, BOOKING_REQUEST] shows it.
            if (salon.allowedContactKinds.firstOrNull() == CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST
                || salon.allowedContactKinds.size > 1) {
                adder.add(Underline(0)) // 区切り線
                adder.add(RequiredSection(title = "お問い合わせの目的")) // お問い合わせの目的セクションタイトル
                adder.add(SalonContactKindItem(originItem, salon.allowedContactKinds)) // お問い合わせの目的
            }
            adder.add(Underline(0)) // 区切り線
            adder.add(RequiredSection(title = "お問い合わせ内容")) // お問い合わせ内容セクションタイトル
            adder.add(ContentData(originItem.verification.content)) // お問い合わせ内容
            adder.add(MessageItem(message = "※メニューや空席状況などのお問い合わせにご利用ください。この目的とは無関係なメッセージをサロンに送信する事は固く禁じられています。\n※返信はno-reply@mailer.exampleより送られます。ドメイン指定受信をしている方は設定の変更をお願いします。", custom = {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small, isInEditMode))
                setTextColor(ViewUtil.getColor(R.color.text_light))
            })) // 注意書き
            adder.add(RequiredSection(title = "お客様情報")) // お客様情報セクションタイトル
            adder.add(RealNameInputItem(originItem.verification.name, hint = "お名前", helperText = "例)佐藤花子 or サトウハナコ")) // 実名
            adder.add(RealNameKanaInputItem(originItem.verification.nameKana, hint = "フリガナ", helperText = "例)サトウハナコ")) // 実名カナ
            adder.add(TelInputItem(originItem.verification.tel, hint = "電話番号", helperText = "例) 09012345678")) // 電話番号
            adder.add(EmailInputItem(originItem.verification.email.registeredEmailAddress, originItem.verification.email.confirmFlag)) // メールアドレス
            // The verification prompt appears only while there is no confirmation code and the
            // address is not confirmed. With no registered address, a tap opens EditEmailActivity,
            // whose OK result comes back through onAfterActivityResult to the code dialog.
            // Otherwise the code dialog opens directly.
            if (originItem.verification.email.confirmationCode == null && !originItem.verification.email.confirmFlag) {
                adder.add(ConfirmationCodeRequired("※お問い合わせにはメールアドレスの認証が必要です") {
                    if (originItem.verification.email.registeredEmailAddress.isEmpty()) {
                        EditEmailActivity.startActivity(homeActivity, true)
                    } else {
                        showEmailConfirmationCodeDialog()
                    }
                })
            }
            adder.add(Underline(0)) // 区切り線
            // The agreement row is added only for booking requests.
            if (kind == CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST) {
                adder.add(AgreementItem(originItem.verification.agreement))
            }
            adder.add(ContactButtonItem(originItem.verification) {
                showLoading()
                // The loading view stays up until finish runs, whether the send succeeds or fails.
                originModel.send(object : ResultCallback<ContactModel>(this@SalonContactFragment) {
                    override fun success(response: ContactModel) {
                        // On success, the send analytics event and the completion page view are
                        // recorded, then the completed dialog is shown; dismissing it runs
                        // onClickNavigation to leave the form.
                        FirebaseManager.Event.SalonContact.send(contactModel.salonId)
                        // 送信完了ダイアログを表示する
                        PVManager.instance().put(PV("id.nail-salon.contact.completion?id=${originModel.salonId}"))
                        SalonContactCompletedDialog.show(this@SalonContactFragment).setDismissCallback {
                            this@SalonContactFragment.onClickNavigation()

                        }
                    }

                    override fun failure(error: ResponseError) {
                        // Field errors are checked in a fixed order: mail_confirmation_code, then
                        // content, name, name_kana and tel. Only the first match is handled. Name,
                        // kana and tel errors all scroll to the customer section.
                        val fields = error.data.field.nested
                        if (fields["mail_confirmation_code"] != null) {
                            MessageDialog.show("メールアドレス", fields["mail_confirmation_code"]!!.message,
                                    parent = homeActivity)
                        } else if (fields["content"] != null) {
                            // Scrolling finds the section by its title, so these strings must
                            // match the RequiredSection titles added above.
                            recyclerView.smoothScrollToPosition(exModel.indexOfFirst { item ->
                                (item as? RequiredSection)?.title == "お問い合わせ内容"
                            })
                        } else if (fields["name"] != null) {
                            recyclerView.smoothScrollToPosition(exModel.indexOfFirst { item ->
                                (item as? RequiredSection)?.title == "お客様情報"
                            })
                        } else if (fields["name_kana"] != null) {
                            recyclerView.smoothScrollToPosition(exModel.indexOfFirst { item ->
                                (item as? RequiredSection)?.title == "お客様情報"
                            })
                        } else if (fields["tel"] != null) {
                            recyclerView.smoothScrollToPosition(exModel.indexOfFirst { item ->
                                (item as? RequiredSection)?.title == "お客様情報"
                            })
                        } else {
                            // Errors on no known field are shown as a plain error dialog with the
                            // server message.
                            MessageDialog.show("エラー", error.message,
                                    parent = homeActivity)
                        }
                    }

                    override fun finish() {
                        hideLoading()
                    }
                })
            }) // 送信ボタン
        }
    }
}
