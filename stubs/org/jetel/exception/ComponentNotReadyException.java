package org.jetel.exception;

/**
 * Stand-in for the ETL engine's checked exception of a component that cannot run.
 */
public class ComponentNotReadyException extends Exception {
}
