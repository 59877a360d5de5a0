/*
 * Reads an XML asset into a string and parses it with SAX, with this object acting as its own
 * content handler, to build a price-to-code table that payment listeners query through getCode.
 * Text for each element collects in a shared buffer. endElement copies that text into appId,
 * appKey or the pending code, desc and price, and closing a feeinfo element stores the pending
 * entry. Calling loadFeed again adds to the same tables.
 */
package wb.gc.xppl.kxppl;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class FeeInfo extends DefaultHandler {
	private String code;
	private String desc;
	private int price;
	/**
	 * Cleared at every start tag, so at an end tag it holds a leaf element's full text.
	 */
	private StringBuffer textBuffer = new StringBuffer();
	/**
	 * Keyed by price; a later entry with the same price replaces the earlier code.
	 */
	private SparseArray codes = new SparseArray();
	private SparseArray descs = new SparseArray();
	String appId;
	String appKey;

	/**
	 * Lines are joined without separators. If open throws, the trace is printed and an empty
	 * string is returned, not null.
	 */
	private static String readAsset(Context ctx, String file) {
		BufferedReader reader;
		StringBuilder sb = new StringBuilder();
		try {
			InputStream is = ctx.getAssets().open(file);
			if (is == null)
				return null;
			reader = new BufferedReader(new InputStreamReader(is));
			try {
				while (reader.ready())
					sb.append(reader.readLine());
				reader.close();
			} catch (IOException e) {
				return null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns -1 only when the asset text is null. Parse errors are printed and still give 0, and
	 * the entries stored before the error are kept.
	 */
	public final int loadFeed(Context context, String asset) {
		String xml = readAsset(context, asset);
		if (xml == null)
			return -1;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// endElement matches on localName, which only a namespace-aware parser fills in.
		factory.setNamespaceAware(true);
		try {
			XMLReader reader = factory.newSAXParser().getXMLReader();
			// turn off external entities where the parser supports it
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			reader.setContentHandler(this);
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception err) {
			err.printStackTrace();
		}
		return 0;
	}

	/**
	 * A price absent from the feed yields the empty string, which the startPay methods treat as
	 * having no code and reject.
	 */
	public final String getCode(int price) {
		return (String) this.codes.get(price, "");
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		this.textBuffer.append(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// code, desc and price persist between entries, so an entry missing one of these children
		// reuses the previous entry's value.
		if (localName.equals("feeinfo")) {
			this.codes.put(this.price, this.code);
			this.descs.put(this.price, this.desc);
		} else if (localName.equals("appid")) {
			this.appId = this.textBuffer.toString().trim();
		} else if (localName.equals("appkey")) {
			this.appKey = this.textBuffer.toString().trim();
		} else if (localName.equals("company")) {
			this.textBuffer.toString().trim();
		} else if (localName.equals("Tel")) {
			this.textBuffer.toString().trim();
		} else if (localName.equals("desc")) {
			this.desc = this.textBuffer.toString().trim();
		} else if (localName.equals("price")) {
			// This text is not trimmed, so whitespace around the number makes parseInt throw and
			// ends the parse.
			this.price = Integer.parseInt(this.textBuffer.toString());
		} else if (localName.equals("code")) {
			this.code = this.textBuffer.toString().trim();
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		this.textBuffer.delete(0, this.textBuffer.length());
	}
}
