package org.jetel.exception;

/**
 * Stand-in for the ETL engine's list of configuration problems.
 */
public class ConfigurationStatus {
}
