package vlib;

import static org.testng.Assert.expectThrows;

import java.nio.file.Files;

import org.testng.annotations.Test;

import com.jcraft.jsch.JSchException;

/** An SSH host whose key is not in known_hosts is refused. Needs the local sshd that .ci/run starts. */
public class ExecuteCommandsTest {

	@Test
	public void anUnknownHostKeyIsRefused() throws Exception {
		String home = System.getProperty("user.home");
		// An empty temporary home, so no ~/.ssh/known_hosts exists under it. The property is
		// JVM-wide, so finally restores it.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		try {
			expectThrows(JSchException.class, () -> ExecuteCommands.CreateSession("qaautomation", "qaautomation", "localhost"));
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
