// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.translation;

public class LocalizedString {
    private final String code;
    private final Translator translator;

    public LocalizedString(String code, Translator translator) { this.code = code; this.translator = translator; }

    public String getOptional() { return translator.getMessage(code); }
}
