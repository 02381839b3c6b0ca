/*
 * Parses an XML response string with a pull parser into a bean, walking every event until the end
 * of the document. Both methods share the same loop and differ only in which tag names they read
 * and which setters receive the text. A responsedata start tag creates the bean, and each
 * recognised field tag then stores its text in it. If no responsedata tag appears, null is
 * returned.
 */
package com.sydarix.businesslogicproject.dialog;

import android.util.Xml;

import com.sydarix.businesslogicproject.bean.ShareInfo;
import com.sydarix.businesslogicproject.bean.ShortcutInfo;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public final class ResponseParser {

	/**
	 * 登陆的返回数据解析 返回消息Data数据为XML格式
	 * 
	 * @param responseXml
	 *            返回数据
	 * @return ShareInfo对象
	 * @throws Exception
	 *             异常
	 */
	public static ShareInfo parseLoginResponse(String responseXml)
			throws Exception {
		ShareInfo shareInfo = null;
		// On Android, getBytes() with no charset encodes as UTF-8, which matches the encoding
		// handed to the parser.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				responseXml.getBytes());
		XmlPullParser parser = android.util.Xml.newPullParser();
		parser.setInput(byteArrayInputStream, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// A field tag is stored on the bean made by the last responsedata tag, so
				// responsedata must open before any field; a second responsedata starts a new bean
				// and drops the first.
				if (parser.getName().equals("responsedata")) {
					shareInfo = new ShareInfo();
				} else if (parser.getName().equals("resultcode")) {
					// Steps onto the element's text; for an empty element like <resultcode/> the
					// next event is the end tag and getText() returns null, so the field is set to
					// null.
					parser.next();
					shareInfo.setTitle(parser.getText());
				} else if (parser.getName().equals("resultdesc")) {
					parser.next();
					shareInfo.setContent(parser.getText());
				} else if (parser.getName().equals("usernumber")) {
					parser.next();
					shareInfo.setUrl(parser.getText());
				} else if (parser.getName().equals("ret")) {
					parser.next();
					shareInfo.setImageUrl(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Closing responsedata triggers nothing; the loop simply runs on to the end of the
				// document.
				if (parser.getName().equals("responsedata")) {
				}
				break;
			default:
				break;
			}
			// After a field's text has been read, this moves on to that field's end tag, which the
			// END_TAG case passes over.
			event = parser.next();
		}
		return shareInfo;
	}

	/**
	 * 邮箱的数据解析 返回消息Data数据为XML格式
	 * 
	 * @param responseXml
	 *            返回数据
	 * @return 邮件快捷方式对象
	 * @throws Exception
	 *             异常
	 */
	public static ShortcutInfo parseMailResponse(String responseXml)
			throws Exception {
		ShortcutInfo shortcutInfo = null;
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				responseXml.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(byteArrayInputStream, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Tag names are matched case-sensitively, so "UID" and "totalMailNum" must appear
				// exactly as written.
				if (parser.getName().equals("responsedata")) {
					shortcutInfo = new ShortcutInfo();
				} else if (parser.getName().equals("resultdesc")) {
					parser.next();
					shortcutInfo.setLabel(parser.getText());
				} else if (parser.getName().equals("UID")) {
					parser.next();
					shortcutInfo.setIconUrl(parser.getText());
				} else if (parser.getName().equals("count")) {
					parser.next();
					shortcutInfo.setIntentAction(parser.getText());
				} else if (parser.getName().equals("totalMailNum")) {
					parser.next();
					shortcutInfo.setExtra(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("responsedata")) {
				}
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return shortcutInfo;
	}
}
