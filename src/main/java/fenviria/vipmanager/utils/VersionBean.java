/*
 * Holds the version fields read from an update XML document. parseXml runs a SAX parse with
 * XMLHandler as content handler, handing it this bean. It returns true only when the whole
 * document parsed without a SAX, configuration or I/O exception. A null source returns false.
 */
package fenviria.vipmanager.utils;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

class VersionBean extends DefaultHandler {
	int version_code;
	String version_name;
	String description;
	String apk_name;

	public VersionBean() {
		// -1 marks a bean whose version code has not been set.
		version_code = -1;
	}

	public boolean parseXml(String source) {
		boolean issucc=false;
		try {
			if (source != null) {

				SAXParserFactory saxParserFactory = SAXParserFactory
						.newInstance();
				SAXParser saxParser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				// external entities are never loaded
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				XMLHandler xh = new XMLHandler(VersionBean.this);
				xmlReader.setContentHandler(xh);
				xmlReader.parse(new InputSource(new StringReader(source)));
				issucc=true;
			}
		} catch (SAXException se) {
			// Failures are only printed, and the caller sees them as a false result.
			se.printStackTrace();
		} catch (ParserConfigurationException pe) {
			pe.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		}
		
		return issucc;
	}
}
