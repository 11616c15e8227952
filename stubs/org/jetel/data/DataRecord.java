package org.jetel.data;

import java.util.StringJoiner;

import org.jetel.metadata.DataFieldMetadata;

/**
 * Stand-in for the ETL engine's record.
 */
public class DataRecord {

	private final DataField[] fields;

	// Fields from name:type pairs.
	public DataRecord(String[] metadata) {
		fields = new DataField[metadata.length];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new DataField(new DataFieldMetadata(metadata[i]));
		}
	}

	public DataField[] getFields() {
		return fields;
	}

	public DataField getField(int index) {
		return fields[index];
	}

	public void reset() {
		for (DataField field : fields) {
			field.setValue(null);
		}
	}

	@Override
	public String toString() {
		// Values are joined with commas, with null as empty, unlike the engine's toString, which
		// lists the fields on separate lines.
		StringJoiner line = new StringJoiner(",");
		for (DataField field : fields) {
			line.add(field.isNull() ? "" : field.getValue().toString());
		}
		return line.toString();
	}
}
