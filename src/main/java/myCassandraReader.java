/*
 * Runs one CQL query against a Cassandra keyspace and sends each result row as a record to output
 * port 0. The node address, keyspace and query text come from component properties read at the
 * start of execute. Each column is copied into the output field at the same position, so the
 * output metadata must list fields in the query's column order. Only varchar and int columns are
 * handled, and any other type aborts the run.
 */
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.ColumnDefinitions;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.Session;

import org.jetel.component.AbstractGenericTransform;
import org.jetel.data.DataRecord;
import org.jetel.exception.ComponentNotReadyException;
import org.jetel.exception.ConfigurationStatus;
import org.jetel.exception.JetelRuntimeException;

public class myCassandraReader extends AbstractGenericTransform {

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
		ResultSet results;

		// The cluster is built before the try so that the finally block can close it even when
		// connecting, querying or type mapping throws.
		cluster = Cluster.builder().addContactPoint(node).build();
		try {
			session = cluster.connect(keySpace);
			results = session.execute(sql);

			ColumnDefinitions columns = results.getColumnDefinitions();

			// One record object is reused for every row, and resetting it after each write clears
			// the values before the next row fills it.
			DataRecord outputRecord = outRecords[0];

			for (Row row : results) {
				int columnOffset = 0;
				for (ColumnDefinitions.Definition column : columns) {
					// The CQL type name, such as "varchar" or "int", selects the copy branch
					// below.
					String columnType = column.getType().asFunctionParameterString();
					String columnName = column.getName();

					switch (columnType) {
					case "varchar":
						outputRecord.getField(columnOffset).setValue(row.getString(columnOffset));
						break;
					case "int":
						outputRecord.getField(columnOffset).setValue(row.get(columnOffset, Integer.class));
						break;
					default:
						throw new JetelRuntimeException(
								"ERROR: Unknown data type \"" + columnType + "\" of column \"" + columnName + "\".");
					}
					// Keeps the column index and the output field index in step, so a three-column
					// row fills fields 0, 1 and 2.
					columnOffset++;
				}
				writeRecordToPort(0, outputRecord);
				outputRecord.reset();
			}
		} finally {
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
