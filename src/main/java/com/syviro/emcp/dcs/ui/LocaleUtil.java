/*
 * Holds one process-wide message bundle, created on first use, and returns localized text by key.
 */
package com.syviro.emcp.dcs.ui;

import com.syviro.emcp.dcs.constant.Global;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocaleUtil {

	static LocaleUtil localUtil = null;

	private ResourceBundle rb = null;

	/**
	 * Only the first call takes effect. The string must look like en_US: it is split into language
	 * and country, and the bundle is loaded as message_en_US under the locale folder.
	 */
	public static void createGlabalLocale(String localStr) {
		if (localUtil != null)
			return;
		if (localStr == null || localStr.isEmpty()) {
			localStr = Global.DEFAULT_LOCALE;
		}
		String[] strArray = localStr.split("_");
		Locale locale = new Locale(strArray[0], strArray[1]);
		localUtil = new LocaleUtil();
		localUtil.rb = ResourceBundle.getBundle(Global.CONFIG_IN_PATH + "/locale/" + "message_" + locale, locale);
	}

	public static String getString(String key) {
		if (localUtil == null) {
			createGlabalLocale(Global.DEFAULT_LOCALE);
		}
		return localUtil.rb.getString(key);
	}

}
