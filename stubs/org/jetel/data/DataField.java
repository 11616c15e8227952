package org.jetel.data;

import org.jetel.metadata.DataFieldMetadata;

/**
 * Stand-in for the ETL engine's field of a record.
 */
public class DataField {

	private final DataFieldMetadata metadata;
	private Object value;

	public DataField(DataFieldMetadata metadata) {
		this.metadata = metadata;
	}

	public DataFieldMetadata getMetadata() {
		return metadata;
	}

	public Object getValue() {
		return value;
	}

	public boolean isNull() {
		return value == null;
	}

	/**
	 * Takes any object unchecked, whereas the engine's typed fields reject values of the wrong
	 * type.
	 */
	public void setValue(Object value) {
		this.value = value;
	}
}
