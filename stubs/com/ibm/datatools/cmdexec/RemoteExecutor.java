// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

import java.util.List;
import java.util.Locale;

/**
 * Runs commands on a target host: initializeTarget, then beginSession, execute and endSession.
 */
public interface RemoteExecutor {

	void initializeTarget(String hostName, String userId, byte[] password)
		throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException;

	void beginSession() throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException;

	void endSession();

	RemoteCommandOutput execute(RemoteCommand command)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException;

	RemoteCommandOutput execute(RemoteCommand command, int serverPartition, int timeout)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException;

	List<RemoteCommandOutput> execute(List<RemoteCommand> commands)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException;

	List<RemoteCommandOutput> execute(List<RemoteCommand> commands, int serverPartition, int timeout)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException;

	void setClientLocale(Locale locale);

	Locale getClientLocale();

	void setDataServerInstanceName(String instanceName);

	String getDataServerInstanceName();

	void setContinueOnFailure(boolean continueOnFail);

	boolean getContinueOnFailure();

	Executor.OS_TYPE getRemoteOsType();

	String getSessionIdentifier();
}
