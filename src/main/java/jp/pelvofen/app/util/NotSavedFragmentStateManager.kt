/*
 * Swaps fragments into one container view and keeps its own stack of BackState records (class,
 * tag, args) to drive back navigation. replace shows a fragment and pushes its record.
 * popBackStack drops the top record and re-shows the new top through replace, and rollback pops
 * records until a given tag is on top. Every commit is gated on backgroundStateDelegate: until it
 * is set, commitEnabled is false and replace and popBackStack do nothing. Stack changes are
 * synchronized on this instance.
 */
package jp.pelvofen.app.util

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.Fade
import java.util.Stack
import jp.pelvofen.app.fragment.common.NBFragment

class NotSavedFragmentStateManager(
    private val fragmentManager: FragmentManager,
    private val containerViewId: Int
) {
    /**
     * Holds what replace needs to rebuild a screen later. The tag doubles as the record's identity
     * and the FragmentManager tag.
     */
    inner class BackState<T : Fragment>(
        val fragmentClass: Class<T>,
        val tag: String = fragmentClass.simpleName,
        val args: Bundle? = null
    )

    var backgroundStateDelegate: BackgroundStateDelegate? = null

    private val stack: Stack<BackState<*>> = Stack()

    val backStackCount: Int
        get() = synchronized(this) {
            stack.size
        }

    private val commitEnabled: Boolean
        get() {
            // True only when a delegate is set and reports that pause is not done. A null delegate
            // yields false.
            return backgroundStateDelegate?.isPauseDone?.not() ?: false
        }

    fun clearAllBackStack() {
        synchronized(this) {
            // The FragmentManager pop runs only while commits are allowed, so when paused only the
            // records are cleared.
            if (stack.isNotEmpty()) {
                stack.clear()
                if (commitEnabled) {
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
    }

    fun <T : Fragment> addBackStack(
        fragmentClass: Class<T>,
        tag: String = fragmentClass.simpleName,
        args: Bundle? = null
    ) {
        addBackStack(BackState(fragmentClass = fragmentClass, tag = tag, args = args))
    }

    fun addBackStack(backState: BackState<*>) {
        synchronized(this) {
            // Tags are kept unique. Re-adding an existing tag keeps the old record, its position
            // and args; for example, pushing A, B, then A leaves [A, B].
            if (stack.any { it.tag == backState.tag }) {
                return
            }
            stack.push(backState)
            Logger.write("add backStack", backState.tag)
        }
    }

    fun removeBackStack(tag: String): BackState<*>? {
        synchronized(this) {
            // Removes the first record with that tag from anywhere in the stack and returns it, or
            // null if none matches.
            return stack.firstOrNull { it.tag == tag }?.let {
                stack.remove(it)
                Logger.write("add backStack", tag)
                it
            }
        }
    }

    fun popBackStack(onlyHistory: Boolean = false): Boolean {
        if (!commitEnabled) {
            CrashlyticsLogger.exception("parent is not accept commit.")
            return false
        }
        if (stack.empty()) {
            return false
        }
        synchronized(this) {
            val backState = stack.pop()
            Logger.write("pop backStack", backState.tag)
            // With onlyHistory false, the new top is re-shown without a screen event and without
            // re-adding its record, which is already on the stack. If the stack is now empty, it
            // still returns true but shows nothing.
            if (!onlyHistory && !stack.empty()) {
                val nextState = stack.peek()
                replace(
                    nextState.fragmentClass,
                    nextState.tag,
                    nextState.args,
                    screenEventEnabled = false,
                    addBackStackEnabled = false
                )
            }
            return true
        }
    }

    fun rollback(tag: String): Boolean {
        synchronized(this) {
            if (stack.empty()) {
                return false
            }
            if (!stack.any { it.tag == tag }) {
                return false
            }
            if (stack.peek().tag == tag) {
                return true
            }
            // Pops records without swapping fragments until the tag is on top. For example, [A, B,
            // C] with tag A pops C, then B, then returns true. The caller must show A itself. The
            // recursive entry into synchronized is allowed because the monitor is reentrant.
            return if (popBackStack(true)) {
                rollback(tag)
            } else {
                false
            }
        }
    }

    fun <T : Fragment> replace(
        clazz: Class<T>,
        tag: String,
        args: Bundle?,
        screenEventEnabled: Boolean = true,
        addBackStackEnabled: Boolean = true,
        forceNewInstanceEnabled: Boolean = false
    ) {
        if (!commitEnabled) {
            CrashlyticsLogger.exception("(${clazz.simpleName}) parent is not accept commit.")
            return
        }
        // A fragment already held under the tag is reused as is, so args and the screen event
        // apply only to a new instance. newInstance needs a public no-argument constructor.
        val fragment = if (!forceNewInstanceEnabled && fragmentManager.findFragmentByTag(tag) != null) {
            fragmentManager.findFragmentByTag(tag)!!
        } else {
            clazz.newInstance().also {
                if (args != null) {
                    it.arguments = args
                }
                if (screenEventEnabled) {
                    FirebaseManager.Event.sendEventForScreen(clazz)
                }
            }
        }
        fragmentManager
            .beginTransaction()
            .apply {
                fragment.enterTransition = Fade()
                fragment.exitTransition = Fade()
                fragment.returnTransition = Fade()
                fragment.reenterTransition = Fade()
            }
            .replace(containerViewId, fragment, tag)
            .apply {
                // The record is pushed while the transaction is being built, before commit; a
                // duplicate tag is ignored by addBackStack.
                if (addBackStackEnabled) {
                    addBackStack(clazz, tag, args)
                }
            }
            .commit()
    }

    fun homeUp(): Boolean {
        if (!commitEnabled) {
            return false
        }
        // With one record or none there is nothing to go back to, so it returns true. Otherwise it
        // returns false, popping only when the topmost NBFragment's homeUp agrees.
        if (backStackCount <= 1) {
            return true
        }
        val fragment: NBFragment<*>? = fragmentManager.fragments.lastOrNull { it is NBFragment<*> } as? NBFragment<*>
        if (fragment?.homeUp() == true) {
            popBackStack()
        }
        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result only to the last NBFragment in the manager's fragment list; if there
        // is none, the result is dropped.
        val fragment: NBFragment<*>? = fragmentManager.fragments.lastOrNull { it is NBFragment<*> } as? NBFragment<*>
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
