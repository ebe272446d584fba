package vlib;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/*
 * Finds the portal's web elements through the object repository (.xls).
 * The repository has one sheet per group ("Channel", "Campaign", "Portal Checks", ...); each row is:
 * page | field name | locator type (name of a By method: id, name, xpath, cssSelector, ...) | locator value | label
 * The first row is the header. A page's rows are kept in the order the callers index them.
 * The constructor sets the driver, repository and group used by every later (static) lookup.
 */
public class WebElementsLib
{
	static WebDriver driver;
	static String objectRepository;
	static String group;

	// rows of each sheet already read, by "repository path|group"
	private static HashMap<String, List<String[]>> repositoryRows = new HashMap<String, List<String[]>>();

	public WebElementsLib(WebDriver driver, String objectRepository, String group)
	{
		WebElementsLib.driver = driver;
		WebElementsLib.objectRepository = objectRepository;
		WebElementsLib.group = group;
	}

	// Returns the element of the row (page, field); throws NoSuchElementException when the row or the element is missing.
	public static WebElement FindWebElementByFieldName(String page, String field) throws BiffException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		String[] row = GetRow(page, field);
		return driver.findElement(GetLocator(row[2], row[3]));
	}

	// Returns the elements of all rows of the page, in the repository's row order.
	public static List<WebElement> FindPageWebElements(String page) throws BiffException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		List<WebElement> listWebElement = new ArrayList<WebElement>();
		for (String[] row : GetPageRows(page))
		{
			listWebElement.add(driver.findElement(GetLocator(row[2], row[3])));
		}
		return listWebElement;
	}

	// Returns element -> label for the page's rows that have a label.
	public static HashMap<WebElement, String> FindPageWebElementsWithLabel(String page) throws BiffException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		HashMap<WebElement, String> hashmapWebElement = new HashMap<WebElement, String>();
		for (String[] row : GetPageRows(page))
		{
			if (!row[4].trim().isEmpty())
			{
				hashmapWebElement.put(driver.findElement(GetLocator(row[2], row[3])), row[4].trim());
			}
		}
		return hashmapWebElement;
	}

	// Returns the locator value of the row (page, field); the caller builds its own By from it.
	public static String GetWebElementLocatorValueByFieldName(String page, String field) throws BiffException, IOException
	{
		return GetRow(page, field)[3];
	}

	// True when every element of the page is displayed.
	public static boolean ValidateScreen(String page)
	{
		try
		{
			List<WebElement> listWebElement = FindPageWebElements(page);
			for (WebElement element : listWebElement)
			{
				if (!element.isDisplayed())
				{
					System.out.println("Element: " + element + " of screen: " + page + " is not displayed.");
					return false;
				}
			}
			System.out.println("Screen: " + page + " is validated.");
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Screen: " + page + " could not be validated. " + e.getMessage());
			return false;
		}
	}

	// By.<locatorType>(locatorValue), e.g. By.id("x") or By.xpath("//a")
	private static By GetLocator(String locatorType, String locatorValue) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		Class<?> byClass = Class.forName("org.openqa.selenium.By");
		return (By) byClass.getMethod(locatorType.trim(), String.class).invoke(null, locatorValue);
	}

	private static String[] GetRow(String page, String field) throws BiffException, IOException
	{
		for (String[] row : ReadSheet())
		{
			if (row[0].equals(page) && row[1].equals(field))
			{
				return row;
			}
		}
		throw new NoSuchElementException("Field: " + field + " of page: " + page + " is not in sheet: " + group + " of object repository: " + objectRepository);
	}

	private static List<String[]> GetPageRows(String page) throws BiffException, IOException
	{
		List<String[]> pageRows = new ArrayList<String[]>();
		for (String[] row : ReadSheet())
		{
			if (row[0].equals(page))
			{
				pageRows.add(row);
			}
		}
		if (pageRows.isEmpty())
		{
			throw new NoSuchElementException("Page: " + page + " is not in sheet: " + group + " of object repository: " + objectRepository);
		}
		return pageRows;
	}

	// Rows (page, field, locator type, locator value, label) of the current group's sheet, header skipped.
	private static synchronized List<String[]> ReadSheet() throws BiffException, IOException
	{
		String key = objectRepository + "|" + group;
		List<String[]> rows = repositoryRows.get(key);
		if (rows == null)
		{
			rows = new ArrayList<String[]>();
			Workbook workbook = Workbook.getWorkbook(new File(objectRepository));
			try
			{
				Sheet sheet = workbook.getSheet(group);
				if (sheet == null)
				{
					throw new NoSuchElementException("Sheet: " + group + " is not in object repository: " + objectRepository);
				}
				for (int r = 1; r < sheet.getRows(); r++)
				{
					String[] row = new String[5];
					for (int c = 0; c < 5; c++)
					{
						row[c] = c < sheet.getColumns() ? sheet.getCell(c, r).getContents() : "";
					}
					if (!row[0].isEmpty())
					{
						rows.add(row);
					}
				}
			}
			finally
			{
				workbook.close();
			}
			repositoryRows.put(key, rows);
		}
		return rows;
	}
}
