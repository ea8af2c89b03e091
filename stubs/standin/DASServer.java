// Stand-in for the DB2 Administration Server (DAS) of a host: it does not reach other machines and runs
// the commands on this machine through LocalShell.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.ibm.datatools.cmdexec.Executor;
import com.ibm.datatools.cmdexec.RemoteCommand;
import com.ibm.datatools.cmdexec.RemoteCommandOutput;

public class DASServer {

	/**
	 * Opens the DAS of hostName for the user.
	 * @throws UnknownHostException when the host name does not resolve
	 * @throws SecurityException when the user or the password is empty
	 */
	public DASServer(String hostName, String userId, byte[] password) throws UnknownHostException {
		InetAddress.getByName(hostName);
		if (userId == null || userId.isEmpty() || password == null || password.length == 0) {
			throw new SecurityException("The DAS refuses user " + userId);
		}
	}

	public String openSession() {
		return UUID.randomUUID().toString();
	}

	public Executor.OS_TYPE getOsType() {
		return LocalShell.osType();
	}

	/**
	 * Runs the commands as LocalShell.run does, with LANG taken from the client locale.
	 */
	public List<RemoteCommandOutput> run(List<RemoteCommand> commands, Locale clientLocale, String instanceName,
			boolean continueOnFailure, int partition, int timeout) throws IOException {
		return LocalShell.run(commands, instanceName, partition, clientLocale != null ? clientLocale.toString() : null,
				timeout, continueOnFailure);
	}
}
