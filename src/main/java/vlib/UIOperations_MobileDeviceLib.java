package vlib;

import java.util.ArrayList;
import java.util.List;

/*
 * Attached devices: Android devices through `adb` on the PATH, iPhones through `system_profiler SPUSBDataType`.
 * A missing command means no device.
 */
public class UIOperations_MobileDeviceLib {

	/** True when `adb devices` lists at least one device in the "device" state. */
	public static boolean CheckIfAndroidConnected() {
		boolean connected = !CheckAndroidDevices().isEmpty();
		System.out.println("Android device connected: " + connected);
		return connected;
	}

	/** The serials of the devices that `adb devices` lists in the "device" state. */
	public static List<String> CheckAndroidDevices() {
		List<String> devices = new ArrayList<String>();
		String output = RunCommand("adb devices");
		for (String line : output.split("\n")) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 2 && fields[1].equals("device")) {
				devices.add(fields[0]);
			}
		}
		return devices;
	}

	/** True when `system_profiler SPUSBDataType` shows an iPhone. */
	public static boolean CheckIfiPhoneConnected() {
		boolean connected = RunCommand("system_profiler SPUSBDataType").contains("iPhone");
		System.out.println("iPhone connected: " + connected);
		return connected;
	}

	/** Uninstalls the app from the device; true when adb reports Success. */
	public static boolean UninstallApp_AndroidDevices(String packageName, String deviceID) {
		String output = RunCommand("adb -s '" + deviceID + "' uninstall '" + packageName + "'");
		System.out.println("Uninstall " + packageName + " from device " + deviceID + ": " + output);
		return output.contains("Success");
	}

	// the command's output, "" when it couldn't be run
	static String RunCommand(String command) {
		try {
			return ExecuteCommands.ExecuteMacCommand_ReturnsOutput(command + " 2>/dev/null");
		} catch (Exception e) {
			System.out.println("Command: " + command + " couldn't be run. " + e.getMessage());
			return "";
		}
	}
}
