/*
 * Checks FeeInfo as a SAX content handler, and its lookup of a code by price, under Robolectric.
 */
package wb.gc.xppl.kxppl;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class FeeInfoTest {
	@Test
	public void lookupRules() throws Exception {
		FeeInfo fee = new FeeInfo();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// Two entries share price 300, and the lookup is expected to return the later code, B.
		factory.newSAXParser().parse(new InputSource(new StringReader("<feedata>"
				+ "<feeinfo><price>300</price><code>A</code></feeinfo>"
				+ "<feeinfo><price>300</price><code>B</code></feeinfo></feedata>")), fee);
		assertEquals("B", fee.getCode(300));
		// A price with no entry gives "", not null.
		assertEquals("", fee.getCode(600));

		FeeInfo missing = new FeeInfo();
		// loadFeed of an asset that does not exist returns 0 and leaves every lookup empty.
		assertEquals(0, missing.loadFeed(RuntimeEnvironment.getApplication(), "missing.xml"));
		assertEquals("", missing.getCode(1000));
	}
}
