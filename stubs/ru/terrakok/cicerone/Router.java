package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Stand-in for Cicerone's Router (ru.terrakok.cicerone 3.x is not served): turns navigation calls into
 * commands for the navigator of its holder.
 */
public class Router {
    private final NavigatorHolder commandBuffer = new NavigatorHolder();

    NavigatorHolder getCommandBuffer() {
        return commandBuffer;
    }

    private void executeCommand(Command command) {
        commandBuffer.executeCommand(command);
    }

    /** Opens a new screen on top of the current one. */
    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        executeCommand(new Forward(screenKey, data));
    }

    /** Replaces the current screen. */
    public void replaceScreen(String screenKey) {
        replaceScreen(screenKey, null);
    }

    public void replaceScreen(String screenKey, Object data) {
        executeCommand(new Replace(screenKey, data));
    }

    /** Returns to the screen with the given key, or to the root screen when the key is null. */
    public void backTo(String screenKey) {
        executeCommand(new BackTo(screenKey));
    }

    /** Leaves the current screen. */
    public void exit() {
        executeCommand(new Back());
    }
}
