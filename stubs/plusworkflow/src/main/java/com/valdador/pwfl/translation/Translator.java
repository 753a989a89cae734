// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.translation;

import java.util.Properties;

public class Translator {
    private final Properties messages;

    public Translator(Properties messages) { this.messages = messages; }

    public String getMessage(String code) { return messages.getProperty(code, code); }
}
