/*
 * Captures System.out while GetVersionCode.main runs with no arguments, then restores it in
 * finally. It expects the trimmed output to be exactly "1.6.13".
 */
package air.com.misaza.zzxlmobile.nimei2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {
	@Test
	public void printsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			// Restoring in finally keeps a throwing main from leaving later tests printing into
			// the buffer.
			System.setOut(out);
		}
		assertEquals("1.6.13", buffer.toString().trim());
	}
}
