/*
 * Steers HybridRemoteExecutor's route through the rxa.ssh.port system property. A listening
 * loopback socket lets the RXA probe connect, and a port with nothing on it makes the probe fail
 * and leaves DAS. The property is global and never reset, so each test sets it itself before
 * creating an executor. Both routes run the same three commands, and the tests compare the
 * environment the first command prints.
 */
package com.ibm.datatools.das.db2.luw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteCommandOutput;
import com.ibm.datatools.cmdexec.RemoteExecutorConnectionException;

public class HybridRemoteExecutorTest {

	/** A loopback port with nothing listening, so RXA can't be used. */
	static int freePort() throws Exception {
		// Port 0 lets the OS pick a free port. The socket is closed on return, so a later connect
		// to that port normally finds nothing listening.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/** Runs three commands, the second failing, both ways; returns the first one's output. */
	private static String runCommands(HybridRemoteExecutor executor) throws Exception {
		executor.beginSession();
		executor.setDataServerInstanceName(" db2 inst1 ");
		executor.setClientLocale(Locale.CANADA_FRENCH);
		// The first command prints the instance, the partition and LANG. Both routes set
		// DB2INSTANCE and DB2NODE, but only the DAS route fills LANG from the client locale.
		List<RemoteCommand> commands = List.of(new RemoteCommand("echo \"$DB2INSTANCE/$DB2NODE/$LANG\""),
				new RemoteCommand("exit 3"), new RemoteCommand("echo after"));
		// With continue-on-failure off, the run stops after "exit 3", so two outputs come back.
		// The second call turns the setting on, and all three commands run.
		List<RemoteCommandOutput> outputs = executor.execute(commands, 2, 10);
		assertEquals(2, outputs.size());
		assertEquals(3, outputs.get(1).getExitCode());
		executor.setContinueOnFailure(true);
		List<RemoteCommandOutput> all = executor.execute(commands);
		assertEquals(3, all.size());
		assertEquals("after", all.get(2).getOutput().trim());
		executor.endSession();
		return outputs.get(0).getOutput().trim();
	}

	@Test
	public void runsThroughRxaWhenTheSshPortAnswers() throws Exception {
		// Keeping this socket open for the whole test is enough for the RXA probe's connect to
		// succeed. Nothing is ever accepted on it.
		try (ServerSocket ssh = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("rxa.ssh.port", String.valueOf(ssh.getLocalPort()));
			HybridRemoteExecutor executor = new HybridRemoteExecutor();
			// DAS refuses an empty password, so this succeeds only through RXA.
			executor.initializeTarget("localhost", "db2inst1", new byte[0]);
			// Only the prefix is checked, because the RXA route passes no language and LANG stays
			// as this process has it.
			assertTrue(runCommands(executor).startsWith("db2 inst1/2/"));
		}
	}

	@Test
	public void fallsBackToDasWhenRxaFails() throws Exception {
		System.setProperty("rxa.ssh.port", String.valueOf(freePort()));
		HybridRemoteExecutor executor = new HybridRemoteExecutor();
		executor.initializeTarget("localhost", "db2inst1", "secret".getBytes());
		// Locale.CANADA_FRENCH.toString() is fr_CA, which the DAS route puts into LANG.
		assertEquals("db2 inst1/2/fr_CA", runCommands(executor));
	}

	@Test
	public void failsWhenNeitherRouteReachesTheHost() throws Exception {
		System.setProperty("rxa.ssh.port", String.valueOf(freePort()));
		RemoteExecutorConnectionException exc = assertThrows(RemoteExecutorConnectionException.class,
				() -> new HybridRemoteExecutor().initializeTarget("no-such-host.invalid", "db2inst1", "secret".getBytes()));
		// The expected text is the DAS error, not RXA's "No SSH server answers" message. The test
		// therefore requires the DAS route's failure to be the one reported.
		assertEquals("The DB2 Administration Server on host no-such-host.invalid does not answer.", exc.getMessage());
	}
}
