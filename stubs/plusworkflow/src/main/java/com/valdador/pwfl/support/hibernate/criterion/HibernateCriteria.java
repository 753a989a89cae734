// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.support.hibernate.criterion;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;

public class HibernateCriteria<T> {
    private final DetachedCriteria criteria;

    private HibernateCriteria(Class<T> c) { criteria = DetachedCriteria.forClass(c); }

    public static <T> HibernateCriteria<T> forClass(Class<T> c) { return new HibernateCriteria<>(c); }

    public HibernateCriteria<T> add(Criterion criterion) { criteria.add(criterion); return this; }

    public HibernateCriteria<T> addOrder(org.hibernate.criterion.Order order) { criteria.addOrder(order); return this; }

    public DetachedCriteria getDetachedCriteria() { return criteria; }
}
