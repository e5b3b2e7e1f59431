/*
 * Drives a grid-based form for creating, updating or deleting a salon review inside
 * SalonPostReviewActivity. The companion packs intent extras into arguments, which are read lazily
 * into a ReviewUploadModel. The inner SalonReviewExModel flattens that model row by row, and the
 * adapter draws the rows through the holders set up in registerViewHolder. onAfterCreateView wires
 * the delete button, registers the model and calls reload, which fetches the form and then fills
 * the list, shows a blocking dialog or shows the empty state. Image picks and email edits come
 * back through onAfterActivityResult into the same model, and the footer row starts the upload.
 */
package jp.pelvofen.app.fragment.salon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.EditEmailActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.ActionFinishedDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.InputEmailConfirmationCodeDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.SalonReviewCompletedDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.common.UploadedMedia
import jp.pelvofen.app.model.salon.review.ReviewForm
import jp.pelvofen.app.model.salon.review.ReviewUploadModel
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AddImage
import jp.pelvofen.app.view.common.AddImageHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RequiredSection
import jp.pelvofen.app.view.common.RequiredSectionHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.review.CommentData
import jp.pelvofen.app.view.review.CommentHolder
import jp.pelvofen.app.view.review.FooterItem
import jp.pelvofen.app.view.review.FooterItemHolder
import jp.pelvofen.app.view.review.PersonalGenerationItem
import jp.pelvofen.app.view.review.PersonalGenerationItemHolder
import jp.pelvofen.app.view.review.PractitionerInputHolder
import jp.pelvofen.app.view.review.PractitionerInputItem
import jp.pelvofen.app.view.review.RateInputHolder
import jp.pelvofen.app.view.review.RateInputItem
import jp.pelvofen.app.view.review.VisitedDate
import jp.pelvofen.app.view.review.VisitedDateHolder
import jp.pelvofen.app.view.user.ConfirmationCodeRequired
import jp.pelvofen.app.view.user.ConfirmationCodeRequiredHolder
import jp.pelvofen.app.view.user.EmailInputHolder
import jp.pelvofen.app.view.user.EmailInputItem
import jp.pelvofen.app.view.user.NicknameInputHolder
import jp.pelvofen.app.view.user.NicknameInputItem
import jp.pelvofen.app.view.user.RealNameInputHolder
import jp.pelvofen.app.view.user.RealNameInputItem
import jp.pelvofen.app.view.verification.TemporaryMediaHolder
import jp.pelvofen.app.view.verification.TemporaryMediaItem
import jp.pelvofen.app.view.verification.UploadedMediaHolder
import jp.pelvofen.app.view.verification.UploadedMediaItem
import jp.pelvofen.databinding.FragmentPostReviewBinding

class SalonReviewFragment: AbstractListFragment<FragmentPostReviewBinding>() {

    companion object {
        /**
         * Builds the fragment arguments from the launching intent, writing every key that
         * originModel and reload read later; the two string keys always hold a value.
         */
        fun arguments(intent: Intent): Bundle {

            val parser = BundleParser(intent)
            return Bundle().apply {

                putInt("salon_id", parser.getExInt("salon_id"))
                // review_id arrives as text (an extra or the link's query); a missing or non-numeric value becomes 0.
                putInt("review_id", parser.getString("review_id")?.toIntOrNull() ?: 0)
                putInt("thanks_id", parser.getInt("thanks_id"))
                // A missing practitioner_id is stored as 0, which originModel later turns into
                // null.
                putInt("practitioner_id", parser.getInt("practitioner_id", 0))
                // The visited date comes from the extras, then from the link's visited_date query
                // parameter, and finally falls back to an empty string, which originModel maps to
                // null.
                putString("visited_date", parser.getString("visited_date", intent.data?.getQueryParameter("visited_date")) ?: "")
                // from_screen falls back to "not_found" when the extra is absent.
                putString("from_screen", intent.getStringExtra("from_screen") ?: "not_found")
                // images may be absent, in which case the stored array is null and reload hands
                // null to originModel.set.
                putStringArray("images", intent.getStringArrayExtra("images"))
            }
        }
    }

