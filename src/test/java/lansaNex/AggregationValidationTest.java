package lansaNex;

import static org.testng.Assert.expectThrows;

import org.testng.annotations.Test;

/** A step of the aggregation test that throws fails the test. */
public class AggregationValidationTest {

	@Test
	public void anExceptionFailsTheTest() throws Exception {
		AggregationValidation validation = new AggregationValidation();
		validation.BeforeTest("chrome");
		// A processing time that is not a number makes a step throw; the test must turn that into
		// an AssertionError.
		AggregationValidation.AggregationProcessingTime = "five";
		expectThrows(AssertionError.class, validation::AggregationAdservingTest);
	}
}
