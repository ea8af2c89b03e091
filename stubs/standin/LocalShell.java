// Stand-in for the shell of a DB2 host: runs the commands of the RXA and DAS stand-ins on this machine.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.ibm.datatools.cmdexec.Executor;
import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteCommandOutput;

public final class LocalShell {

	private LocalShell() {
	}

	public static Executor.OS_TYPE osType() {
		String name = System.getProperty("os.name").toLowerCase();
		return name.startsWith("windows") ? Executor.OS_TYPE.WINDOWS
				: name.startsWith("linux") ? Executor.OS_TYPE.LINUX : Executor.OS_TYPE.UNIX;
	}

	/**
	 * Runs the commands in order, with DB2INSTANCE, DB2NODE and LANG set from the instance name,
	 * the partition (when not negative) and the language (each when given). A timeout above zero
	 * bounds each command in seconds. Unless continueOnFailure is set, the list stops after the
	 * first command with a non-zero exit code.
	 */
	public static List<RemoteCommandOutput> run(List<RemoteCommand> commands, String instanceName, int partition,
			String lang, int timeout, boolean continueOnFailure) throws IOException {
		List<RemoteCommandOutput> outputs = new ArrayList<>();
		for (RemoteCommand command : commands) {
			ProcessBuilder builder = osType() == Executor.OS_TYPE.WINDOWS
					? new ProcessBuilder("cmd", "/c", command.getCommandLine())
					: new ProcessBuilder("sh", "-c", command.getCommandLine());
			Map<String, String> environment = builder.environment();
			if (instanceName != null) {
				environment.put("DB2INSTANCE", instanceName);
			}
			if (partition >= 0) {
				environment.put("DB2NODE", String.valueOf(partition));
			}
			if (lang != null) {
				environment.put("LANG", lang);
			}
			File out = File.createTempFile("out", null);
			File err = File.createTempFile("err", null);
			try {
				Process process = builder.redirectOutput(out).redirectError(err).start();
				if (timeout <= 0) {
					process.waitFor();
				} else if (!process.waitFor(timeout, TimeUnit.SECONDS)) {
					process.destroyForcibly();
					throw new IOException("Timed out after " + timeout + " s: " + command.getCommandLine());
				}
				outputs.add(new RemoteCommandOutput(process.exitValue(),
						new String(Files.readAllBytes(out.toPath())), new String(Files.readAllBytes(err.toPath()))));
			} catch (InterruptedException exc) {
				throw new InterruptedIOException(exc.getMessage());
			} finally {
				out.delete();
				err.delete();
			}
			if (outputs.get(outputs.size() - 1).getExitCode() != 0 && !continueOnFailure) {
				break;
			}
		}
		return outputs;
	}
}
