/*
 * Turns navigation commands into fragment transactions on one container view, keeping a back stack
 * whose entries are named by screen key. Each forward or replace asks the subclass's create for a
 * FragmentDescriptor, whose fill sets the animations and swaps the container's fragment inside a
 * transaction opened and committed by performTransaction. Back commands pop that stack, and when
 * nothing more may be popped they hand control to the NavigationDelegate's exit. Subclasses can
 * override clearStateAllowed to keep one entry on the stack, and can override the exit, message
 * and unknown-screen behaviour.
 */
package com.drarenex.app.presentation.common.router.navigator

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils

import com.drarenex.app.presentation.common.BaseFragment

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

/**
 * Navigator implementation for fragment based apps
 *
 */
abstract class FragmentNavigator(
        private val delegate: NavigationDelegate,
        private val fragmentManager: FragmentManager,
        val containerId: Int) : SupportNavigator() {

    override fun forward(forward: Forward) {
        val screenKey = forward.screenKey

        log.debug("forward: {}", screenKey)

        // The entry is named by the screen key so backTo can find it later.
        performTransaction { fragmentTransaction ->
            create(screenKey, forward.transitionData)
                    .fill(fragmentTransaction)
                    .addToBackStack(screenKey)
        }
    }

    override fun replace(replace: Replace) {
        val screenKey = replace.screenKey

        log.debug("replace: {}", screenKey)

        val descriptor = create(screenKey, replace.transitionData)

        // Popping the top entry and then pushing the new one keeps the stack depth unchanged, e.g.
        // 3 entries stay 3 with a different top.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()

            performTransaction { fragmentTransaction ->
                descriptor.fill(fragmentTransaction).addToBackStack(screenKey)
            }
        } else {
            // With an empty stack the new fragment becomes the root and gets no entry, so back
            // from it reaches exit.
            performTransaction { fragmentTransaction -> descriptor.fill(fragmentTransaction) }
        }
    }

    override fun back(back: Back) {
        log.debug("back")

        // With clearStateAllowed false the last entry is kept, e.g. count 1 means back exits
        // instead of popping.
        val keptEntryCount = if (!clearStateAllowed) 1 else 0

        if (fragmentManager.backStackEntryCount > keptEntryCount) {
            fragmentManager.popBackStackImmediate()
        } else {
            exit()
        }
    }

    override fun backTo(backTo: BackTo) {
        val screenKey = backTo.screenKey

        log.debug("backTo: {}", screenKey)

        val keptEntryCount = if (!clearStateAllowed) 1 else 0

        // nothing to do when the requested screen is already on top
        if (!clearStateAllowed && fragmentManager.backStackEntryCount > 0) {
            val currentFragmentTag = fragmentManager.getBackStackEntryAt(
                    fragmentManager.backStackEntryCount - 1).name
            if (TextUtils.equals(screenKey, currentFragmentTag)) {
                return
            }
        }

        // If nothing beyond the kept entries is stacked, there is nothing to go back to, so the
        // screen is left.
        if (fragmentManager.backStackEntryCount == keptEntryCount) {
            exit()
            return
        }

        if (screenKey == null) {
            backToRoot()
            return
        }

        // investigate backStack
        val hasScreen = (0 until fragmentManager.backStackEntryCount)
                .any {
                    val backStackEntry = fragmentManager.getBackStackEntryAt(it)
                    TextUtils.equals(screenKey, backStackEntry.name)
                }

        if (hasScreen) {
            // Flag 0 pops only the entries above the named one, so the requested screen ends on
            // top.
            fragmentManager.popBackStackImmediate(screenKey, 0)
            return
        } else {
            backToUnknown()
        }
    }

    override fun systemMessage(systemMessage: SystemMessage) {
        log.debug("show system message: {}", systemMessage.message)
        showSystemMessage(systemMessage.message)
    }

    /**
     * True when no fragment is currently attached to the container.
     */
    protected fun isEmpty(): Boolean = fragmentManager.findFragmentById(containerId) == null

    protected open fun exit() {
        delegate.exit()
    }

    protected open fun showSystemMessage(message: String) {
        delegate.showSystemMessage(message)
    }

    protected open val clearStateAllowed: Boolean = true

    /**
     * Defaults to clearing the whole stack when the key is not on it.
     */
    protected open fun backToUnknown() {
        backToRoot()
    }

    private fun backToRoot() {
        // Each popBackStack is only queued; the count is read once, so one pop is queued per
        // entry.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            fragmentManager.popBackStack()
        }

        // Runs the queued pops now, so the stack is empty when this returns.
        fragmentManager.executePendingTransactions()
    }

    private fun performTransaction(action: (FragmentTransaction) -> Unit) {
        val transaction = fragmentManager.beginTransaction()
        action(transaction)
        // commit schedules the transaction, so it runs later on the main thread, not before this
        // returns.
        transaction.commit()
    }

    /**
     * Create Fragment which matches passed local screen.
     *
     * @param screenKey
     * - Used screen.
     * @param arguments
     * - Data passed to new Fragment.
     * @return Configured Fragment object.
     */
    protected abstract fun create(screenKey: String, arguments: Any?): FragmentNavigator.FragmentDescriptor

    /**
     * Check data for Fragment.
     *
     * @param arguments
     * - Data passed to new Fragment.
     * @return Data to pass to Fragment object.
     */
    protected fun <R> checkFragmentArguments(arguments: Any?, desiredType: Class<R>, targetFragmentClass: Class<out BaseFragment>): R {
        // Null or mistyped arguments fail at once, naming the target fragment, rather than casting
        // wrongly later.
        if (arguments == null || !desiredType.isInstance(arguments)) {
            throw RuntimeException("Incorrect type of arguments is passed to "
                    + targetFragmentClass.simpleName)
        }
        return desiredType.cast(arguments)
    }

    /**
     * Create Fragment which matches passed key without data.
     *
     * @param screenKey A key for a new Fragment.
     * @return Configured Fragment object.
     */
    protected fun create(screenKey: String): FragmentDescriptor = this.create(screenKey, null)

    inner class FragmentDescriptor(
            private val fragment: Fragment,
            private val animation: AnimationDescriptor = AnimationDescriptor.EMPTY) {

        // The animations must be set before replace, because they apply only to operations added
        // after them.
        fun fill(fragmentTransaction: FragmentTransaction): FragmentTransaction = fragmentTransaction
                .setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
                .replace(containerId, fragment)

    }
}
