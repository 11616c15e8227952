/*
 * Reads records from input port 0 and executes one prepared CQL statement against a Cassandra
 * keyspace for each record. The node, keyspace and statement text come from component properties.
 * The statement is prepared once, and its bind markers are filled by position from the record's
 * fields. Only integer and string fields are supported, and any other field type aborts the run.
 */
import com.datastax.driver.core.BoundStatement;
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.PreparedStatement;
import com.datastax.driver.core.Session;

import org.jetel.component.AbstractGenericTransform;
import org.jetel.data.DataField;
import org.jetel.data.DataRecord;
import org.jetel.exception.ComponentNotReadyException;
import org.jetel.exception.ConfigurationStatus;
import org.jetel.exception.JetelRuntimeException;

public class myCassandraWriter extends AbstractGenericTransform {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.jetel.component.AbstractGenericTransform#execute()
	 */
	@Override
	public void execute() {
		String node = getProperties().getStringProperty("cassandraNode");
		String keySpace = getProperties().getStringProperty("cassandraKeySpace");
		String sql = getProperties().getStringProperty("cassandraSQL");

		Cluster cluster;
		Session session;
		PreparedStatement ps;
		BoundStatement bs;

		cluster = Cluster.builder().addContactPoint(node).build();
		try {
			session = cluster.connect(keySpace);
			// Preparing once outside the loop lets every record reuse the same statement, and the
			// single bound statement is overwritten field by field for each record.
			ps = session.prepare(sql);
			bs = ps.bind();

			DataRecord inputRecord;

			while ((inputRecord = readRecordFromPort(0)) != null) {
				int fieldOffset = 0;
				// Field position equals bind-marker position, so the statement needs as many
				// markers as the record has fields, in the same order.
				for (DataField field : inputRecord.getFields()) {
					String fieldType = field.getMetadata().getDataType().getName();
					String fieldName = field.getMetadata().getName();

					switch (fieldType) {
					case "integer":
						bs.set(fieldOffset, (Integer) field.getValue(), Integer.class);
						break;
					case "string":
						// A null string field is written as an empty string rather than as a CQL
						// null.
						if (field.isNull()) {
							bs.setString(fieldOffset, "");
						} else {
							bs.setString(fieldOffset, field.getValue().toString());
						}
						break;
					default:
						throw new JetelRuntimeException(
								"ERROR: Unknown data type \"" + fieldType + "\" of field \"" + fieldName + "\".");
					}

					fieldOffset++;
				}
				// This call blocks until the write completes, so each record is stored before the
				// next one is read.
				session.execute(bs);
			}
		} finally {
			// Closing the cluster in finally releases the connection whether the loop ends
			// normally or throws.
			cluster.close();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.jetel.component.AbstractGenericTransform#checkConfig(org.jetel.exception.
	 * ConfigurationStatus)
	 */
	@Override
	public ConfigurationStatus checkConfig(ConfigurationStatus status) {
		super.checkConfig(status);

		return status;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.jetel.component.AbstractGenericTransform#init()
	 */
	@Override
	public void init() {
		super.init();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.jetel.component.AbstractGenericTransform#preExecute()
	 */
	@Override
	public void preExecute() throws ComponentNotReadyException {
		super.preExecute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.jetel.component.AbstractGenericTransform#postExecute()
	 */
	@Override
	public void postExecute() throws ComponentNotReadyException {
		super.postExecute();
	}
}
