package standin;

import java.lang.reflect.Field;

/*
 * NOT A STAND-IN: starts Debian's JMeter 2.13 (the real program, package jmeter) for stubs/bin/jmeter. That JMeter
 * reads test plans with Debian's XStream 1.4.20, which since 1.4.18 refuses every class it was not told to allow, so
 * it loads no .jmx ("ForbiddenClassException: org.apache.jmeter.save.ScriptWrapper"). This lets its plan reader allow
 * JMeter's own classes, then runs JMeter with the given arguments as /usr/bin/jmeter does.
 */
public class JMeterLauncher {

	public static void main(String[] args) throws Exception {
		String home = System.getProperty("jmeter.home");
		// JMeter's class loader (lib/, lib/ext/), made by NewDriver
		Class<?> newDriver = Class.forName("org.apache.jmeter.NewDriver");
		Field loaderField = newDriver.getDeclaredField("loader");
		loaderField.setAccessible(true);
		ClassLoader loader = (ClassLoader) loaderField.get(null);
		Thread.currentThread().setContextClassLoader(loader);

		// the plan reader is made when SaveService loads, which needs JMeter's properties
		Class<?> utils = loader.loadClass("org.apache.jmeter.util.JMeterUtils");
		utils.getMethod("setJMeterHome", String.class).invoke(null, home);
		utils.getMethod("loadJMeterProperties", String.class).invoke(null, home + "/bin/jmeter.properties");
		Field planReader = loader.loadClass("org.apache.jmeter.save.SaveService").getDeclaredField("JMXSAVER");
		planReader.setAccessible(true);
		Object xstream = planReader.get(null);
		xstream.getClass().getMethod("allowTypesByWildcard", String[].class).invoke(xstream,
				(Object) new String[] { "org.apache.jmeter.**", "org.apache.jorphan.**" });

		newDriver.getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
