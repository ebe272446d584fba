/*
 * Checks that TestSuiteClass.main makes two passes over a suite file of three nested classes. The
 * fresh pass runs every method with isFresh true. The rerun runs, with isFresh false, only what
 * the classes put into rerunClassNames during the fresh pass. A class mapped to null is rerun
 * whole, a class mapped to a method list reruns only those methods, and a class that registers
 * nothing is not rerun.
 */
package projects;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Workbook;

import org.testng.Assert;
import org.testng.annotations.Test;

/** The start's rerun bookkeeping: a fresh pass, then only what the classes registered, with isFresh=false. */
public class TestSuiteClassTest {

	/**
	 * Static, so that the instances TestNG makes of the nested classes all append to one list;
	 * each entry is the method's tag plus the isFresh value it saw.
	 */
	static List<String> runs = new ArrayList<String>();

	public static class WholeClassRerun {
		@Test
		public void first() {
			runs.add("whole.first:" + TestSuiteClass.isFresh);
		}

		@Test
		public void second() {
			runs.add("whole.second:" + TestSuiteClass.isFresh);
			// Registers only while isFresh; after main returns, totalTC must still read the 2 set
			// here.
			if (TestSuiteClass.isFresh) {
				TestSuiteClass.totalTC.put("Whole", 2);
				// A null method list asks for the whole class, so both first and second are
				// expected again in the rerun.
				TestSuiteClass.rerunClassNames.put(getClass().getName(), null);
			}
		}
	}

	public static class MethodRerun {
		@Test
		public void kept() {
			runs.add("method.kept:" + TestSuiteClass.isFresh);
			if (TestSuiteClass.isFresh) {
				// A list limits the rerun to the named methods, so dropped is expected only once.
				TestSuiteClass.rerunClassNames.put(getClass().getName(), new ArrayList<String>(Arrays.asList("kept")));
			}
		}

		@Test
		public void dropped() {
			runs.add("method.dropped:" + TestSuiteClass.isFresh);
		}
	}

	public static class NeverRerun {
		@Test
		public void passes() {
			runs.add("never:" + TestSuiteClass.isFresh);
		}
	}

	@Test
	public void mainRerunsOnlyTheRegisteredClassesAndMethods() throws Exception {
		File suite = File.createTempFile("suite", ".xml");
		FileWriter writer = new FileWriter(suite);
		writer.write("<!DOCTYPE suite SYSTEM \"https://testng.org/testng-1.0.dtd\">\n"
				+ "<suite name=\"s\"><parameter name=\"browser\" value=\"chrome\"/><test name=\"t\"><classes>"
				+ "<class name=\"projects.TestSuiteClassTest$WholeClassRerun\"/>"
				+ "<class name=\"projects.TestSuiteClassTest$MethodRerun\"/>"
				+ "<class name=\"projects.TestSuiteClassTest$NeverRerun\"/>"
				+ "</classes></test></suite>");
		writer.close();
		// The static list keeps entries from earlier runs of this test, so it is emptied before
		// main.
		runs.clear();

		TestSuiteClass.main(new String[] { suite.getPath() });

		// The first five entries are the fresh pass, one for each test method of the three
		// classes; everything after them is the rerun.
		List<String> fresh = runs.subList(0, 5);
		Assert.assertTrue(fresh.stream().allMatch(r -> r.endsWith(":true")), runs.toString());
		List<String> rerun = new ArrayList<String>(runs.subList(5, runs.size()));
		// The rerun's order across classes is not pinned, so it is compared sorted; sorting a copy
		// leaves runs unsorted for the failure message.
		rerun.sort(null);
		Assert.assertEquals(rerun, Arrays.asList("method.kept:false", "whole.first:false", "whole.second:false"));
		// Once the rerun ends, main must set isFresh back to true.
		Assert.assertTrue(TestSuiteClass.isFresh);
		Assert.assertEquals(TestSuiteClass.totalTC.get("Whole"), Integer.valueOf(2));
		Assert.assertTrue(new File(TestSuiteClass.resultFileLocation).isDirectory());
		Assert.assertEquals(Workbook.getWorkbook(new File(TestSuiteClass.executionResult)).getSheet(0).getName(), "Summary");
	}
}
