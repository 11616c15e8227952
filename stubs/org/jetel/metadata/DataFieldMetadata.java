package org.jetel.metadata;

/**
 * Stand-in for the ETL engine's field metadata, its type named as the engine does: "integer"...
 */
public class DataFieldMetadata {

	public record DataFieldType(String name) {
		public String getName() {
			return name;
		}
	}

	private final String name;
	private final DataFieldType dataType;

	// From name:type.
	public DataFieldMetadata(String field) {
		this.name = field.split(":")[0];
		this.dataType = new DataFieldType(field.split(":")[1]);
	}

	public String getName() {
		return name;
	}

	public DataFieldType getDataType() {
		return dataType;
	}
}
