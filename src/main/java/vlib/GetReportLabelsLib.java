package vlib;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/*
 * Reads the expected column labels of the publisher reports.
 * Workbook layout (first sheet, first row is the header):
 * Report_Type | TimePeriod | Table | Label_1 | Label_2 | ...
 * one row per (report type, time period, table "Option" or "Total"); the labels follow in their expected column order.
 */
public class GetReportLabelsLib
{
	String xlsPath;

	public GetReportLabelsLib(String xlsPath)
	{
		this.xlsPath = xlsPath;
	}

	// Expected labels of the table: key = 1-based column position, value = label
	public TreeMap<Integer, String> GetReportsLabel(String reportType, String timePeriod, String table) throws BiffException, IOException
	{
		TreeMap<Integer, String> labels = new TreeMap<Integer, String>();
		Workbook workbook = Workbook.getWorkbook(new File(xlsPath));
		try
		{
			Sheet sheet = workbook.getSheet(0);
			for (int r = 1; r < sheet.getRows(); r++)
			{
				if (sheet.getCell(0, r).getContents().trim().equalsIgnoreCase(reportType.trim())
						&& sheet.getCell(1, r).getContents().trim().equalsIgnoreCase(timePeriod.trim())
						&& sheet.getCell(2, r).getContents().trim().equalsIgnoreCase(table.trim()))
				{
					for (int c = 3; c < sheet.getColumns(); c++)
					{
						String label = sheet.getCell(c, r).getContents().trim();
						if (!label.isEmpty())
						{
							labels.put(c - 2, label);
						}
					}
					break;
				}
			}
		}
		finally
		{
			workbook.close();
		}
		System.out.println("Expected labels of report: " + reportType + ", time period: " + timePeriod + ", table: " + table + " are: " + labels);
		return labels;
	}
}
