// Stand-in for the loading tool's command-execution API.
package com.ibm.datatools.cmdexec;

/**
 * Base type of the executors.
 */
public interface Executor {

	/**
	 * Operating systems that a target can run.
	 */
	enum OS_TYPE { WINDOWS, LINUX, UNIX }
}
