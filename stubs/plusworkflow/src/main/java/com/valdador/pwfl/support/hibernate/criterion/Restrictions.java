// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.support.hibernate.criterion;

import org.hibernate.criterion.Criterion;

public final class Restrictions {
    public static Criterion eq(String property, Object value) { return org.hibernate.criterion.Restrictions.eq(property, value); }
}
