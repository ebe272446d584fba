package vlib;

import java.io.File;
import java.nio.file.Files;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;

public class CaptureScreenShotLib
{
	// Saves a PNG of the driver's window at filePath; any failure is only printed (called from catch and finally blocks)
	public static void CaptureScreenShot(WebDriver driver, String filePath)
	{
		try
		{
			byte[] screenshot = ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES);
			File file = new File(filePath);
			if (file.getParentFile() != null)
			{
				file.getParentFile().mkdirs();
			}
			Files.write(file.toPath(), screenshot);
			System.out.println("Screenshot is saved at: " + filePath);
		}
		catch (Throwable t)
		{
			System.out.println("Screenshot could not be saved at: " + filePath + ". " + t.getMessage());
		}
	}
}
