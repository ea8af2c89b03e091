// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

public class RemoteExecutorAuthenticationException extends Exception {

	public RemoteExecutorAuthenticationException(String message) {
		super(message);
	}
}
