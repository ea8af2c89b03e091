/*
 * Checks DASRemoteExecutor's guards in the order a caller meets them: calls made before
 * initializeTarget, then a refused login, then a blank command after a good login.
 */
package com.ibm.datatools.das.db2.luw;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteExecutorAuthenticationException;
import com.ibm.datatools.cmdexec.RemoteExecutorConnectionException;
import com.ibm.datatools.cmdexec.RemoteExecutorInputException;

public class DASRemoteExecutorTest {

	@Test
	public void refusesCallsBeforeInitializeTargetRefusedUsersAndEmptyCommands() throws Exception {
		DASRemoteExecutor executor = new DASRemoteExecutor();
		assertTrue(assertThrows(RemoteExecutorConnectionException.class, executor::beginSession)
				.getMessage().contains("call initializeTarget first"));
		assertThrows(RemoteExecutorConnectionException.class, () -> executor.execute(new RemoteCommand("echo")));
		// DASServer refuses an empty password, and this surfaces as an authentication error.
		assertThrows(RemoteExecutorAuthenticationException.class,
				() -> executor.initializeTarget("localhost", "db2inst1", new byte[0]));
		executor.initializeTarget("localhost", "db2inst1", "secret".getBytes());
		// No beginSession is needed here, because execute does not look at the session. " " trims
		// to empty, so the command is rejected before anything runs.
		assertThrows(RemoteExecutorInputException.class, () -> executor.execute(new RemoteCommand(" ")));
	}
}
