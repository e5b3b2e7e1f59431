/*
 * Maps item model classes to holder factories under integer ids, then builds holders from those
 * ids and links each one to the lifecycle owner that parent supplies. Callers register classes
 * first, use getHolderId(class) as the view type, and pass that id to generate. clear resets both
 * the map and the counter.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class RecyclerItemHolderGenerator<Parent: LifecycleOwner>(private val inflater: LayoutInflater, val parent: () -> Parent) {

    private val properties = mutableMapOf<Int, HolderProperty>()
    /**
     * This is the next id to hand out. It starts at 1 and goes up after each register, so with no
     * registrations getHolderId() returns 1.
     */
    private var holderId: Int = 1

    fun isReady() : Boolean {
        return parent().lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    fun getHolderId() : Int {
        return holderId
    }

    fun clear() {
        holderId = 1
        properties.clear()
    }

    fun register(itemClass: Class<out Any>, factory: HolderFactory<*>, span: Int = 1) : Class<out Any> {
        // Lookups match by simpleName in insertion order. Two classes with the same simple name,
        // or one class registered twice, resolve to the earliest registration.
        properties += holderId to HolderProperty(holderId, itemClass.simpleName, span, factory)
        holderId ++
        return itemClass
    }

    inline fun <reified T : Any> register(factory: HolderFactory<*>, span: Int = 1) : Class<out Any> = register(T::class.java, factory, span)

    fun getHolderId(item: Class<out Any>) : Int {
        val property = properties.values.firstOrNull {
            it.itemClassName == item.simpleName
        } ?: throw NullPointerException("$item: が登録されていません")
        return property.id
    }

    @Suppress("UNCHECKED_CAST")
    fun generate(holderId: Int, viewGroup: ViewGroup) : AbstractRecyclerItemHolder<Any, *> {
        val factory = properties[holderId]?.factory ?: throw AssertionError("$holderId が登録されていません")
        val holder = factory.generate(viewGroup, inflater) as NBHolder<Any, *, Parent>
        // The parent is passed as a function, so the holder reads the current owner each time
        // rather than a fixed one.
        return AbstractRecyclerItemHolder(holder).also { item ->
            item.holder.setParentTraceable { parent() }
        }
    }

    fun getHolderSpan(itemModel: Class<out Any>) : Int {
        val holderId = getHolderId(itemModel)
        val property = properties[holderId]
        return if (null === property) 1 else property.span
    }

}