    /**
     * Built on first access from the arguments, so it needs the arguments set before anything
     * reads it; the fragment instance keeps this single model across view recreation.
     */
    val originModel: ReviewUploadModel by lazy {

        val salonId = safeArguments.getInt("salon_id")
        val reviewId = safeArguments.getInt("review_id")
        val thanksId = safeArguments.getInt("thanks_id")
        // Only positive ids survive: practitioner_id 0 yields null, while 12 is passed through as
        // 12.
        val practitionerId = safeArguments.getInt("practitioner_id").let { if (it > 0) it else null }
        val fromScreen = safeArguments.getString("from_screen", "")!!
        val visitedDate = safeArguments.getString("visited_date", "")!!.let { if (it.isNotEmpty()) it else null }

        ReviewUploadModel(salonId, reviewId, thanksId, practitionerId, fromScreen, visitedDate)
    }

    /**
     * Wraps originModel into the flat row list that the adapter and the span lookup read.
     */
    private val model: SalonReviewExModel by lazy {
        SalonReviewExModel(originModel)
    }

    /**
     * Shows the loading view and asks originModel to reload with the given bundle; a null bundle
     * marks a fresh start, and only then is the analytics event sent and the intent images handed
     * to the model first.
     */
    private fun reload(savedInstanceState: Bundle?) {

        showLoading()

        if (savedInstanceState == null) {

            FirebaseManager.Event.SalonReview.send(safeArguments.getInt("salon_id"))
            originModel.set(safeArguments.getStringArray("images"))
        }

        // success is not overridden here; finish hides the loading view after either outcome.
        originModel.reload(savedInstanceState, object : ResultCallback<ReviewUploadModel>(this) {

            override fun failure(error: ResponseError) {

                // Only the field error codes pick the branch; the dialog text itself comes from
                // error.message.
                val items = error.data.field.items

                // A missing salon or review ends the screen: the dialog cannot be cancelled, and
                // dismissing it closes the activity, while the return keeps the empty state from
                // also appearing.
                if (items.firstOrNull { it.code == "salon_not_found" } != null) {
                    SimpleDialog.show(parent = reviewActivity, message = error.message, negativeButton = "閉じる", cancelEnabled = false).setDismissCallback { reviewActivity.finish() }
                    return
                }

                items.firstOrNull { it.code == "review_not_found" }?.let {

                    SimpleDialog.show(parent = reviewActivity, message = error.message, negativeButton = "閉じる", cancelEnabled = false).setDismissCallback { reviewActivity.finish() }
                    return
                }

                // Any other failure shows the empty state, whose retry action calls reload again.
                showEmptyStateView()
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    /**
     * Runs originModel.emailUpdated, then opens the code entry dialog in its callback; a code that
     * passes the dialog's validation is stored through emailConfirmationCodeUpdated.
     */
    private fun showEmailConfirmationCodeDialog() {

        originModel.emailUpdated {

            InputEmailConfirmationCodeDialog.review(this).setOnSuccessValidation {
                originModel.emailConfirmationCodeUpdated(it)
            }
        }
    }

    /**
     * Every dialog, loading call and finish in this class goes through this cast, which throws
     * ClassCastException if the fragment sits in any other activity.
     */
    val reviewActivity: SalonPostReviewActivity
    get() = safeActivity as SalonPostReviewActivity

    /**
     * Message and retry label for the empty state, passed to initEmptyStateView when the binding
     * is created.
     */
    override val emptyStateArguments: Bundle get() = Bundle().apply {

        putString("empty_state_message", "エラーが発生しました")
        putString("empty_state_action", "再試行")
    }

    /**
     * Three grid columns in both orientations; full-width rows span all of them.
     */
    override val verticalCol: Int = 3

    override val horizontalCol: Int = 3

    /**
     * Gap between grid tiles, converted with px in the adapter.
     */
    override val dividerSize: Int = 2

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    /**
     * Inflates without a parent and attaches the empty state, loading and progress holders before
     * returning, so the show and hide calls have their views from the start.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentPostReviewBinding {

        val binding = FragmentPostReviewBinding.inflate(inflater, null, false)

        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)

        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
        progressHolder = NBProgressHolder(binding.includeLayoutProgress)

        return binding
    }

    /**
     * A new grid manager is built on each read, and its span lookup gets both the model and the
     * holder generator, so row widths follow the spans given in registerViewHolder.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {

        val layoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        layoutManager.setSpanSizeLookup(model, holderGenerator)
        return layoutManager
    }

    /**
     * The grid delegate reports the tile spacing and span count, and onCreateGridViewHolder gives
     * each media holder the height computed for it.
     */
    override fun createAdapter(): AbstractRecyclerAdapter
    = object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {

        override val space: Int = px(dividerSize)
        override val spanCount: Int = mCols

        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {

            (holder.holder as? UploadedMediaHolder)?.init(holderHeight)
            (holder.holder as? TemporaryMediaHolder)?.init(holderHeight)
            (holder.holder as? AddImageHolder)?.init(holderHeight) {
                // The picker opens only when the model has a first form, and it limits the
                // selection to that form's remaining numberOfAdditions.
                originModel.firstOrNull()?.let {
                    ChooseImageActivity.startActivity(reviewActivity, selectableSize = it.verification.media.numberOfAdditions)
                }
            }
        }
    }

    override fun onClickNavigation() {
        reviewActivity.homeUp()
    }

    /**
     * Non-media rows pass mCols as their span so each fills a whole grid line, while the three
     * media holders pass none and are registered inside divider.includePadding, so they lay out as
     * padded tiles.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {

        manager.register(RequiredSection::class.java, RequiredSectionHolder, mCols)
        divider.includePadding(
            manager.register(UploadedMediaItem::class.java, UploadedMediaHolder),
            manager.register(TemporaryMediaItem::class.java, TemporaryMediaHolder),
            manager.register(AddImage::class.java, AddImageHolder)
        )
        manager.register(Divider::class.java, DividerHolder, mCols)
        manager.register(Underline::class.java, UnderlineHolder, mCols)
        manager.register(FooterItem::class.java, FooterItemHolder, mCols)
        manager.register(Section::class.java, SectionHolder, mCols)
        manager.register(RateInputItem::class.java, RateInputHolder, mCols)
        manager.register(RealNameInputItem::class.java, RealNameInputHolder, mCols)
        manager.register(CommentData::class.java, CommentHolder, mCols)
        manager.register(NicknameInputItem::class.java, NicknameInputHolder, mCols)
        manager.register(VisitedDate::class.java, VisitedDateHolder, mCols)
        manager.register(PractitionerInputItem::class.java, PractitionerInputHolder, mCols)
        manager.register(MessageItem::class.java, MessageHolder, mCols)
        manager.register(PersonalGenerationItem::class.java, PersonalGenerationItemHolder, mCols)
        manager.register(EmailInputItem::class.java, EmailInputHolder, mCols)
        manager.register(ConfirmationCodeRequired::class.java, ConfirmationCodeRequiredHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The title and the delete button both follow createMode, so the button shows only when an
        // existing review is edited.
        setTitle(if (originModel.createMode) "口コミ投稿" else "口コミ更新")

        register(originModel)

        binding.btnDelete.visibility = ViewUtil.getVisible(!originModel.createMode)
        binding.btnDelete.setOnClickListener {

            // After a successful delete, dismissing the finished dialog releases the model,
            // reports RESULT_OK and closes the activity; finish hides the activity's loading view
            // on any outcome.
            ConfirmationDialog.show(message = "口コミを削除してもよろしいですか？", positiveText = "削除する", negativeText = "キャンセル", parent = this).setPositiveCallback {

                reviewActivity.showLoading()
                originModel.delete(object: ResultCallback<ReviewUploadModel>(this) {

                    override fun success(response: ReviewUploadModel) {

                        ActionFinishedDialog.show("口コミを削除しました", R.drawable.ic_btn_trash, parent = this@SalonReviewFragment).setDismissCallback {

                            originModel.release()
                            reviewActivity.setResult(Activity.RESULT_OK)
                            reviewActivity.finish()
                        }
                    }

                    override fun finish() {
                        reviewActivity.hideLoading()
                    }
                })
            }
        }

        // Retry reuses the savedInstanceState captured here, so after a fresh start each retry
        // sends the analytics event and hands the intent images to the model again.
        setOnClickEmptyStateAction {
            reload(savedInstanceState)
        }

        // On recreation the arguments bundle is passed in place of savedInstanceState; being
        // non-null, it makes reload skip the event and the image seeding, while a first start
        // passes null.
        reload(if (savedInstanceState != null) safeArguments else null)
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)

        // originModel writes its own state into outState.
        originModel.save(outState)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {

            Const.REQUEST_CHOOSE_IMAGE -> {
                // The picker's result intent is handed to originModel unchanged.
                originModel.set(data)
            }

            Const.REQUEST_EDIT_EMAIL -> {
                // Returning with OK from the email editor leads straight to the confirmation code
                // dialog.
                showEmailConfirmationCodeDialog()
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Only the expanded model's observers are dropped; originModel stays on the fragment
        // instance with its data.
        model.unregisterAllObserver()
    }

    /**
     * The title defaults to the generic error title when only a message is given.
     */
    private fun showFailureMessage(fragment: SalonReviewFragment, title: String = "エラー", message: String) {

        MessageDialog.show(title = title, message = message, parent = fragment)
    }

    /**
     * Expands each ReviewForm from originModel into a flat sequence of rows, and the row callbacks
     * write back into that same form.
     */
    inner class SalonReviewExModel(val originModel: ReviewUploadModel): ExpandedListModel<Any, ReviewForm>(originModel, handlerToAudible) {

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ReviewForm) {

            divider.clearCache()

            adder.add(RequiredSection("サロンの評価"))
            adder.add(RateInputItem(originItem))

            adder.add(RequiredSection("よかったポイント"))
            adder.add(CommentData(originItem.verification.comment))

            adder.add(Section("ネイル写真"))
            adder.add(MessageItem("あなたが施術してもらったネイルを追加するとネイリストの励みになります") {
                setTextColor(ViewUtil.getColor(R.color.secondary_500))
            })

            // Each uploaded or temporary media item becomes one tile, whose removal callback
            // removes by index from the form's media list; items of any other type get no row.
            originItem.verification.media.items.forEach {

                when (it) {
                    is UploadedMedia -> {
                        adder.add(UploadedMediaItem(it) { index ->
                            originItem.verification.media.remove(index)
                        })
                    }
                    is TemporaryMediaModel -> {
                        adder.add(TemporaryMediaItem(it) { index ->
                            originItem.verification.media.remove(index)
                        })
                    }
                }
            }

            // The add tile appears only while the media list reports it can accept more items.
            if (originItem.verification.media.appendable) {
                adder.add(AddImage())
            }

            adder.add(VisitedDate(originItem.verification.visitedDate))

            // The practitioner picker is added only when originModel.practitioners is not empty.
            originModel.practitioners.takeIf { it.isNotEmpty() }?.let {
                adder.add(PractitionerInputItem(originItem, it))
            }

            adder.add(RequiredSection("お客様情報"))
            adder.add(NicknameInputItem(originItem.verification.nickname, "ニックネーム(公開用)", "2文字以上"))
            adder.add(Divider(16, R.color.white))
            adder.add(RealNameInputItem(originItem.verification.realName, "お名前 (非公開)", "例)佐藤花子 or サトウハナコ"))
            adder.add(EmailInputItem(originItem.verification.email.registeredEmailAddress, originItem.verification.email.confirmFlag))

            // The prompt appears only when no code has been entered and the address is
            // unconfirmed. With an empty address and confirmFlag false, tapping it opens
            // EditEmailActivity, whose OK result then opens the code dialog.
            if (originItem.verification.email.confirmationCode == null) {

                if (!originItem.verification.email.confirmFlag) {
                    adder.add(ConfirmationCodeRequired("※口コミの投稿にはメールアドレスの認証が必要です") {
                        if (originItem.verification.email.registeredEmailAddress.isEmpty()) {
                            EditEmailActivity.startActivity(reviewActivity, true)
                        } else {
                            showEmailConfirmationCodeDialog()
                        }
                    })
                }
            }

            adder.add(PersonalGenerationItem(originItem.generation, originItem))
            // The footer starts the upload with a progress bar capped at 2 steps, and each
            // progress report updates it with a message.
            adder.add(FooterItem(originItem) {

                showProgress()
                setMaxProgress(2)
                originModel.upload(object: ResultCallbackWithProgress<ReviewUploadModel>(this@SalonReviewFragment) {

                    override fun success(response: ReviewUploadModel) {

                        SalonReviewCompletedDialog.show(this@SalonReviewFragment).setDismissCallback {
                            reviewActivity.setResult(Activity.RESULT_OK)
                            reviewActivity.finish()
                        }
                    }

                    override fun failure(error: ResponseError) {
                        val nested = error.data.field.nested

                        // Field errors are checked in a fixed order and only the first match is
                        // handled: if nickname and visited_date are both rejected, the list only
                        // scrolls to the customer info section. A code error shows a dialog
                        // without scrolling.
                        nested["mail_confirmation_code"]?.let {
                            showFailureMessage(this@SalonReviewFragment, "メールアドレス", it.message)
                            return
                        }

                        // Scroll to the section holding the rejected field
                        nested["comment"]?.let {
                            // The lookup matches the title text added in addExpandedItems, so both
                            // must change together.
                            recyclerView.smoothScrollToPosition(model.indexOfFirst { it is RequiredSection && it.title == "よかったポイント" })
                            return
                        }

                        nested["nickname"]?.let {
                            recyclerView.smoothScrollToPosition(model.indexOfFirst { it is RequiredSection && it.title == "お客様情報" })
                            return
                        }

                        nested["real_name"]?.let {
                            recyclerView.smoothScrollToPosition(model.indexOfFirst { it is RequiredSection && it.title == "お客様情報" })
                            return
                        }

                        nested["visited_date"]?.let {
                            recyclerView.smoothScrollToPosition(model.indexOfFirst { it is VisitedDate })
                            return
                        }

                        // Image and media errors both show their message and scroll to the photo
                        // header, which is a plain Section, not a RequiredSection.
                        nested["images"]?.let {
                            showFailureMessage(this@SalonReviewFragment, "ネイル写真", it.message)
                            recyclerView.smoothScrollToPosition(model.indexOfFirst { it is Section && it.title == "ネイル写真" })
                            return
                        }

                        nested["media"]?.let {
                            showFailureMessage(this@SalonReviewFragment, "ネイル写真", it.message)
                            recyclerView.smoothScrollToPosition(model.indexOfFirst { it is Section && it.title == "ネイル写真" })
                            return
                        }

                        // When no known field is named, the general error message is shown.
                        showFailureMessage(this@SalonReviewFragment, message = error.message)
                    }

                    override fun finish() {
                        // The progress view is hidden after either outcome.
                        hideProgress()
                    }

                    override fun progress(progress: Int, message: String) {
                        setProgress(progress, message)
                    }
                })
            })
        }
    }
}
