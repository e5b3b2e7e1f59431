/*
 * Runs the screen where a logged-in user writes or edits a review of one salon. The static starter
 * checks login, packs the salon, review and thanks ids, visit date, practitioner, images and
 * source screen into the intent, and starts this activity for a result. On creation the inner
 * Model builds a ReviewForm from that intent and restores any saved form state. It then reloads by
 * fetching personal info, the salon and finally the form, and only after that shows a fresh
 * SalonReviewFragment. Chosen images return through activity results into the form, and model
 * observers are removed on destroy.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.salon.SalonByIdRequest
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.fragment.salon.SalonReviewFragment
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.view.UnavailableViewDelegate
import jp.pelvofen.kotlin.view.UnavailableViewEntity
import jp.pelvofen.view.annotation.ById

class SalonPostReviewActivity : AbstractFragmentActivity(), UnavailableViewDelegate by UnavailableViewEntity() {
    companion object {
        @JvmStatic
        fun startActivity(activity: AbstractActivity, salonId: Int, reviewId: Int = 0, thanksId: Int = 0, visitedDate: String? = null, practitionerId: Int? = null, images: List<String>? = null, fromScreen: String? = null) {
            // When requestLogin returns true, no intent is started here; the SalonReview action
            // with this salonId is handed over instead.
            if (AppUtils.requestLogin(activity, action = Action(Action.Kind.SalonReview, salonId))) return
            activity.startActivityForResult(Intent(activity, SalonPostReviewActivity::class.java).apply {
                putExtra("salon_id", salonId)
                // review_id is put as a String while salon_id and thanks_id are Ints, so any
                // reader of this intent must fetch it as a string.
                putExtra("review_id", reviewId.toString())
                putExtra("thanks_id", thanksId)
                putExtra("visited_date", visitedDate)
                // Optional extras are added only when non-null, so a missing key means the value
                // was not given.
                practitionerId?.let { putExtra("practitioner_id", it) }
                images?.let { putExtra("images", it.toTypedArray()) }
                fromScreen?.let { putExtra("from_screen", fromScreen) }
            }, Const.REQUEST_REVIEW)
        }
    }

    /**
     * Lazy, so the intent is read on first use, which is the onRestore call in onAfterCreate.
     */
    val model by lazy { Model(intent) }

    @ById(R.id.layout_disable)
    private lateinit var layoutDisable: View

    /**
     * Loading is shown before the chained model reload; only on success is the content replaced
     * with a new SalonReviewFragment built from an empty Bundle.
     */
    fun reload() {
        showLoading()
        model.reload(object : ResultCallback<Model>(this) {
            override fun success(response: Model) {
                replaceFragment(SalonReviewFragment::class.java, Bundle())
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    override fun homeUp(): Boolean {
        // With exactly one back stack entry, leaving would close the form, so the user must
        // confirm discarding; returning false leaves the activity open until the positive button
        // is pressed.
        if (notSavedFragmentStateManager.backStackCount == 1) {
            val d = ConfirmationDialog.show(null, "編集中の内容を破棄しますか？", "キャンセル", "破棄する", parent = this)
            d.setPositiveCallback {
                // The fragment is found by a tag equal to its class's simple name.
                val fragment = d.fragmentManager?.findFragmentByTag(SalonReviewFragment::class.java.simpleName) as? SalonReviewFragment
                fragment?.model?.cancel()
                // The form is destroyed and temporary image files are cleared before finishing, so
                // edits do not outlive the screen.
                model.form.destroy()
                AppUtils.clearImageTempFiles()
                finish()
            }
            return false
        } else {
            return super.homeUp()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        initUnavailableView(window.decorView)
        // Saved form state is restored before reload, so form.reload runs on the restored form.
        model.onRestore(savedInstanceState)
        reload()
    }

    override fun onAfterSaveInstanceState(outState: Bundle) {
        super.onAfterSaveInstanceState(outState)
        model.onSave(outState)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A null data intent returns from the method and the result is ignored.
                Const.REQUEST_CHOOSE_IMAGE -> model.receivedImageFile(data ?: return)
            }
        }
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        model.unregisterAllObserver()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_post_review

    /**
     * The page-view id embeds the salon id, e.g. id=12 for salon 12.
     */
    override fun getPv(): PV? = PV("id.nail-salon.review.form?id=${model.salonId}")

    /**
     * Inner class, so it can touch the activity's intent, layoutDisable and fragment back stack.
     */
    inner class Model(intent: Intent) : Observable() {
        val salonId: Int
        val practitioners: MutableList<Practitioner> = ArrayList()
        val form: ReviewForm
        val fromScreen: String
        var emailEmpty = true
            private set

        init {
            // A missing from_screen extra becomes "not_found".
            fromScreen = intent.getStringExtra("from_screen") ?: "not_found"
            form = ReviewForm(BundleParser(intent))
            // salonId comes from the form, which parsed it from the same intent.
            salonId = form.salonId
        }

        fun getSalon(callback: ResultCallback<Salon>) {
            SalonByIdRequest(salonId)
                    .success {
                        // Only the first result is used; an empty list shows the unavailable view
                        // and reports failure.
                        val salon = it.firstOrNull()
                        if (salon == null) {
                            layoutDisable.visibility = View.VISIBLE
                            hideContent("サロン情報が見つかりませんでした", R.drawable.ic_icon_menu_salon)
                            callback.notifyFailure()
                        } else {
                            SalonCache.instance().put(salon)
                            callback.notifySuccess(salon)
                        }
                    }
                    .failure { callback.notifyFailure() }
                    .execute()
        }

        fun reload(callback: ResultCallback<Model>) {
            // The back stack and practitioners are cleared first so a repeated reload does not
            // stack fragments or duplicate practitioners.
            notSavedFragmentStateManager.clearAllBackStack()
            practitioners.clear()
            PelvofenSession.instance {
                it.getPersonalInfo(object : ResultCallback<PersonalInfo>(this@SalonPostReviewActivity) {
                    override fun success(response: PersonalInfo) {
                        // emailEmpty is true when the email is null or empty.
                        emailEmpty = TextUtils.isEmpty(response.email)
                        getSalon(object : ResultCallback<Salon>() {
                            override fun success(response: Salon) {
                                practitioners.addAll(response.practitioners)
                                // The visited_date extra wins, then the deep-link query parameter,
                                // then an empty string.
                                val visitedDate = BundleParser(intent).getString("visited_date", intent.data?.getQueryParameter("visited_date")) ?: ""
                                form.reload(visitedDate, object : ResultCallback<ReviewForm>(this@SalonPostReviewActivity) {
                                    override fun success(response: ReviewForm) {
                                        // Observers are notified before the caller's success,
                                        // which then replaces the fragment.
                                        notifyUpdate()
                                        callback.notifySuccess(this@Model)
                                    }

                                    override fun failure() {
                                        callback.notifyFailure()
                                    }
                                }, {
                                    val d = SimpleDialog.show(this@SalonPostReviewActivity, null, "投稿した口コミが見つかりませんでした。", null, "閉じる", false)
                                    d.setDismissCallback { this@SalonPostReviewActivity.finish() }
                                })
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }

        fun receivedImageFile(data: Intent) {
            form.setImageFile(data)
        }

        fun onSave(outState: Bundle) {
            // The key "form" must match the one used in onRestore.
            form.onSave(outState, "form")
        }

        fun onRestore(savedInstanceState: Bundle?) {
            if (savedInstanceState == null) {
                // The first-review event is sent only on a fresh start, so a restored instance
                // does not send it again.
                if (form.firstReview) FirebaseManager.Event.SalonReview.send(salonId)
            } else {
                form.onRestore(savedInstanceState, "form")
            }
        }
    }
}
