/*
 * Loads configuration values from an XML resource into a map keyed by ConfigKey. loadValues walks
 * the parser events. For each start tag whose id attribute equals a ConfigKey constant name, it
 * stores that tag's value attribute.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sydarix.businesslogicproject.bean.ConfigKey;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class XmlConfigReader extends KeyValueStore
{

	/**
	 * Created once and reused, so each call adds to or overwrites the entries of earlier calls
	 * instead of starting empty.
	 */
	private HashMap<ConfigKey, String> configMap;

	protected XmlConfigReader(Context context)
	{
		super(context);
	}

	@Override
	public final HashMap<ConfigKey, String> loadValues(int id)
	{
		if (configMap == null)
		{
			configMap = new HashMap<ConfigKey, String>();
		}
		try
		{
			XmlResourceParser xmlParser;

			// A zero id throws into the catch below, so the existing map is returned unchanged.
			if (id != 0)
			{
				xmlParser = context.getResources().getXml(id);
			}
			else
			{
				throw new Exception();
			}
			int eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					String id_value = xmlParser.getIdAttribute();
					if (null != id_value)
					{
						ConfigKey[] key_array = ConfigKey.values();
						for (int i = 0; i < key_array.length; i++)
						{
							// Matching is by exact enum name, so tags with an unknown id or no id
							// are skipped, and a later tag with the same id overwrites the earlier
							// value.
							if (id_value.equals(key_array[i].name()))
							{
								// A missing value attribute stores null for that key.
								String value = xmlParser.getAttributeValue(null, "value");
								configMap.put(key_array[i], value);
							}
						}
					}
				}
				eventType = xmlParser.next();
			}
		}
		catch (Exception e)
		{
			// A failure partway through keeps the entries read before it.
			e.printStackTrace();
		}
		return configMap;
	}
}
