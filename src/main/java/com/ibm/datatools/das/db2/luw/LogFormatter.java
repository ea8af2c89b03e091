package com.ibm.datatools.das.db2.luw;

import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Formatter used for formatting the trace messages.
 */
public class LogFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		String threadName = Thread.currentThread().getName();
		// Keeps the text after the last dot: "a.b.Worker" gives "Worker"; a name without a dot is
		// kept whole.
		threadName = threadName.substring(threadName.lastIndexOf(".") + 1); //$NON-NLS-1$
		String callerName = record.getSourceClassName();
		callerName = callerName.substring(callerName.lastIndexOf(".") + 1); //$NON-NLS-1$
		// %tT prints HH:mm:ss, %7s right-aligns the level in seven characters, and %-3s pads the
		// thread name to at least three.
		String format = "[%tT %7s] [%-3s] [%s .%s]: %s %s " + System.getProperty("line.separator"); //$NON-NLS-1$ //$NON-NLS-2$
		// MessageFormat treats single quotes as escapes, so an apostrophe in a message is dropped.
		// A thrown exception prints through toString, without a stack trace.
		return String.format(format, new Date(record.getMillis()), record.getLevel(), threadName, callerName, 
				record.getSourceMethodName(), MessageFormat.format(record.getMessage(), record.getParameters()),
				record.getThrown() != null ? record.getThrown() : ""); //$NON-NLS-1$
	}

	/**
	 * Unit test routine, to test the LogFormatter.
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		Handler logHandler = new ConsoleHandler();				// Default handler
		logHandler.setLevel(Level.ALL);
		logHandler.setFormatter(new LogFormatter());
		Logger traceLog = Logger.getLogger(LogFormatter.class.getSimpleName());
		traceLog.addHandler(logHandler);
		traceLog.setLevel(Level.ALL);
		traceLog.setUseParentHandlers(false);
		traceLog.log(Level.INFO, "Places: {0} - {1} - {2}", new String[] {"second", "first", "third"});   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  
		traceLog.fine("Fine log entry test"); 		//$NON-NLS-1$
		traceLog.finer("Finer log entry test"); 	//$NON-NLS-1$
		traceLog.finest("Finest log entry test"); 	//$NON-NLS-1$
		traceLog.warning("Warning log entry test"); //$NON-NLS-1$
		traceLog.severe("Severe log entry test");	//$NON-NLS-1$
		traceLog.throwing("LoggerFormatter", "main", new Exception("Exception Test")); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
	}
}
