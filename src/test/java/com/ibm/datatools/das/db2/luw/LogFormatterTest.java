/*
 * Pins the line LogFormatter produces for one record: the time, then the level right-aligned in
 * eight characters, then the thread name without its dotted prefix, then the simple class name and
 * the method, then the message with {0} and {1} filled in. The line ends in two spaces and a line
 * break.
 */
package com.ibm.datatools.das.db2.luw;

import static org.junit.Assert.assertTrue;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class LogFormatterTest {

	@Test
	public void formatsRecordWithParametersAndShortNames() throws Exception {
		LogRecord record = new LogRecord(Level.INFO, "Places: {0} - {1}");
		record.setParameters(new Object[] {"second", "first"});
		record.setSourceClassName("a.b.Worker");
		record.setSourceMethodName("run");
		String[] line = new String[1];
		// The formatter runs on a thread named "pool.thread-1" because the line takes the current
		// thread's name, shown as "thread-1".
		Thread thread = new Thread(() -> line[0] = new LogFormatter().format(record), "pool.thread-1");
		thread.start();
		thread.join();
		assertTrue(line[0], line[0].matches("\\[\\d\\d:\\d\\d:\\d\\d    INFO\\] \\[thread-1\\] \\[Worker \\.run\\]: Places: second - first  \\R"));
	}
}
