/*
 * Spring transactional service that keeps a history of query times per NIP and system type.
 * addInfo appends a row each time it is called. getTimeOfLastCall returns the newest of those rows
 * as a Date, or null if none exist.
 */
package com.valdador.plugin.plusksef.db.servicie;

import com.valdador.plugin.plusksef.db.dao.LastInvoiceQueryTimeTableDao;
import com.valdador.plugin.plusksef.db.entity.LastInvoiceQueryTimeTableEntity;
import com.valdador.pwfl.support.hibernate.criterion.HibernateCriteria;
import com.valdador.pwfl.support.hibernate.criterion.Order;
import com.valdador.pwfl.support.hibernate.criterion.Restrictions;
import com.valdador.pwfl.util.EditableServiceImpl;

import java.sql.Timestamp;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LastInvoiceQueryTimeServiceImpl extends EditableServiceImpl<LastInvoiceQueryTimeTableEntity, Long, LastInvoiceQueryTimeTableDao>
        implements LastInvoiceQueryTimeService {

    private static final Logger log = LoggerFactory.getLogger(LastInvoiceQueryTimeServiceImpl.class);

    @Autowired
    public void setDao(LastInvoiceQueryTimeTableDao dao) {
        this.dao = dao;
    }

    @Override
    public void addInfo(String nip, String systemType, Timestamp time) {
        // Each call inserts a new row instead of updating an existing one, so the table grows with
        // every call.
        dao.save(createEntity(nip, systemType, time));
    }

    private LastInvoiceQueryTimeTableEntity createEntity(String nip, String systemType, Timestamp time) {
        return LastInvoiceQueryTimeTableEntity.builder()
                .nip(nip)
                .systemType(systemType)
                .queryTime(time)
                .build();
    }

    @Override
    public Date getTimeOfLastCall(String nip, String systemType) {
        // The newest time comes first because of the descending sort. For example, rows at 10:00
        // and 12:00 for the same NIP and system type make 12:00 the first row.
        HibernateCriteria<LastInvoiceQueryTimeTableEntity> lastInvoiceQueryTimeCriteria = HibernateCriteria.forClass(LastInvoiceQueryTimeTableEntity.class)
                .add(Restrictions.eq("nip", nip))
                .add(Restrictions.eq("systemType", systemType))
                .addOrder(Order.desc("queryTime"));
        LastInvoiceQueryTimeTableEntity lastCallTime = dao.findOne(lastInvoiceQueryTimeCriteria);

        // A null result means no earlier query for this pair. The conversion goes through epoch
        // milliseconds, so any precision below one millisecond is dropped.
        return lastCallTime == null ? null : new Date(lastCallTime.getQueryTime().getTime());
    }

}
