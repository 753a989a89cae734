/*
 * JPA entity mapping one row per imported file, keyed by a sequence-generated id and recording the
 * stored file id, insert time, tax ID, KSeF reference number, configuration id and system type.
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = ImportedDocumentTableEntity.TABLE_NAME)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@SequenceGenerator(name = ImportedDocumentTableEntity.SEQUENCE_NAME, sequenceName = ImportedDocumentTableEntity.SEQUENCE_NAME)
public class ImportedDocumentTableEntity {

    public static final String TABLE_NAME = "plus_ksef_imported_documents";
    public static final String SEQUENCE_NAME = "plus_ksef_imported_documents_seq";

    @Id
    @Getter
    @Setter
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE_NAME)
    private Long id;

    /**
     * A boxed Long, unlike the exported entity's primitive fileId, so a row built without it
     * stores null rather than 0.
     */
    @Getter
    @Setter
    @Column(name = "file_id")
    private Long fileId;

    @Getter
    @Setter
    @Column(name = "insert_time")
    private Timestamp insertTime;

    @Getter
    @Setter
    @Column(name = "nip")
    private String nip;

    /**
     * Declared unique, so a schema generated from these annotations holds at most one import row
     * per KSeF reference number.
     */
    @Getter
    @Setter
    @Column(name = "ksef_reference_number", unique = true)
    private String ksefReferenceNumber;

    @Getter
    @Setter
    @Column(name = "pcm_config_id")
    private String configId;

    @Getter
    @Setter
    @Column(name = "ksef_system_type")
    private String systemType;
}
