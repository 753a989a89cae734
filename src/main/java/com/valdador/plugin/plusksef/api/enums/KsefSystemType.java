/*
 * Lists the three target systems, each bound to a fixed base API address, and gives each a
 * localized display name.
 */
package com.valdador.plugin.plusksef.api.enums;

import com.valdador.pwfl.translation.LocalizedString;
import com.valdador.pwfl.translation.Translator;
import com.valdador.pwfl.translation.Translators;

import java.util.stream.Stream;

public enum KsefSystemType {
	DEMO("https://ksef-demo.mf.gov.pl/api"),
	TEST("https://ksef-test.mf.gov.pl/api"),
	PROD("https://ksef.mf.gov.pl/api");
	
	private final String url;
	
	private static final Translator translator= Translators.get("com.valdador.plugin-plus-ksef");
	
	private KsefSystemType (String url) {
		this.url=url;
	}
	
	public static Stream<KsefSystemType> stream(){
		return Stream.of(KsefSystemType.values());
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getTranslation() {
		// The message key is the prefix plus the lower-cased constant name, so PROD looks up
		// plusksef.systemType.enum.prod in the plugin's translator.
		LocalizedString text = new LocalizedString("plusksef.systemType.enum."+this.name().toLowerCase(),translator);
		return text.getOptional();
	}
}
