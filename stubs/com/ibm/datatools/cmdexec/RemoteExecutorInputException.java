// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

public class RemoteExecutorInputException extends Exception {

	public RemoteExecutorInputException(String message) {
		super(message);
	}
}
