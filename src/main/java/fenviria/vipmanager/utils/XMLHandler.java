/*
 * SAX callbacks fill a VersionBean from update.xml. startElement records the element name and
 * clears the buffer, characters accumulates text, and endElement stores the trimmed text in the
 * matching field.
 */
package fenviria.vipmanager.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析 update.xml：
 * &lt;update&gt;&lt;version_code/&gt;&lt;version_name/&gt;&lt;description/&gt;&lt;apk_name/&gt;&lt;/update&gt;
 * 结果写入 VersionBean
 */
class XMLHandler extends DefaultHandler {
	private VersionBean bean;
	private String tag = null;
	private StringBuilder text = new StringBuilder();

	XMLHandler(VersionBean bean) {
		this.bean = bean;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// localName is empty when the parser is not namespace-aware, so qName is used in that
		// case.
		tag = localName != null && localName.length() > 0 ? localName : qName;
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (tag != null) {
			// The parser may split one text node across several calls, so text is appended rather
			// than replaced.
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (tag == null) {
			return;
		}
		String value = text.toString().trim();
		if (tag.equals("version_code")) {
			try {
				bean.version_code = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				bean.version_code = -1;
			}
		} else if (tag.equals("version_name")) {
			bean.version_name = value;
		} else if (tag.equals("description")) {
			bean.description = value;
		} else if (tag.equals("apk_name")) {
			bean.apk_name = value;
		}
		// Clearing tag makes the handler ignore whitespace after a child element and the closing
		// update tag.
		tag = null;
		text.setLength(0);
	}
}
