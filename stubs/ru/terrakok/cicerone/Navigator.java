package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Stand-in for Cicerone's Navigator (ru.terrakok.cicerone 3.x is not served): carries out one
 * navigation command.
 */
public interface Navigator {
    void applyCommand(Command command);
}
