package Jerry.cocos2d.utils;

import java.util.Formatter;

/**
 * Format Strings.
 */
public class CCFormatter { 
	
	/** StringBuilder to fill when formatting strings. */
	private static StringBuilder sb = new StringBuilder(50);
	
	/** Formatter that writes on StringBuilder. */
	private static Formatter formatter = new Formatter(sb);
	
	/**
	 * Format a string with following parameters.
	 * 
	 * @param format string received as parameter that has
	 * formatting information
	 * @param args parameters
	 * @return the string formatted with the parameters
	 */
	public static synchronized String format(String format, Object... args) { 
		// clear the "string builder"
		sb.setLength(0); 
		
		// format the string
		formatter.format(format, args);
		
		// return the formatted string
		return sb.toString();
	}
	
	/**
	 * Convert an int from big endian to little endian (and viceversa).
	 * 
	 * @param in source integer to convert
	 * @return the integer converted
	 */
	public static final int swapIntToLittleEndian(int in) {
		// Reverses the byte order. For example, 0x12345678 becomes 0x78563412, and applying it
		// twice gives back the input.
		return in << 24 | (in << 8 & 0xff0000) | (in >> 8 & 0xff00) | (in >>> 24 & 0xff );
	}
}
