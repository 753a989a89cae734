/*
 * Contract for telling which KSeF invoice schema variant an XML string declares, and for reading
 * an archived XML file into the internal invoice model.
 */
package com.valdador.plugin.plusksef.invoice.service;

import com.valdador.plugin.plusksef.invoice.model.InternalInvoiceModel;
import com.valdador.pwfl.archive.WfFile;

import java.io.IOException;

import javax.xml.bind.JAXBException;

public interface InvoiceService {

    boolean isKsefSchematV1(String xmlDocumentString);

    boolean isKsefSchematV2(String xmlDocumentString);

    InternalInvoiceModel createInternalInvoiceModel(WfFile xmlFile, short expectedSchemaVersion) throws JAXBException, IOException;
}
