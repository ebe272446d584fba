package vlib;

import java.util.Random;

public class IntegerLib {

	private static final Random random = new Random();

	/** A random number between the two bounds, both included, in either order. */
	public static int GetRandomNumber(int a, int b) {
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		return min + random.nextInt(max - min + 1);
	}

	/** A string of length digits, not starting with 0. */
	public static String GetRandomNumberByLength(int length) {
		StringBuilder number = new StringBuilder();
		number.append(1 + random.nextInt(9));
		for (int i = 1; i < length; i++) {
			number.append(random.nextInt(10));
		}
		return number.toString();
	}
}
