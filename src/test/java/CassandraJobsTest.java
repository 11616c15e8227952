/*
 * Integration tests that run the Cassandra writer and reader components through the Launcher
 * against a Cassandra node on 127.0.0.1. Before any test, one shared session creates keyspace jobs
 * with tables written and people, and seeds people. Each test writes a properties file with node,
 * keyspace and CQL, passes a field spec, feeds comma-separated input lines, and compares the exit
 * code plus the printed text. Writer tests then query the table directly through the shared
 * session.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;

import org.jetel.component.Launcher;
import org.junit.BeforeClass;
import org.junit.Test;

// Runs the components through the launcher against the Cassandra of cassandra/start.
public class CassandraJobsTest {

	private static final String INSERT = "INSERT INTO written (id, name, age) VALUES (?, ?, ?)";
	private static Session session;

	@BeforeClass
	public static void createTables() {
		session = Cluster.builder().addContactPoint("127.0.0.1").build().connect();
		session.execute("CREATE KEYSPACE IF NOT EXISTS jobs WITH replication = "
				+ "{'class': 'SimpleStrategy', 'replication_factor': 1}");
		session.execute("CREATE TABLE IF NOT EXISTS jobs.written (id int PRIMARY KEY, name text, age int)");
		session.execute("CREATE TABLE IF NOT EXISTS jobs.people (id int PRIMARY KEY, name text, age int, born date)");
		// Row 3 gets a null name, and age and born are never set, so a read returns them as empty
		// values, as in "3,,".
		for (Object[] row : new Object[][] { { 1, "Ann" }, { 2, "Bob" }, { 3, null } }) {
			session.execute("INSERT INTO jobs.people (id, name) VALUES (?, ?)", row);
		}
	}

	// The exit code, then what the component printed.
	private static String launch(String component, String sql, String fields, String input) throws Exception {
		String properties = "cassandraNode=127.0.0.1\ncassandraKeySpace=jobs\ncassandraSQL=" + sql;
		// The Launcher takes the component class name, then the properties file path, then the
		// field spec, in that order.
		String[] args = { component, Files.writeString(Files.createTempFile("job", ""), properties).toString(), fields };
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream print = new PrintStream(printed);
		// Output and errors share one stream after the exit code, so a failure reads as "1\n"
		// followed by the message.
		return Launcher.run(args, new ByteArrayInputStream(input.getBytes()), print, print) + "\n" + printed;
	}

	@Test
	public void writerInsertsEachRecordAndNullStringAsEmpty() throws Exception {
		assertEquals("0\n", launch("myCassandraWriter", INSERT, "id:integer,name:string,age:integer", "1,Ann,30\n2,,\n"));
		// The Launcher turns both empty values of "2,," into nulls, and the expected row keeps the
		// name as empty text but the age as NULL.
		assertEquals("[Row[1, Ann, 30], Row[2, , NULL]]", session.execute("SELECT id, name, age FROM jobs.written").all().toString());
	}

	@Test
	public void writerStopsOnUnknownFieldType() throws Exception {
		assertEquals("1\nERROR: Unknown data type \"date\" of field \"born\".\n",
				launch("myCassandraWriter", INSERT, "id:integer,born:date", "1,2000-01-01\n"));
	}

	@Test
	public void readerSendsEachRowAndNullAsEmpty() throws Exception {
		assertEquals("0\n1,Ann,\n2,Bob,\n3,,\n",
				launch("myCassandraReader", "SELECT id, name, age FROM people", "id:integer,name:string,age:integer", ""));
	}

	@Test
	public void readerStopsOnUnknownColumnType() throws Exception {
		assertEquals("1\nERROR: Unknown data type \"date\" of column \"born\".\n",
				launch("myCassandraReader", "SELECT id, born FROM people", "id:integer,born:date", ""));
	}
}
