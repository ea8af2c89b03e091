/*
 * Starts the plug-in in Equinox with .options that turn on tracing to a file, then runs one
 * command through HostTool and counts the "DAS required: true" trace lines. After the bundle is
 * stopped and started again, tracing must still reach the same file and keep what was already
 * written, so the count goes from one to two.
 */
package com.ibm.datatools.das.db2.luw;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

import standin.HostTool;

public class PluginTraceTest {

	/**
	 * This must match a whole line. The thread part may contain neither a dot nor "]", and the
	 * line ends in two spaces.
	 */
	private static final String DAS_REQUIRED_LINE =
			"\\[\\d\\d:\\d\\d:\\d\\d    INFO\\] \\[[^.\\]]+\\] \\[HybridRemoteExecutor \\.initializeTarget\\]: DAS required: true  ";

	private static long runAndCountTraceLines(Bundle plugin, Path traceFile) throws Exception {
		HostTool.run(plugin, "localhost", "db2inst1", "secret", List.of("echo traced"));
		return Files.readAllLines(traceFile).stream().filter(line -> line.matches(DAS_REQUIRED_LINE)).count();
	}

	@Test
	public void tracesToTheFileInEquinoxAcrossAStopAndAStart() throws Exception {
		Path dir = Files.createTempDirectory("trace");
		Path traceFile = dir.resolve("trace.log");
		Path options = Files.writeString(dir.resolve(".options"), "com.ibm.datatools.das.db2.luw/debug=true\n"
				+ "com.ibm.datatools.das.db2.luw/debug/traceToFile=true\n"
				+ "com.ibm.datatools.das.db2.luw/debug/traceLogFilePath=" + traceFile + "\n");
		// A port with nothing listening keeps RXA out, and the expected "DAS required: true" line
		// relies on that.
		System.setProperty("rxa.ssh.port", String.valueOf(HybridRemoteExecutorTest.freePort()));
		Bundle plugin = HostTool.startPlugin(options.toString());
		assertEquals(1, runAndCountTraceLines(plugin, traceFile));
		plugin.stop();
		plugin.start();
		assertEquals(2, runAndCountTraceLines(plugin, traceFile));
		((Framework) plugin.getBundleContext().getBundle(0)).stop();
	}
}
