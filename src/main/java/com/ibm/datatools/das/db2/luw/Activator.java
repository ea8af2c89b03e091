package com.ibm.datatools.das.db2.luw;

import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.datatools.das.db2.luw"; //$NON-NLS-1$

	/**
	 * The Logger associated with this plugin.
	 */
	private static Logger logger = Logger.getLogger(Activator.PLUGIN_ID);

	/**
	 * Null until the first isTraceOn call, and again after stop; in between it caches the debug
	 * option, and the handler setup below runs only once.
	 */
	private static Boolean isTraceEnabled = null;

	// The shared instance
	private static Activator plugin;

	/**
	 * Returns the shared plugin id.
	 *
	 * @return the shared plugin id.
	 */
	public static String getId() {
		return PLUGIN_ID;
	}

	/**
	 * Method for getting the logger object
	 * @return the logger of this plugin
	 */
	public static Logger getLogger() {
		return logger;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;

	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Detaches and closes every handler, including the one added by isTraceOn, which adds it
		// again after the next start.
		Handler[] traceHandlers = logger.getHandlers();
		for (Handler handler: traceHandlers) {
			logger.removeHandler(handler);
			handler.close();
		}
		isTraceEnabled = null;
		// getDefault returns null from here on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Checks if tracing is enabled.
	 * @return	true, if tracing is enabled
	 * 			otherwise false
	 */
	public static synchronized boolean isTraceOn() {
		if (isTraceEnabled == null) {
			final String DEBUG = "debug"; //$NON-NLS-1$
			String isTraceOn = Platform.getDebugOption(PLUGIN_ID + "/" + DEBUG); //$NON-NLS-1$
			// A missing option or any value other than a case-insensitive "true" turns tracing
			// off.
			isTraceEnabled = isTraceOn != null && Boolean.parseBoolean(isTraceOn) ? Boolean.TRUE : Boolean.FALSE;
			if (isTraceEnabled) {
				Handler logHandler = new ConsoleHandler();				// Default handler
				String isTraceToFile = Platform.getDebugOption(PLUGIN_ID + "/" + DEBUG + "/" + "traceToFile");  //$NON-NLS-1$//$NON-NLS-2$
				if (isTraceToFile != null && Boolean.parseBoolean(isTraceToFile)) {
					String traceLogFile = Platform.getDebugOption(PLUGIN_ID + "/" + DEBUG + "/" + "traceLogFilePath");	 //$NON-NLS-1$//$NON-NLS-2$
					try {
						// Appends to an existing file. A missing path or one that cannot be opened
						// throws here and leaves the console handler in place.
						logHandler = new FileHandler(traceLogFile, true);
					} catch (Exception exc) {
						// keep the console handler
					}
				}
				logHandler.setLevel(Level.ALL);
				logHandler.setFormatter(new LogFormatter());
				logger.addHandler(logHandler);
				// Level ALL on both the handler and the logger is needed for entering, exiting and
				// throwing records, which are logged at FINER.
				logger.setLevel(Level.ALL);
				// Keeps trace records away from the parent handlers, so they are not printed a
				// second time.
				logger.setUseParentHandlers(false);
			}
		}
		return isTraceEnabled;
	}

	/**
	 * Traces the entry of a method.
	 * @param sourceClass	Name of the class to which the method belongs to.
	 * @param sourceMethod	Name of the method whose entry is to be traced.
	 * @param params		Method parameters.
	 */
	public static void traceEntry(String sourceClass, String sourceMethod, Object... params) {
		if (isTraceOn()) {
			logger.entering(sourceClass, sourceMethod, params);
		}
	}

	/**
	 * Traces the exit of a method.
	 * @param sourceClass	Name of the class to which the method belongs to.
	 * @param sourceMethod	Name of the method whose exit is to be traced.
	 * @param result		Returned object.
	 */
	public static void traceExit(String sourceClass, String sourceMethod, Object result) {
		if (isTraceOn()) {
			logger.exiting(sourceClass, sourceMethod, result);
		}
	}

	/**
	 * Traces the exception thrown within a method.
	 * @param sourceClass	Name of the class to which the method belongs to.
	 * @param sourceMethod	Name of the method within which the exception is to be traced.
	 * @param thrown		The exception that was thrown.
	 */
	public static void traceThrowing(String sourceClass, String sourceMethod, Throwable thrown) {
		if (isTraceOn()) {
			logger.throwing(sourceClass, sourceMethod, thrown);
		}
	}

	/**
	 * Traces an error.
	 * @param sourceClass	Name of the class to which the method belongs to.
	 * @param sourceMethod	Name of the method within which the error occurs.
	 * @param msg			Text explaining the error.
	 * @param params		Parameters used for formatting the message.
	 */
	public static void traceError(String sourceClass, String sourceMethod, String msg, Object... params) {
		trace(Level.SEVERE, sourceClass, sourceMethod, msg, params);
	}

	/**
	 * Traces data related to the internal state of a method.
	 * @param sourceClass	Name of the class to which the method belongs to.
	 * @param sourceMethod	Name of the method for which data is being traced.
	 * @param msg			Text explaining the contents of the data
	 * @param params		Parameters used for formatting the message.
	 */
	public static void traceData(String sourceClass, String sourceMethod, String msg, Object... params) {
		trace(Level.INFO, sourceClass, sourceMethod, msg, params);
	}

	/**
	 * msg is a MessageFormat pattern whose {0}-style placeholders are filled from params.
	 */
	private static void trace(Level level, String sourceClass, String sourceMethod, String msg, Object[] params) {
		if (isTraceOn()) {
			logger.logp(level, sourceClass, sourceMethod, msg, params);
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
