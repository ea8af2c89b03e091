// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

/**
 * What a command left: its exit code, its output and its error text.
 */
public class RemoteCommandOutput {

	private final int exitCode;
	private final String output;
	private final String error;

	public RemoteCommandOutput(int exitCode, String output, String error) {
		this.exitCode = exitCode;
		this.output = output;
		this.error = error;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getOutput() {
		return output;
	}

	public String getError() {
		return error;
	}
}
