/*
 * Turns router commands into calls on abstract methods that a concrete navigator fills in for its
 * own screens. Only applyCommand decides which method runs, and it decides by the command's
 * runtime type. backTo is the one method with a default, which only logs.
 */
package com.drarenex.app.presentation.common.router.navigator

import com.drarenex.app.lazyLogger
import org.slf4j.Logger
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

/**
 * Hands each router command to the method of its kind.
 */
abstract class SupportNavigator : Navigator {

    protected val log: Logger by lazyLogger()

    override fun applyCommand(command: Command) {
        // Forward, Replace, Back, BackTo and SystemMessage are tried in that order. Any other
        // Command only produces a warning, so the call has no navigation effect and does not
        // throw.
        when (command) {
            is Forward -> forward(command)
            is Replace -> replace(command)
            is Back -> back(command)
            is BackTo -> backTo(command)
            is SystemMessage -> systemMessage(command)
            else -> log.warn("unknown command: {}", command)
        }
    }

    abstract fun forward(forward: Forward)

    abstract fun replace(replace: Replace)

    abstract fun back(back: Back)

    /**
     * Navigators without a history of screens leave it unhandled.
     */
    open fun backTo(backTo: BackTo) {
        log.warn("backTo({}) is not supported", backTo.screenKey)
    }

    abstract fun systemMessage(systemMessage: SystemMessage)
}
