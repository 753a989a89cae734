// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.application;

import com.valdador.pwfl.component.DefinitionBuilder;

public class ApplicationDefinitionBuilder extends DefinitionBuilder<ApplicationDefinitionBuilder> {}
