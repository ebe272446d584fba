package vlib;

import org.sikuli.script.FindFailed;
import org.sikuli.script.Match;
import org.sikuli.script.Pattern;
import org.sikuli.script.Screen;

/*
 * Finds reference images on the screen with Sikuli (buttons that open OS file dialogs, uploaded image previews).
 */
public class SikuliLib
{
	// Clicks the place of the screen that shows the image
	public static void ClickObjectUsingSikuli(String imagePath) throws FindFailed
	{
		Screen screen = new Screen();
		screen.click(new Pattern(imagePath));
		System.out.println("Clicked on image: " + imagePath);
	}

	// Returns "Pass: ..." when the image is on the screen, else "FAIL: ..."
	public static String ValidateElementUsingSikuli(String imagePath)
	{
		try
		{
			Screen screen = new Screen();
			Match match = screen.exists(new Pattern(imagePath));
			if (match != null)
			{
				System.out.println("Image: " + imagePath + " is found on screen.");
				return "Pass: Image: " + imagePath + " is found on screen.";
			}
			System.out.println("Image: " + imagePath + " is not found on screen.");
			return "FAIL: Image: " + imagePath + " is not found on screen.";
		}
		catch (Exception e)
		{
			System.out.println("Image: " + imagePath + " could not be searched on screen. " + e.getMessage());
			return "FAIL: Image: " + imagePath + " could not be searched on screen. " + e.getMessage();
		}
	}

	// Waits up to waitSeconds for the image; returns "PASS: ..." when it is on the screen, else "FAIL: ..."
	public static String ValidateElementUsingSikuli(String imagePath, int waitSeconds)
	{
		try
		{
			Screen screen = new Screen();
			Match match = screen.exists(new Pattern(imagePath), waitSeconds);
			if (match != null)
			{
				System.out.println("Image: " + imagePath + " is found on screen.");
				return "PASS: Image: " + imagePath + " is found on screen.";
			}
			System.out.println("Image: " + imagePath + " is not found on screen after waiting " + waitSeconds + " seconds.");
			return "FAIL: Image: " + imagePath + " is not found on screen after waiting " + waitSeconds + " seconds.";
		}
		catch (Exception e)
		{
			System.out.println("Image: " + imagePath + " could not be searched on screen. " + e.getMessage());
			return "FAIL: Image: " + imagePath + " could not be searched on screen. " + e.getMessage();
		}
	}
}
