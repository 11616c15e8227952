package org.jetel.exception;

/**
 * Stand-in for the ETL engine's unchecked exception that ends a run.
 */
public class JetelRuntimeException extends RuntimeException {

	public JetelRuntimeException(String message) {
		super(message);
	}
}
