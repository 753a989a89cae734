// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.support.hibernate.criterion;

public final class Order {
    public static org.hibernate.criterion.Order desc(String property) { return org.hibernate.criterion.Order.desc(property); }
}
