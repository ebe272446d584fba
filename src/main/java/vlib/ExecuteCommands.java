package vlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/*
 * Runs commands: on this machine (through /bin/sh -c, or an argument vector) and on a server over SSH (JSch).
 */
public class ExecuteCommands {

	/** Runs the command through /bin/sh -c and returns its standard output, trimmed ("" when there is none). */
	public static String ExecuteMacCommand_ReturnsOutput(String command) throws IOException, InterruptedException {
		System.out.println("Executing command: " + command);
		return ReturnsOutput(new ProcessBuilder("/bin/sh", "-c", command));
	}

	/** Runs the command through /bin/sh -c and returns its exit status. */
	public static int ExecuteMacCommand_ReturnsExitStatus(String command) throws IOException, InterruptedException {
		System.out.println("Executing command: " + command);
		return ReturnsExitStatus(new ProcessBuilder("/bin/sh", "-c", command));
	}

	/** Runs the argument vector and returns its standard output, trimmed ("" when there is none). */
	public static String ExecuteCommand_ReturnsOutput(String[] command) throws IOException, InterruptedException {
		System.out.println("Executing command: " + String.join(" ", command));
		return ReturnsOutput(new ProcessBuilder(command));
	}

	/** Runs the argument vector and returns its exit status. */
	public static int ExecuteCommand_ReturnsExitStatus(String[] command) throws IOException, InterruptedException {
		System.out.println("Executing command: " + String.join(" ", command));
		return ReturnsExitStatus(new ProcessBuilder(command));
	}

	// standard output only; the error output goes to this program's error output
	static String ReturnsOutput(ProcessBuilder processBuilder) throws IOException, InterruptedException {
		// The error output is not piped, so it cannot fill a pipe buffer and block the process
		// while only standard output is read.
		processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process process = processBuilder.start();
		// Closing standard input gives the child end of input at once, so a command that reads
		// input does not wait forever.
		process.getOutputStream().close();
		// The output is read to its end before waiting, because waiting first could block once the
		// process fills the output pipe.
		String output = ReadStream(process.getInputStream());
		process.waitFor();
		return output.trim();
	}

	static int ReturnsExitStatus(ProcessBuilder processBuilder) throws IOException, InterruptedException {
		// Both outputs go to this program's outputs, so nothing has to be read and waitFor cannot
		// block on a full pipe.
		processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
		processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process process = processBuilder.start();
		process.getOutputStream().close();
		int exitStatus = process.waitFor();
		System.out.println("Exit status: " + exitStatus);
		return exitStatus;
	}

	static String ReadStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// Decoding once at the end keeps a multi-byte UTF-8 character whole when it is split
		// across two reads.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A connected SSH session to the host. */
	public static Session CreateSession(String userName, String password, String host) throws JSchException {
		JSch jsch = new JSch();
		// The host key must already be in known_hosts: with strict checking, an unknown or changed
		// key makes connect throw JSchException.
		jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
		Session session = jsch.getSession(userName, host, 22);
		session.setPassword(password);
		session.setConfig("StrictHostKeyChecking", "yes");
		// Connect timeout in milliseconds: 30000 is 30 seconds.
		session.connect(30000);
		System.out.println("SSH session is created for: " + userName + "@" + host);
		return session;
	}

	/** Runs the command on the session's host. */
	public static void ExecuteCommandUsingJsch(Session session, String command) throws JSchException, IOException {
		String output = ExecuteCommandUsingJschReturnsOutput(session, command);
		if (!output.isEmpty()) {
			System.out.println(output);
		}
	}

	/** Runs the command on the session's host and returns its standard output. */
	public static String ExecuteCommandUsingJschReturnsOutput(Session session, String command) throws JSchException, IOException {
		ChannelExec channel = (ChannelExec) session.openChannel("exec");
		channel.setCommand(command);
		// true keeps System.err open when the channel closes.
		channel.setErrStream(System.err, true);
		// The stream is taken before connect so that no output arriving right after connect is
		// lost.
		InputStream in = channel.getInputStream();
		channel.connect();
		try {
			String output = ReadStream(in);
			// CRLF becomes LF and every trailing newline is dropped; unlike the local variants,
			// leading whitespace is kept.
			return output.replace("\r\n", "\n").replaceAll("\n+$", "");
		} finally {
			// The channel is closed even when reading fails; the session stays open for further
			// commands.
			channel.disconnect();
		}
	}

	public static void EndSession(Session session) {
		session.disconnect();
		System.out.println("SSH session is ended.");
	}
}
