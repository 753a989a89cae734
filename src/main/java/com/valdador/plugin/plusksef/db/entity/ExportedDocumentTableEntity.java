/*
 * JPA entity mapping one row per exported document: export time, source file id, tax ID,
 * configuration id and system type, two reference numbers, status, activity id and session token.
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
@Table(name = ExportedDocumentTableEntity.TABLE_NAME)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@SequenceGenerator(name = ExportedDocumentTableEntity.SEQUENCE_NAME, sequenceName = ExportedDocumentTableEntity.SEQUENCE_NAME)
public class ExportedDocumentTableEntity {
    public static final String TABLE_NAME = "plus_ksef_exported_documents";
    public static final String SEQUENCE_NAME = "plus_ksef_exported_documents_seq";

    /**
     * The id comes from the database sequence named by SEQUENCE_NAME, so leave it null on new
     * rows.
     */
    @Id
    @Getter
    @Setter
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE_NAME)
    private Long id;

    @Getter
    @Setter
    @Column(name = "export_time")
    private Timestamp exportTime;

    /**
     * A primitive long, so the column never receives null and a builder that skips it stores 0.
     */
    @Getter
    @Setter
    @Column(name = "exported_file_id")
    private long fileId;

    @Getter
    @Setter
    @Column(name = "nip")
    private String nip;

    @Getter
    @Setter
    @Column(name = "pcm_config_id")
    private String configId;

    @Getter
    @Setter
    @Column(name = "ksef_system_type")
    private String systemType;

    @Getter
    @Setter
    @Column(name = "reference_number")
    private String referenceNumber;

    /**
     * Declared unique, as is ksefReferenceNumber, so a schema generated from these annotations
     * rejects a second row with the same value.
     */
    @Getter
    @Setter
    @Column(name = "element_reference_number", unique = true)
    private String elementReferenceNumber;

    @Getter
    @Setter
    @Column(name = "status")
    private String status;

    @Getter
    @Setter
    @Column(name = "ksef_reference_number", unique = true)
    private String ksefReferenceNumber;

    @Getter
    @Setter
    @Column(name = "activity_id")
    private String activityId;

    @Getter
    @Setter
    @Column(name = "session_token")
    private String sessionToken;


}
