package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone's Command (ru.terrakok.cicerone 3.x is not served): one navigation command.
 */
public interface Command {
}
