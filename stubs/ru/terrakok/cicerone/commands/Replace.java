package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone's Replace command (ru.terrakok.cicerone 3.x is not served): replaces the
 * current screen.
 */
public class Replace implements Command {
    private final String screenKey;
    private final Object transitionData;

    public Replace(String screenKey, Object transitionData) {
        this.screenKey = screenKey;
        this.transitionData = transitionData;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public Object getTransitionData() {
        return transitionData;
    }
}
