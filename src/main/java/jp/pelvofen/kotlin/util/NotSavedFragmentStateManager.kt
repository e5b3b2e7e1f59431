/*
 * Keeps its own stack of fragment class, tag and arguments beside the FragmentManager. It uses
 * that stack to swap fragments in one container and to step back through them. replace records
 * each shown screen, and popBackStack drops the top record and re-shows the next one without
 * recording it again. Every commit is gated on a delegate that must be set and not paused.
 */
package jp.pelvofen.kotlin.util

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.Fade
import java.util.Stack
import jp.pelvofen.kotlin.fragment.common.AbstractFragment

class NotSavedFragmentStateManager(private val fragmentManager: FragmentManager,
                                   private val containerViewId: Int) {

    /**
     * Entries are unique by tag, so two screens of the same class need distinct tags.
     */
    inner class BackState<T: Fragment>(val fragmentClass: Class<T>,
                             val tag: String = fragmentClass.simpleName,
                             val args: Bundle? = null)

    private val stack = Stack<BackState<*>>()
    fun getBackStackCount() = synchronized(this) { stack.size }

    var backgroundStateDelegate: BackgroundStateDelegate? = null
    /**
     * This is false while no delegate is assigned, so nothing commits until one is set.
     */
    private val commitEnabled
        get() = backgroundStateDelegate?.let { !it.isPauseDone } ?: false
    fun clearAllBackStack() = synchronized(this) {
        if (!stack.empty()) {
            // The records are cleared even when commits are blocked. Flag 1 with a null name pops
            // every FragmentManager back-stack entry.
            stack.clear()
            // 最初に戻しておく
            if (commitEnabled) fragmentManager.popBackStack(null, 1)
        }
    }

    fun <T: Fragment> addBackStack(fragmentClass: Class<T>,
                                   tag: String = fragmentClass.simpleName,
                                   args: Bundle? = null) = addBackStack(BackState(fragmentClass, tag, args))
    /**
     * A duplicate tag is ignored: adding "A" to [A,B] leaves the stack unchanged.
     */
    fun addBackStack(backState: BackState<*>) = synchronized(this) {
        val add = stack.none { it.tag == backState.tag }
        if (add) {
            stack.push(backState)
            Logger.write("add backStack", backState.tag)
        }
    }

    /**
     * Returns the removed entry, or null when no entry has the tag.
     */
    fun removeBackStack(tag: String) = synchronized(this) {
        stack.firstOrNull { it.tag == tag }?.let {
            stack.remove(it)
            Logger.write("add backStack", tag)
            it
        }
    }

    /**
     * With onlyHistory only the record is dropped. Otherwise, for [A,B], B is popped and A is
     * shown again without a screen event or a new record. It returns true even when the stack ends
     * up empty.
     */
    fun popBackStack(onlyHistory: Boolean = false): Boolean {
        if (!commitEnabled) {
            CrashlyticsLogger.exception("parent is not accept commit.")
            return false
        }
        if (stack.empty()) return false
        return synchronized(this) {
            val top = stack.pop()
            Logger.write("pop backStack", top.tag)
            if (!onlyHistory) {
                if (!stack.empty()) {
                    val front = stack.peek()
                    replace(front.fragmentClass, front.tag, front.args, screenEventEnabled = false, addBackStackEnabled =  false)
                }
            }
            true
        }
    }

    /**
     * Pops history until the tag is on top: [A,B,C] with "A" pops C, then B. It only edits the
     * records, so the caller must display the screen.
     */
    fun rollback(tag: String): Boolean = synchronized(this) {
        if (stack.empty()) return false
        if (stack.none { it.tag == tag }) return false
        if (stack.peek().tag == tag) return true
        if (popBackStack(true))  return rollback(tag)
        return false
    }

    fun <T: Fragment> replace(clazz: Class<T>, tag: String, args: Bundle?, screenEventEnabled: Boolean = true, addBackStackEnabled: Boolean = true, forceNewInstanceEnabled: Boolean = false) {
        if (!commitEnabled) {
            CrashlyticsLogger.exception("(${clazz.simpleName}) parent is not accept commit.")
            return
        }
        // An existing fragment with the tag is reused as is, so new args and the screen event
        // apply only to fresh instances.
        val exist = if (forceNewInstanceEnabled) null else fragmentManager.findFragmentByTag(tag)
        // Reflection needs a public no-argument constructor.
        val home = exist ?: clazz.newInstance().apply {
            args?.let { this.arguments = it }
            if (screenEventEnabled) {
                FirebaseManager.Event.sendEventForScreen(clazz)
            }
        }
        fragmentManager.beginTransaction().also {
            home.enterTransition = Fade()
            home.exitTransition = Fade()
            home.returnTransition = Fade()
            home.reenterTransition = Fade()
            it.replace(containerViewId, home, tag)
            // The record is pushed before commit, which runs asynchronously.
            if (addBackStackEnabled) addBackStack(clazz, tag, args)
        }.commit()
    }

    /**
     * Returns true when at most one record exists, and otherwise false. It pops only if the top
     * fragment's homeUp agrees.
     */
    fun homeUp(): Boolean {
        if (!commitEnabled) return false
        if (getBackStackCount() <= 1) return true
        val top = fragmentManager.fragments.lastOrNull() as? AbstractFragment
        if (top != null && top.homeUp()) popBackStack()
        return false
    }
    /**
     * The result goes to the last fragment in the manager's list, and only if it is an
     * AbstractFragment.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val top = fragmentManager.fragments.lastOrNull() as? AbstractFragment
        top?.onActivityResult(requestCode, resultCode, data)
    }

}
