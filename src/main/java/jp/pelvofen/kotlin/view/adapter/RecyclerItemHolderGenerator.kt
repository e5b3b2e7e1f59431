/*
 * Maps item classes to view types. register gives each class the next id from 1, along with its
 * factory and span. getHolderId finds a class by simple name. generate wraps the factory's holder
 * in AbstractRecyclerItemHolder with a lazy link to the parent. clear resets both the ids and the
 * registrations.
 */
package jp.pelvofen.kotlin.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class RecyclerItemHolderGenerator<Parent: LifecycleOwner>(
    private val inflater: LayoutInflater,
    val parent: () -> Parent,
) {
    fun isReady() = parent().lifecycle.currentState != Lifecycle.State.DESTROYED

    private val properties = mutableMapOf<Int, HolderProperty>()
    var holderId = 1; private set

    fun clear() {
        holderId = 1
        properties.clear()
    }

    fun register(itemClass: Class<*>, factory: HolderFactory<*>, span: Int = 1): Class<*> {
        properties[holderId] = HolderProperty(holderId, itemClass.simpleName, span, factory)
        holderId++
        return itemClass
    }

    /**
     * Returns the first matching registration in insertion order. An unregistered class throws
     * here, and getHolderSpan passes that on.
     */
    fun getHolderId(item: Class<*>): Int {
        return properties.values
            .find { it.itemClassName == item.simpleName }
            ?.id ?: throw NullPointerException("$item: が登録されていません")
    }

    fun generate(holderId: Int, viewGroup: ViewGroup): AbstractRecyclerItemHolder<Any, *> {
        val faceItem = properties[holderId] ?: throw AssertionError("$holderId が登録されていません")

        return  faceItem.factory.generate(viewGroup, inflater).run {
            AbstractRecyclerItemHolder(this).apply {
                holder.setParentTraceable { this@RecyclerItemHolderGenerator.parent() }
            }
        } as AbstractRecyclerItemHolder<Any, *>
    }

    fun getHolderSpan(itemModel: Class<*>): Int {
        return properties[getHolderId(itemModel)]?.span ?: 1
    }
}
