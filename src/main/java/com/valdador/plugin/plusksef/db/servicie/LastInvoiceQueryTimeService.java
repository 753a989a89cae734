/*
 * Contract for storing query times per NIP and system type and reading back the latest one.
 */
package com.valdador.plugin.plusksef.db.servicie;

import java.sql.Timestamp;
import java.util.Date;

public interface LastInvoiceQueryTimeService {

    void addInfo(String nip, String systemType, Timestamp time);

    Date getTimeOfLastCall(String nip, String ksefSystemType);

}
