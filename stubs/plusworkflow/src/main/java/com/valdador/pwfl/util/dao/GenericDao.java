// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.util.dao;

import com.valdador.pwfl.support.hibernate.criterion.HibernateCriteria;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class GenericDao<E, ID extends Serializable> {
    protected final Class<E> entityClass;
    @Autowired
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    protected GenericDao() {
        Class<?> c = getClass();
        while (c.getSuperclass() != GenericDao.class) c = c.getSuperclass();
        entityClass = (Class<E>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected Session getCurrentSession() { return sessionFactory.getCurrentSession(); }

    public E save(E entity) {
        getCurrentSession().saveOrUpdate(entity);
        return entity;
    }

    @SuppressWarnings("unchecked")
    public List<E> findByCriteria(HibernateCriteria<E> criteria) {
        return criteria.getDetachedCriteria().getExecutableCriteria(getCurrentSession()).list();
    }

    @SuppressWarnings("unchecked")
    public E findOne(HibernateCriteria<E> criteria) {
        List<E> l = criteria.getDetachedCriteria().getExecutableCriteria(getCurrentSession()).setMaxResults(1).list();
        return l.isEmpty() ? null : l.get(0);
    }
}
