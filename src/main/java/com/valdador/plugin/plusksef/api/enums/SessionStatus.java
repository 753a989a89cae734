/*
 * Lists the stages of a session in order, each with a Polish description and three integer status
 * codes: one for its start, one for success and one for its end.
 */
package com.valdador.plugin.plusksef.api.enums;

public enum SessionStatus {
	PARTS_PROVIDED_CHECK("Weryfikacja poprawno\u015bci dostarczonych element\u00F3w paczki",100,300,405),
	AUTHORISE("Autoryzacja procesu",300,310,410),
	SECURITY("Weryfikacja wynik\u00F3w podprocesu uwierzytelniania",310,315,415),
	DECRYPT_PARTS("Odszyfrowanie zaszyfrowanych cz\u0119\u015Bci archiwum",315,320,420),
	MERGE_PARTS("\u0141\u0105czenie odszyfrowanych cz\u0119\u015Bci w archiwum pierwotne",320,325,425),
	DECOMPRESS_PACKAGE("Dekompresja pierwotnego archiwum",325,330,430),
	EXPORT_AND_INIT_SP("Eksport danych oraz inicjalizacja podproces\u00F3w przetwarzania faktury",330,335,435),
	INVOICE("Weryfikacja wynik\u00F3w podprocesu przetwarzania faktury",335,340,440),
	GENERATE_UPO("Generowanie UPO",340,200,445);
	

	private final String description;
	private final int startStatus;
	private final int successStatus;
	/**
	 * The codes form a chain: each stage's success code equals the next stage's start code, e.g.
	 * AUTHORISE goes from 300 to 310 and SECURITY starts at 310. End codes rise by 5 from 405 to
	 * 445, and GENERATE_UPO's success code 200 is the only one that no stage starts with.
	 */
	private final int endStatus;
	
	private SessionStatus(String description, int startStatus, int successStatus, int endStatus) {
		this.description = description;
		this.startStatus = startStatus;
		this.successStatus = successStatus;
		this.endStatus = endStatus;
	}


	public String getDescription() {
		return description;
	}

	public int getStartStatus() {
		return startStatus;
	}

	public int getSuccessStatus() {
		return successStatus;
	}

	public int getEndStatus() {
		return endStatus;
	}


}
