// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

public class RemoteExecutorConnectionException extends Exception {

	public RemoteExecutorConnectionException(String message) {
		super(message);
	}
}
