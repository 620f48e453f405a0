package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone's SystemMessage command (ru.terrakok.cicerone 3.x is not served): a message
 * for the user.
 */
public class SystemMessage implements Command {
    private final String message;

    public SystemMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
