package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone's BackTo command (ru.terrakok.cicerone 3.x is not served): returns to the
 * screen with the key, or to the root screen when the key is null.
 */
public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}
