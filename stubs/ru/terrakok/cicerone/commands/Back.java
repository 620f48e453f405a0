package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone's Back command (ru.terrakok.cicerone 3.x is not served): leaves the current
 * screen.
 */
public class Back implements Command {
}
