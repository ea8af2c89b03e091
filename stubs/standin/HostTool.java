// Stand-in for the tool that loads this plug-in: starts Equinox with the bundles on the class path,
// starts the plug-in and runs commands through its HybridRemoteExecutor.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteCommandOutput;
import com.ibm.datatools.cmdexec.RemoteExecutor;

public class HostTool {

	/**
	 * Arguments: host, user, password, then the command lines. -Dosgi.debug=FILE turns on the
	 * debug options of FILE.
	 */
	public static void main(String[] args) throws Exception {
		Bundle plugin = startPlugin(System.getProperty("osgi.debug"));
		Framework framework = (Framework) plugin.getBundleContext().getBundle(0);
		try {
			run(plugin, args[0], args[1], args[2], Arrays.asList(args).subList(3, args.length));
		} finally {
			framework.stop();
			framework.waitForStop(0);
		}
	}

	/**
	 * Starts Equinox, installs the bundles on the class path and starts the plug-in.
	 */
	public static Bundle startPlugin(String debugOptions) throws Exception {
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", Files.createTempDirectory("osgi").toString());
		config.put("org.osgi.framework.system.packages.extra", "com.ibm.datatools.cmdexec,com.ibm.datatools.rxa.db2.luw,standin");
		if (debugOptions != null) {
			config.put("osgi.debug", debugOptions);
		}
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		Bundle plugin = null;
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			try {
				Bundle bundle = framework.getBundleContext().installBundle("reference:" + new File(entry).toURI());
				if ("com.ibm.datatools.das.db2.luw".equals(bundle.getSymbolicName())) {
					plugin = bundle;
				}
			} catch (BundleException exc) {
				// not a bundle, or the framework itself
			}
		}
		plugin.start();
		return plugin;
	}

	/**
	 * Creates the plug-in's HybridRemoteExecutor, runs the command lines as one list and prints
	 * each exit code, output and error text.
	 */
	public static void run(Bundle plugin, String host, String user, String password, List<String> commandLines)
			throws Exception {
		RemoteExecutor executor = (RemoteExecutor) plugin.loadClass("com.ibm.datatools.das.db2.luw.HybridRemoteExecutor")
				.getDeclaredConstructor().newInstance();
		executor.initializeTarget(host, user, password.getBytes());
		executor.beginSession();
		List<RemoteCommand> commands = new ArrayList<>();
		for (String commandLine : commandLines) {
			commands.add(new RemoteCommand(commandLine));
		}
		for (RemoteCommandOutput output : executor.execute(commands)) {
			System.out.println("exit code " + output.getExitCode());
			System.out.print(output.getOutput());
			System.err.print(output.getError());
		}
		executor.endSession();
	}
}
