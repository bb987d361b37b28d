/*
 * Prints a fixed version string to standard output, then exits.
 */
package air.com.misaza.zzxlmobile.nimei2;

public class GetVersionCode
{
	public static void main(String args[])
	{
		// Arguments are ignored, so the output never varies.
		System.out.println("1.6.13");
	}
}
