/*
 * Base for list screens backed by an ExpandedListModel that emits ValidationEvent. After the view
 * is created, it registers an EventObserver limited to ValidationEvent that forwards each event to
 * receivedValidationEvent. It then posts notifyUpdate on originModel so that the update arrives
 * after registration, and it drops every observer on the model when the view is destroyed.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

/**
 * バリデーションイベントを受け取るリストフラグメント
 */
abstract class AbstractValidationFragment : AbstractListFragment() {
    override val layoutResourceId = R.layout.fragment_validation
    override val dividerSize = 0
    /**
     * A getter, so each read builds a new manager; it lays items out in reverse with stackFromEnd
     * set.
     */
    protected override val layoutManager: RecyclerView.LayoutManager get() =
        AnimationDisabledLinearLayoutManager(safeContext, RecyclerView.VERTICAL, true).apply {
            stackFromEnd = true
        }

    abstract val model: ExpandedListModel<Any, *>
    abstract val originModel: Observable

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    abstract fun onSend()

    abstract fun receivedValidationEvent(event: ValidationEvent)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        val callback = EventCallback(this) { _: EventObserver, ev: ValidationEvent ->
            receivedValidationEvent(ev)
        }
        model.registerObserver(EventObserver().also {
            it.eventClass = ValidationEvent::class.java
            it._callback = callback
        })
        // Posted rather than called directly, so the origin update runs after the current message
        // and after the observer above is in place.
        post {
            originModel.notifyUpdate()
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Removes every observer on the model, not only the one added in onAfterCreateView.
        model.unregisterAllObserver()
    }
}
