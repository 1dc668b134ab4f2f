/*
 * Holds one global mutable boolean flag that starts false.
 */
package phone.com.mediapad;

public class AppFlags {
	
	public static boolean enabled = false;
}
