/*
 * Lists the practitioner choices for the review being written in SalonPostReviewActivity, followed
 * by one unselected row. Model copies the activity's practitioners into PractitionerChoicesModel
 * items. ExpandedModel wraps it, adding one row per choice and a PractitionerUnselected row after
 * each origin update. Choosing writes the id into the activity's review form and goes back up; the
 * list reloads when the view is created and drops its observers when the view is destroyed.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

/**
 * 拡張リストとして担当者の選択肢を表示する
 */
class ChoosePractitionerFragment : AbstractListFragment() {
    override val layoutResourceId = R.layout.fragment_choose_practitioner
    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    val reviewActivity: SalonPostReviewActivity get() =
        safeActivity as SalonPostReviewActivity

    val form: ReviewForm get() = reviewActivity.model.form
    override fun onClickNavigation() : Unit = reviewActivity.homeUp()

    /**
     * Lazy, so the inner models are created on first use, after the fragment is attached to its
     * activity.
     */
    val model: ExpandedModel by lazy {
        ExpandedModel(Model())
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(PractitionerChoicesModel::class.java, PractitionerChoicesHolder)
        manager.register(PractitionerUnselected::class.java, PractitionerUnselectedHolder)
    }

    inner class ExpandedModel(val originModel: Model) :
        ExpandedListModel<Any, PractitionerChoicesModel>(originModel, handlerToAudible) {

        override fun addExpandedItems(
            expandedItemAdder: ExpandedItemAdder<Any>,
            position: Int,
            model: PractitionerChoicesModel
        ) {
            // Each choice becomes exactly one row, with no extra rows added.
            expandedItemAdder.add(model)
        }

        override fun onAfterOriginModelUpdate(expandedItemAdder: ExpandedItemAdder<Any>) {
            // Added after the origin items, so the unselected row always comes last.
            expandedItemAdder.add(PractitionerUnselected())
        }

        fun reload() : Unit = originModel.reload()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("担当者")
        model.reload()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterAllObserver()
    }

    inner class Model : ListModel<PractitionerChoicesModel>() {

        fun reload() {
            // Locking on the model keeps the clear, refill and notify steps of two concurrent
            // reloads on this instance from interleaving.
            synchronized(this) {
                clear()
                reviewActivity.model.practitioners.forEach {
                    add(PractitionerChoicesModel(it))
                }
                notifyUpdate()
            }
        }

        /**
         * The id is nullable and is written to the form as given, and navigation up follows at
         * once.
         */
        fun choose(practitionerId: Int?) {
            form.practitionerId = practitionerId
            onClickNavigation()
        }
    }
}
