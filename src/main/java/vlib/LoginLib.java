package vlib;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/*
 * Login to and logout from the admin portal, and logout from a publisher / advertiser account window.
 * It acts on the driver most recently given to WebElementsLib (callers log in right after setting it).
 * Portal element ids: big sign-in button "loginButton"; sign-in form "Email", "Passwd", submit "signIn";
 * admin home "portalHome"; logout link "logout" (admin window and account window).
 */
public class LoginLib
{
	static WebDriver driver;

	public LoginLib(WebDriver driver)
	{
		LoginLib.driver = driver;
	}

	// the driver of the latest WebElementsLib, else the one given to this class
	private static WebDriver GetDriver()
	{
		return WebElementsLib.driver != null ? WebElementsLib.driver : driver;
	}

	// Clicks the big button 'Sign In using examplecorp e-mail' on the portal's first page
	public static void LogIn()
	{
		GetDriver().findElement(By.id("loginButton")).click();
		System.out.println("Clicked on Sign In button of portal.");
	}

	// Enters e-mail and password on the sign-in form and submits; the admin home then opens in the same window
	public static void SignIn(String email, String password)
	{
		WebDriver webDriver = GetDriver();
		webDriver.findElement(By.id("Email")).clear();
		webDriver.findElement(By.id("Email")).sendKeys(email);
		webDriver.findElement(By.id("Passwd")).clear();
		webDriver.findElement(By.id("Passwd")).sendKeys(password);
		webDriver.findElement(By.id("signIn")).click();
		System.out.println("Signed in with user: " + email);
	}

	// Signs in and returns true when the admin home is shown
	public static boolean SignInAndVerify(String email, String password)
	{
		try
		{
			SignIn(email, password);
			new WebDriverWait(GetDriver(), 30).until(ExpectedConditions.presenceOfElementLocated(By.id("portalHome")));
			System.out.println("User: " + email + " is logged in.");
			return true;
		}
		catch (Exception e)
		{
			System.out.println("User: " + email + " could not log in. " + e.getMessage());
			return false;
		}
	}

	// Logs out of the publisher / advertiser account window
	public static void ChannelCampaignLogout()
	{
		GetDriver().findElement(By.id("logout")).click();
		System.out.println("Logged out from publisher / advertiser account.");
	}

	// Logs out of the admin portal; never fails (called from finally blocks)
	public static void PortalLogout(WebDriver driver)
	{
		try
		{
			driver.findElement(By.id("logout")).click();
			System.out.println("Logged out from portal.");
		}
		catch (Exception e)
		{
			System.out.println("Could not log out from portal. " + e.getMessage());
		}
	}
}
