package org.jetel.component;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.jetel.data.DataRecord;
import org.jetel.exception.ConfigurationStatus;

/**
 * Stand-in for the ETL engine's start of a component: see README.md. Port 0 has a record a line,
 * values separated by commas, an empty value a null field.
 */
public class Launcher {

	public static void main(String[] args) {
		System.exit(run(args, System.in, System.out, System.err));
	}

	public static int run(String[] args, InputStream in, PrintStream out, PrintStream err) {
		try (FileReader properties = new FileReader(args[1])) {
			AbstractGenericTransform component = (AbstractGenericTransform) Class.forName(args[0])
					.getDeclaredConstructor().newInstance();
			component.properties.load(properties);
			String[] fields = args.length > 2 ? args[2].split(",") : new String[0];
			DataRecord record = new DataRecord(fields);
			// A line is read into the one record only when the component asks for a record.
			component.input = new BufferedReader(new InputStreamReader(in)).lines().map(line -> {
				record.reset();
				String[] values = line.split(",", -1);
				for (int i = 0; i < values.length && i < fields.length; i++) {
					String value = values[i];
					boolean integer = fields[i].endsWith(":integer");
					record.getField(i).setValue(value.isEmpty() ? null : integer ? Integer.valueOf(value) : value);
				}
				return record;
			}).iterator();
			component.output = out::println;
			component.outRecords = new DataRecord[] { new DataRecord(fields) };
			component.checkConfig(new ConfigurationStatus());
			component.init();
			component.preExecute();
			component.execute();
			component.postExecute();
			return 0;
		} catch (Exception e) {
			err.println(e.getMessage());
			return 1;
		}
	}
}
