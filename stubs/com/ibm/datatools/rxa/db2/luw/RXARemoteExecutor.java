// Stand-in for the RXA remote executor: it only checks that the host's SSH port answers, and runs the
// commands on this machine through standin.LocalShell.
package com.ibm.datatools.rxa.db2.luw;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.ibm.datatools.cmdexec.Executor;
import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteCommandOutput;
import com.ibm.datatools.cmdexec.RemoteExecutor;
import com.ibm.datatools.cmdexec.RemoteExecutorAuthenticationException;
import com.ibm.datatools.cmdexec.RemoteExecutorConnectionException;
import com.ibm.datatools.cmdexec.RemoteExecutorInputException;

import standin.LocalShell;

public class RXARemoteExecutor implements RemoteExecutor {

	private Locale clientLocale;
	private String instanceName;
	private boolean continueOnFailure;
	private String sessionIdentifier;

	/**
	 * Connects to the SSH port of the host: 22, or the system property rxa.ssh.port. No credentials
	 * are checked.
	 */
	@Override
	public void initializeTarget(String hostName, String userId, byte[] password)
		throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		int port = Integer.getInteger("rxa.ssh.port", 22);
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(hostName, port), 5000);
		} catch (IOException exc) {
			throw new RemoteExecutorConnectionException("No SSH server answers on " + hostName + ":" + port + ": " + exc);
		}
	}

	public boolean isTargetWindowsNative() {
		return LocalShell.osType() == Executor.OS_TYPE.WINDOWS;
	}

	@Override
	public void beginSession() throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		sessionIdentifier = UUID.randomUUID().toString();
	}

	@Override
	public void endSession() {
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
		return execute(List.of(command), serverPartition, timeout).get(0);
	}

	@Override
	public List<RemoteCommandOutput> execute(List<RemoteCommand> commands)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		return execute(commands, -1, 0);
	}

	@Override
	public List<RemoteCommandOutput> execute(List<RemoteCommand> commands, int serverPartition, int timeout)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		try {
			return LocalShell.run(commands, instanceName, serverPartition, null, timeout, continueOnFailure);
		} catch (IOException exc) {
			throw new RemoteExecutorConnectionException(exc.getMessage());
		}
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
		return LocalShell.osType();
	}

	@Override
	public String getSessionIdentifier() {
		return sessionIdentifier;
	}
}
