package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone's Forward command (ru.terrakok.cicerone 3.x is not served): opens a new
 * screen on top of the current one.
 */
public class Forward implements Command {
    private final String screenKey;
    private final Object transitionData;

    public Forward(String screenKey, Object transitionData) {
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
