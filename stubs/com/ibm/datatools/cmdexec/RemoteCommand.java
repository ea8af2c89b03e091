// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

/**
 * A command line to run on the target.
 */
public class RemoteCommand {

	private final String commandLine;

	public RemoteCommand(String commandLine) {
		this.commandLine = commandLine;
	}

	public String getCommandLine() {
		return commandLine;
	}
}
