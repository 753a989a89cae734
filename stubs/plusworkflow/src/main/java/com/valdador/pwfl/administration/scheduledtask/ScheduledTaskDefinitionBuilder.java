// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.administration.scheduledtask;

import com.valdador.pwfl.component.DefinitionBuilder;

public class ScheduledTaskDefinitionBuilder extends DefinitionBuilder<ScheduledTaskDefinitionBuilder> {}
