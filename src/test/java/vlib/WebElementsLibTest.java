/*
 * Tests WebElementsLib lookups against a local HTML page opened in Chrome and an object repository
 * workbook written in setUp. The workbook has two sheets, Test and Other, with the columns Page,
 * FieldName, LocatorType, LocatorValue and Label. The Test rows use id, xpath, cssSelector and
 * linkText locators, with and without labels, plus a Broken page that names an element absent from
 * the page. useTestGroup selects the Test sheet before each test, because the latest constructor
 * decides which sheet later static lookups read and one test switches to Other.
 */
package vlib;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/*
 * Object repository lookups against a small local page (needs Chromium on DISPLAY).
 */
public class WebElementsLibTest
{
	/**
	 * One browser serves every test and is quit in tearDown.
	 */
	WebDriver driver;
	String repository;

	@BeforeClass
	public void setUp() throws Exception
	{
		File dir = Files.createTempDirectory("webElementsLibTest").toFile();
		File page = new File(dir, "page.html");
		Files.write(page.toPath(), ("<html><body>"
				+ "<input id='name'><button id='save'>Save</button><a href='#' id='help'>Help</a>"
				+ "<select id='filter'><option>Filter In</option></select>"
				+ "<input type='checkbox' id='fmt_banner'><input type='checkbox' id='fmt_preroll'>"
				+ "<input id='other_name'>"
				+ "</body></html>").getBytes("UTF-8"));

		repository = new File(dir, "repository.xls").getPath();
		WritableWorkbook workbook = Workbook.createWorkbook(new File(repository));
		// Row order matters: the Form rows TextBox_Name, Button_Save and Link_Help give the
		// page-lookup order, and Formats_0 is the first Formats row.
		AddRows(workbook.createSheet("Test", 0), new String[][] {
			{ "Form", "TextBox_Name", "id", "name", "" },
			{ "Formats", "Formats_0", "id", "filter", "" },
			{ "Form", "Button_Save", "xpath", "//button[@id='save']", "" },
			{ "Formats", "CheckBox_Banner", "id", "fmt_banner", "Banner" },
			{ "Formats", "CheckBox_Preroll", "cssSelector", "#fmt_preroll", " Preroll " },
			{ "Form", "Link_Help", "linkText", "Help", "" },
			{ "Broken", "TextBox_Name", "id", "name", "" },
			{ "Broken", "Missing_Element", "id", "absent", "" } });
		// The same page and field as in Test, but pointing at a different element, so the sheet in
		// use can be told from the result.
		AddRows(workbook.createSheet("Other", 1), new String[][] {
			{ "Form", "TextBox_Name", "id", "other_name", "" } });
		workbook.write();
		workbook.close();

		driver = MobileTestClass_Methods.WebDriverSetUp("chrome", null);
		driver.get(page.toURI().toString());
	}

	/**
	 * Writes the header into row 0 and the data from row 1 on. Each data row must have five
	 * entries.
	 */
	private static void AddRows(WritableSheet sheet, String[][] rows) throws Exception
	{
		String[] header = { "Page", "FieldName", "LocatorType", "LocatorValue", "Label" };
		for (int c = 0; c < 5; c++)
		{
			sheet.addCell(new Label(c, 0, header[c]));
		}
		for (int r = 0; r < rows.length; r++)
		{
			for (int c = 0; c < 5; c++)
			{
				sheet.addCell(new Label(c, r + 1, rows[r][c]));
			}
		}
	}

	@BeforeMethod
	public void useTestGroup()
	{
		// "Test" names the sheet; this undoes any switch made by an earlier test.
		new WebElementsLib(driver, repository, "Test");
	}

	@AfterClass(alwaysRun = true)
	public void tearDown()
	{
		if (driver != null)
		{
			driver.quit();
		}
	}

	@Test
	public void fieldAndPageLookupsUseTheRowsLocatorInRowOrder() throws Exception
	{
		Assert.assertEquals(WebElementsLib.FindWebElementByFieldName("Form", "Button_Save").getAttribute("id"), "save");
		Assert.assertEquals(WebElementsLib.GetWebElementLocatorValueByFieldName("Form", "Button_Save"), "//button[@id='save']");

		List<WebElement> listWebElement = WebElementsLib.FindPageWebElements("Form");
		List<String> ids = new ArrayList<String>();
		for (WebElement element : listWebElement)
		{
			ids.add(element.getAttribute("id"));
		}
		// Page lookups return the elements in the order of their rows.
		Assert.assertEquals(ids.toString(), "[name, save, help]");
		listWebElement.clear();
	}

	@Test
	public void labelMapHoldsOnlyLabelledRows() throws Exception
	{
		HashMap<WebElement, String> hashmapWebElement = WebElementsLib.FindPageWebElementsWithLabel("Formats");
		Map<String, String> idToLabel = new HashMap<String, String>();
		for (Map.Entry<WebElement, String> entry : hashmapWebElement.entrySet())
		{
			idToLabel.put(entry.getKey().getAttribute("id"), entry.getValue());
		}
		// Only the Banner and Preroll rows have labels; " Preroll " comes back trimmed.
		Assert.assertEquals(idToLabel.size(), 2);
		Assert.assertEquals(idToLabel.get("fmt_banner"), "Banner");
		Assert.assertEquals(idToLabel.get("fmt_preroll"), "Preroll");
		// The unlabelled Formats_0 row is still included in the plain page lookup.
		Assert.assertEquals(WebElementsLib.FindPageWebElements("Formats").get(0).getAttribute("id"), "filter");
	}

	@Test
	public void missingRowOrElementFailsTheLookup() throws Exception
	{
		// A missing element and a missing row both throw NoSuchElementException, whereas
		// ValidateScreen returns false for Broken instead of throwing.
		Assert.assertThrows(NoSuchElementException.class, () -> WebElementsLib.FindWebElementByFieldName("Broken", "Missing_Element"));
		Assert.assertThrows(NoSuchElementException.class, () -> WebElementsLib.FindWebElementByFieldName("Form", "No_Such_Field"));
		Assert.assertThrows(NoSuchElementException.class, () -> WebElementsLib.FindPageWebElements("Broken"));
		Assert.assertTrue(WebElementsLib.ValidateScreen("Form"));
		Assert.assertFalse(WebElementsLib.ValidateScreen("Broken"));
	}

	@Test
	public void lookupsAreScopedByTheGroupOfTheLatestConstructor() throws Exception
	{
		Assert.assertEquals(WebElementsLib.FindWebElementByFieldName("Form", "TextBox_Name").getAttribute("id"), "name");
		new WebElementsLib(driver, repository, "Other");
		// The same page and field now resolve through the Other sheet.
		Assert.assertEquals(WebElementsLib.FindWebElementByFieldName("Form", "TextBox_Name").getAttribute("id"), "other_name");
	}
}
