package org.jetel.component;

import java.util.Iterator;
import java.util.Properties;
import java.util.function.Consumer;

import org.jetel.data.DataRecord;
import org.jetel.exception.ComponentNotReadyException;
import org.jetel.exception.ConfigurationStatus;

/**
 * Stand-in for the ETL engine's base class of a component, set up by the Launcher.
 */
public abstract class AbstractGenericTransform {

	public static class TypedProperties extends Properties {
		public String getStringProperty(String key) {
			return getProperty(key);
		}
	}

	final TypedProperties properties = new TypedProperties();
	Iterator<DataRecord> input;
	Consumer<DataRecord> output;
	protected DataRecord[] outRecords;

	public TypedProperties getProperties() {
		return properties;
	}

	/**
	 * The port argument is ignored here and in writeRecordToPort, which use the single
	 * Launcher-fed input and output; the engine uses the numbered port.
	 */
	public DataRecord readRecordFromPort(int port) {
		return input.hasNext() ? input.next() : null;
	}

	public void writeRecordToPort(int port, DataRecord record) {
		output.accept(record);
	}

	public abstract void execute();

	public ConfigurationStatus checkConfig(ConfigurationStatus status) {
		return status;
	}

	public void init() {
	}

	public void preExecute() throws ComponentNotReadyException {
	}

	public void postExecute() throws ComponentNotReadyException {
	}
}
