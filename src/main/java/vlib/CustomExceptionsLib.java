package vlib;

/*
 * Checked exception the suites throw to stop a test with a message (e.g. when a previous test failed).
 */
public class CustomExceptionsLib extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomExceptionsLib(String message) {
		super(message);
	}
}
