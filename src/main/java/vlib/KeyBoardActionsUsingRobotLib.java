package vlib;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;

import org.openqa.selenium.WebDriver;

/*
 * Keyboard actions on the screen (OS file dialog, page scrolling, copy of selected text) using java.awt.Robot.
 */
public class KeyBoardActionsUsingRobotLib
{
	static Robot robot;

	public KeyBoardActionsUsingRobotLib(Robot robot)
	{
		KeyBoardActionsUsingRobotLib.robot = robot;
	}

	// the robot given to the constructor, else a new one (the constructor is skipped when its caller could not make one)
	private static Robot GetRobot() throws AWTException
	{
		if (robot == null)
		{
			robot = new Robot();
		}
		return robot;
	}

	// Presses the keys together, then releases them in reverse order
	private static void PressKeys(Robot rb, int... keys)
	{
		for (int key : keys)
		{
			rb.keyPress(key);
		}
		for (int i = keys.length - 1; i >= 0; i--)
		{
			rb.keyRelease(keys[i]);
		}
	}

	// Chooses the file in the OS file dialog opened by the previous click: pastes the path in the dialog's
	// location box and presses its Open button (Alt+O; Enter in the location box cancels Chromium's GTK dialog)
	public static void ChooseFileToUpload(String filePath, WebDriver driver) throws InterruptedException, AWTException
	{
		System.out.println("Choosing file to upload: " + filePath);
		Robot rb = GetRobot();

		// wait for the file dialog
		Thread.sleep(2000);

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(filePath), null);
		PressKeys(rb, KeyEvent.VK_CONTROL, KeyEvent.VK_V);
		Thread.sleep(1000);
		PressKeys(rb, KeyEvent.VK_ALT, KeyEvent.VK_O);
		Thread.sleep(1000);
		System.out.println("File: " + filePath + " is chosen to upload.");
	}

	// Scrolls the focused page down by one screen
	public static void PageScrollDown() throws InterruptedException, AWTException
	{
		PressKeys(GetRobot(), KeyEvent.VK_PAGE_DOWN);
		Thread.sleep(500);
	}

	// Selects all text of the focused element, copies it and returns the copied text
	public static String SelectAllAndCopyText() throws AWTException, UnsupportedFlavorException, IOException, InterruptedException
	{
		Robot rb = GetRobot();
		PressKeys(rb, KeyEvent.VK_CONTROL, KeyEvent.VK_A);
		Thread.sleep(500);
		PressKeys(rb, KeyEvent.VK_CONTROL, KeyEvent.VK_C);
		Thread.sleep(500);
		String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		System.out.println("Copied text: " + text);
		return text;
	}
}
