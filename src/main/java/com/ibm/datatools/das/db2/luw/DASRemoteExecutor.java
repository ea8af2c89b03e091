/*
 * Adapts the RemoteExecutor contract to a DASServer. initializeTarget builds the server object,
 * and every execute overload funnels into the list form with a partition and a timeout, which
 * checks the commands and hands them to DASServer.run along with the locale, instance name and
 * continue-on-failure setting held in fields. initializeTarget must succeed first: beginSession
 * and execute refuse to run while das is null. Failures become the RemoteExecutor exception types,
 * and most of them pass through thrown so that Activator records them before they are thrown.
 */
package com.ibm.datatools.das.db2.luw;

import com.ibm.datatools.cmdexec.Executor;
import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteCommandOutput;
import com.ibm.datatools.cmdexec.RemoteExecutor;
import com.ibm.datatools.cmdexec.RemoteExecutorAuthenticationException;
import com.ibm.datatools.cmdexec.RemoteExecutorConnectionException;
import com.ibm.datatools.cmdexec.RemoteExecutorInputException;
import com.ibm.datatools.das.db2.luw.internal.i18n.IAManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import org.eclipse.osgi.util.NLS;

import standin.DASServer;

/**
 * Runs every operation through the DB2 Administration Server (DAS) of the target host.
 */
public class DASRemoteExecutor implements RemoteExecutor {

	private static final String CLASS_NAME = DASRemoteExecutor.class.getName();

	/**
	 * Null until initializeTarget succeeds.
	 */
	private DASServer das;
	/**
	 * These settings are set through the setters and sent with every execute. They outlive
	 * sessions, because endSession clears only sessionIdentifier.
	 */
	private Locale clientLocale;
	private String instanceName;
	private boolean continueOnFailure;
	/**
	 * Only beginSession and endSession write this, and execute does not check it.
	 */
	private String sessionIdentifier;

	/**
	 * Each successful call replaces das. If the constructor throws, das keeps its earlier value,
	 * because the assignment never happens. An unresolvable host becomes a connection error, and a
	 * refused user (SecurityException) becomes an authentication error. Both messages are built
	 * with NLS.bind: the first from the host, the second from the host and the user.
	 */
	@Override
	public void initializeTarget(String hostName, String userId, byte[] password)
		throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		// The password is not traced.
		Activator.traceEntry(CLASS_NAME, "initializeTarget", hostName, userId); //$NON-NLS-1$
		try {
			das = new DASServer(hostName, userId, password);
		} catch (UnknownHostException exc) {
			throw thrown("initializeTarget", new RemoteExecutorConnectionException( //$NON-NLS-1$
					NLS.bind(IAManager.DASRemoteExecutor_DAS_PingErrorMessage, hostName)));
		} catch (SecurityException exc) {
			throw thrown("initializeTarget", new RemoteExecutorAuthenticationException( //$NON-NLS-1$
					NLS.bind(IAManager.DASRemoteExecutor_DASInitErrorMsg, hostName, userId)));
		}
		Activator.traceExit(CLASS_NAME, "initializeTarget", null); //$NON-NLS-1$
	}

	/**
	 * This throws directly rather than through thrown, so Activator records no trace for it.
	 */
	@Override
	public void beginSession() throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		if (das == null) {
			throw new RemoteExecutorConnectionException(IAManager.DASRemoteExecutor_NoInitErrorMsg);
		}
		// Every call asks the DAS for a fresh identifier and overwrites the previous one.
		sessionIdentifier = das.openSession();
	}

	@Override
	public void endSession() {
		// das and the settings are left alone, so a later beginSession needs no new
		// initializeTarget.
		sessionIdentifier = null;
	}

	// -1: no partition, 0: no timeout.
	@Override
	public RemoteCommandOutput execute(RemoteCommand command)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		return execute(command, -1, 0);
	}

	@Override
	public RemoteCommandOutput execute(RemoteCommand command, int serverPartition, int timeout)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		// Wrapping the command in a one-element list gives it the same null and blank checks as
		// the list form. The first output is returned. List.of throws NullPointerException for a
		// null command.
		return execute(List.of(command), serverPartition, timeout).get(0);
	}

	@Override
	public List<RemoteCommandOutput> execute(List<RemoteCommand> commands)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		return execute(commands, -1, 0);
	}

	/**
	 * Sends the commands, with the client locale, the instance name and continue-on-failure, to the
	 * DAS; unless continue-on-failure is set, the list stops after the first non-zero exit code.
	 */
	@Override
	public List<RemoteCommandOutput> execute(List<RemoteCommand> commands, int serverPartition, int timeout)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		Activator.traceEntry(CLASS_NAME, "execute", commands.size(), serverPartition, timeout); //$NON-NLS-1$
		// This check comes before the command validation, so an uninitialized executor reports a
		// connection error even when the commands are blank.
		if (das == null) {
			throw thrown("execute", new RemoteExecutorConnectionException(IAManager.DASRemoteExecutor_NoInitErrorMsg)); //$NON-NLS-1$
		}
		// Every command is validated before any of them runs, so a blank third command means the
		// first two never start. A command made only of whitespace, such as " ", counts as empty.
		// A null element fails here with NullPointerException.
		for (RemoteCommand command : commands) {
			if (command.getCommandLine() == null || command.getCommandLine().trim().isEmpty()) {
				throw thrown("execute", new RemoteExecutorInputException("Empty command")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		try {
			// Any IOException from run becomes a connection error whose message includes
			// exc.getMessage(). No partial outputs are returned in that case.
			List<RemoteCommandOutput> outputs = das.run(commands, clientLocale, instanceName, continueOnFailure,
					serverPartition, timeout);
			Activator.traceExit(CLASS_NAME, "execute", outputs.size()); //$NON-NLS-1$
			return outputs;
		} catch (IOException exc) {
			throw thrown("execute", new RemoteExecutorConnectionException( //$NON-NLS-1$
					NLS.bind(IAManager.DASRemoteExecutor_DASErrorMessage, exc.getMessage())));
		}
	}

	/**
	 * This returns its argument after tracing it, so callers can write "throw thrown(...)" and the
	 * compiler still sees the exact checked exception type T.
	 */
	private static <T extends Exception> T thrown(String methodName, T exc) {
		Activator.traceThrowing(CLASS_NAME, methodName, exc);
		return exc;
	}

	@Override
	public void setClientLocale(Locale locale) {
		clientLocale = locale;
	}

	@Override
	public Locale getClientLocale() {
		return clientLocale;
	}

	@Override
	public void setDataServerInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	@Override
	public String getDataServerInstanceName() {
		return instanceName;
	}

	@Override
	public void setContinueOnFailure(boolean continueOnFail) {
		continueOnFailure = continueOnFail;
	}

	@Override
	public boolean getContinueOnFailure() {
		return continueOnFailure;
	}

	@Override
	public Executor.OS_TYPE getRemoteOsType() {
		// Before initializeTarget this gives null instead of throwing.
		return das != null ? das.getOsType() : null;
	}

	@Override
	public String getSessionIdentifier() {
		return sessionIdentifier;
	}
}
