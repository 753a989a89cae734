/*
 * JPA entity for one row of plus_ksef_invoice_query: a query time stored together with the NIP and
 * system type it belongs to. Lombok generates the builder, both constructors and the accessors.
 * LastInvoiceQueryTimeServiceImpl inserts these rows through the builder and reads back the newest
 * queryTime for a NIP and system type pair.
 */
package com.valdador.plugin.plusksef.db.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Entity
@Table(name = LastInvoiceQueryTimeTableEntity.TABLE_NAME)
@SequenceGenerator(name = LastInvoiceQueryTimeTableEntity.SEQUENCE_NAME, sequenceName = LastInvoiceQueryTimeTableEntity.SEQUENCE_NAME)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
public class LastInvoiceQueryTimeTableEntity {

    public static final String TABLE_NAME = "plus_ksef_invoice_query";
    public static final String SEQUENCE_NAME = "plus_ksef_invoice_query_seq";

    /**
     * The builder leaves id null, and it is filled on save from the sequence declared on the
     * class.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE_NAME)
    Long id;

    @Column(name = "query_time")
    Timestamp queryTime;

    @Column(name = "system_type")
    String systemType;

    @Column(name = "nip")
    String nip;
}
