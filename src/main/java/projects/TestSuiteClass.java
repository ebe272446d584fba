package projects;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.testng.TestNG;
import org.testng.xml.internal.Parser;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlInclude;
import org.testng.xml.XmlSuite;
import org.testng.xml.XmlTest;

import vlib.MobileTestClass_Methods;

/** The start: runs the given TestNG suite files, then reruns what the suites put in rerunClassNames. */
public class TestSuiteClass {

	/** false while the failed test cases are being re-run. */
	public static boolean isFresh = true;

	/** results/<DateTimeStamp> of this run, without a trailing '/'. */
	public static String resultFileLocation;

	/** The run's consolidated workbook: one sheet per suite class. */
	public static String executionResult;

	/** Result sheet name -> number of test cases. */
	public static Map<String, Integer> totalTC = new LinkedHashMap<String, Integer>();

	/** Class name -> methods to rerun; a null value reruns the whole class. */
	public static Map<String, List<String>> rerunClassNames = new LinkedHashMap<String, List<String>>();

	public static void main(String[] args) throws Exception {
		String automationHome = System.getenv("AUTOMATION_HOME");
		List<String> suiteFiles = args.length > 0 ? Arrays.asList(args)
				: Arrays.asList(automationHome + "/testng.xml");

		resultFileLocation = automationHome + "/results/" + MobileTestClass_Methods.DateTimeStamp();
		new File(resultFileLocation).mkdirs();
		executionResult = resultFileLocation + "/Mobile_Automation_Execution_Result.xls";
		totalTC.clear();
		rerunClassNames.clear();

		WritableWorkbook workbook = Workbook.createWorkbook(new File(executionResult));
		workbook.createSheet("Summary", 0).addCell(new Label(0, 0, "Result Sheet"));
		workbook.write();
		workbook.close();

		System.out.println("Results of this run: " + resultFileLocation);
		isFresh = true;
		TestNG testng = new TestNG();
		testng.setTestSuites(suiteFiles);
		testng.run();

		if (!rerunClassNames.isEmpty()) {
			System.out.println("Re-running the failed test cases of: " + rerunClassNames.keySet());
			isFresh = false;
			TestNG rerun = new TestNG();
			rerun.setXmlSuites(ReRunSuites(suiteFiles));
			rerun.run();
			isFresh = true;
		}

		int total = 0;
		Map<String, Integer> totals = new LinkedHashMap<String, Integer>(totalTC);
		for (Map.Entry<String, Integer> entry : totals.entrySet()) {
			System.out.println("Total test cases of " + entry.getKey() + ": " + entry.getValue());
			total += entry.getValue();
		}
		System.out.println("Total test cases executed: " + total);
	}

	/** The suites' tests again, keeping their parameters, with only the classes (and methods) to rerun. */
	static List<XmlSuite> ReRunSuites(List<String> suiteFiles) throws Exception {
		List<XmlSuite> reRunSuites = new ArrayList<XmlSuite>();
		for (String suiteFile : suiteFiles) {
			for (XmlSuite suite : new Parser(suiteFile).parseToList()) {
				XmlSuite reRunSuite = new XmlSuite();
				reRunSuite.setName(suite.getName() + "_ReRun");
				for (XmlTest test : suite.getTests()) {
					XmlTest reRunTest = new XmlTest(reRunSuite);
					reRunTest.setName(test.getName() + "_ReRun");
					reRunTest.setParameters(test.getAllParameters());
					for (XmlClass xmlClass : test.getClasses()) {
						if (!rerunClassNames.containsKey(xmlClass.getName())) {
							continue;
						}
						XmlClass reRunClass = new XmlClass(xmlClass.getName(), false);
						List<String> methods = rerunClassNames.get(xmlClass.getName());
						if (methods != null) {
							for (String method : methods) {
								reRunClass.getIncludedMethods().add(new XmlInclude(method));
							}
						}
						reRunTest.getXmlClasses().add(reRunClass);
					}
					if (reRunTest.getXmlClasses().isEmpty()) {
						reRunSuite.getTests().remove(reRunTest);
					}
				}
				if (!reRunSuite.getTests().isEmpty()) {
					reRunSuites.add(reRunSuite);
				}
			}
		}
		return reRunSuites;
	}
}
