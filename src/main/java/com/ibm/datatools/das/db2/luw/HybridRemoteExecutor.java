/*
 * Sends remote command execution either to the inherited RXA executor or to a separate DAS
 * executor, a choice made in initializeTarget and kept in isDASRequired. Each later override
 * checks that flag and forwards the call to the chosen executor. This means initializeTarget must
 * run before beginSession, execute or the setters. Until then the flag is false, so every call
 * goes to the inherited implementation. A setter only reaches the executor that is chosen at the
 * moment of the call.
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
import com.ibm.datatools.rxa.db2.luw.RXARemoteExecutor;

import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

public class HybridRemoteExecutor extends RXARemoteExecutor {

	/**
	 * Becomes true when RXA setup throws or reports a Windows-native target. Each initializeTarget
	 * call computes it again.
	 */
	private boolean isDASRequired = false;
	/**
	 * Built with the instance, but it is only initialized and called while isDASRequired is true.
	 */
	private RemoteExecutor dasRemoteExecutor = new DASRemoteExecutor();

	private static final String DAS_INIT_ERROR_MSG = IAManager.DASRemoteExecutor_DASInitErrorMsg;

	@Override
	public void initializeTarget(String hostName, String userId, byte[] password)
		throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		// Any Exception from RXA setup, including authentication and connection failures, is
		// absorbed and becomes a DAS fallback. A successful RXA setup still needs DAS when the
		// target is Windows native.
		try {
			super.initializeTarget(hostName, userId, password);
			isDASRequired = isTargetWindowsNative();
		} catch (Exception exc) {
			// RXA could not be used, fall back to DAS
			if (Activator.isTraceOn()) {
				Activator.getLogger().log(Level.WARNING, "Failed RXA server communication: ", exc); //$NON-NLS-1$
			}
			isDASRequired = true;
		} finally {
			// Doing DAS setup in finally covers both ways the flag can become true: an RXA failure
			// and a Windows-native target.
			if (isDASRequired) {
				try {
					dasRemoteExecutor.initializeTarget(hostName, userId, password);
				} catch (Throwable thr) {
					if (Activator.isTraceOn()) {
						Activator.getLogger().log(Level.WARNING, "Failed DAS server communication: ", thr); //$NON-NLS-1$
					}
					// Callers get the DAS executor's own exception, unchanged.
					throw thr;
				}
			}
		}

		// Reached only if the DAS setup, when it was needed, did not throw.
		if(Activator.isTraceOn()){
			Activator.getLogger().log(Level.INFO, "DAS required: {0}", new String[]{String.valueOf(isDASRequired)}); //$NON-NLS-1$
		}
	}

	@Override
	public void beginSession()
		throws RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		// A session opens only on the executor chosen by initializeTarget, so later calls must
		// keep to the same route.
		if (isDASRequired) {
			dasRemoteExecutor.beginSession();
		} else {
			super.beginSession();
		}
	}

	@Override
	public void endSession() {
		if (isDASRequired) {
			dasRemoteExecutor.endSession();
		} else {
			super.endSession();
		}
	}

	@Override
	public RemoteCommandOutput execute(RemoteCommand command)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		if (isDASRequired) {
			return dasRemoteExecutor.execute(command);
		} else {
			return super.execute(command);
		}
	}

	/**
	 * The partition and timeout values are passed through unchanged, and neither executor path
	 * checks them here.
	 */
	@Override
	public RemoteCommandOutput execute(RemoteCommand command, int serverPartition, int timeout )
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		if (isDASRequired) {
			return dasRemoteExecutor.execute(command, serverPartition, timeout );
		} else {
			return super.execute(command, serverPartition, timeout);
		}
	}

	@Override
	public List<RemoteCommandOutput> execute(List<RemoteCommand> commands)
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException {
		if (isDASRequired) {
			return dasRemoteExecutor.execute(commands);
		} else {
			return super.execute(commands);
		}
	}

	@Override
	public List<RemoteCommandOutput> execute(List<RemoteCommand> commands, int serverPartition, int timeout ) 
		throws RemoteExecutorInputException, RemoteExecutorAuthenticationException, RemoteExecutorConnectionException{
		if (isDASRequired) {
			return dasRemoteExecutor.execute(commands, serverPartition, timeout);
		} else {
			return super.execute(commands, serverPartition, timeout);
		}
	}

	@Override
	public void setClientLocale(Locale locale) {
		if (isDASRequired) {
			dasRemoteExecutor.setClientLocale(locale);
		} else {
			super.setClientLocale(locale);
		}
	}

	@Override
	public Locale getClientLocale() {
		if (isDASRequired) {
			return dasRemoteExecutor.getClientLocale();
		} else {
			return super.getClientLocale();
		}
	}

	@Override
	public void setDataServerInstanceName(String instanceName) {
		// Removes surrounding whitespace on both paths, so " inst1 " is stored as "inst1"; a null
		// name stays null.
		if (isDASRequired) {
			dasRemoteExecutor.setDataServerInstanceName(instanceName != null ? instanceName.trim() : instanceName);
		} else {
			super.setDataServerInstanceName(instanceName != null ? instanceName.trim() : instanceName);
		}
	}

	@Override
	public String getDataServerInstanceName() {
		if (isDASRequired) {
			return dasRemoteExecutor.getDataServerInstanceName();
		} else {
			return super.getDataServerInstanceName();
		}
	}

	@Override
	public void setContinueOnFailure(boolean continueOnFail) {
		if (isDASRequired) {
			dasRemoteExecutor.setContinueOnFailure(continueOnFail);
		} else {
			super.setContinueOnFailure(continueOnFail);
		}
	}

	@Override
	public boolean getContinueOnFailure() {
		if (isDASRequired) {
			return dasRemoteExecutor.getContinueOnFailure();
		} else {
			return super.getContinueOnFailure();
		}
	}

	/**
	 * Reports the OS as seen by the active executor, so after a DAS fallback the value comes from
	 * DAS.
	 */
	@Override
	public Executor.OS_TYPE getRemoteOsType() {
		if (isDASRequired) {
			return dasRemoteExecutor.getRemoteOsType();
		} else {
			return super.getRemoteOsType();
		}
	}

	@Override
	public String getSessionIdentifier() {
		if (isDASRequired) {
			return dasRemoteExecutor.getSessionIdentifier();
		} else {
			return super.getSessionIdentifier();
		}
	}

	/** 
	 * Copyright. 
	 * @return copyright message. 
	 */
	public static String copyright() {
		return Copyright.IBM_COPYRIGHT;
	}

}
