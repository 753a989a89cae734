/*
 * Reads an archived XML invoice from disk and finds its schema variant by searching the raw text
 * for a WariantFormularza element. It then unmarshals the file with JAXB into the matching
 * generated class and wraps the result in the internal model. The text checks run in order, so a
 * document whose text carries the variant 1 element is treated as variant 1 even if it also
 * carries the variant 2 element. The caller's expected version only affects logging.
 */
package com.valdador.plugin.plusksef.invoice.service;

import com.valdador.plugin.plusksef.invoice.model.InternalInvoiceModel;
import com.valdador.plugin.plusksef.invoice.model.ksefV1.FakturaV1;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2;
import com.valdador.pwfl.archive.WfFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class InvoiceServiceImpl implements InvoiceService {
    /**
     * Matched as an exact substring, so whitespace or a namespace prefix inside the element stops
     * the document from being recognised.
     */
    private static final String KSEF_SCHEMAT_V1_TAG = "<WariantFormularza>1</WariantFormularza>";
    private static final String KSEF_SCHEMAT_V2_TAG = "<WariantFormularza>2</WariantFormularza>";

    @Override
    public boolean isKsefSchematV1(String xmlDocumentString) {
        return xmlDocumentString.contains(KSEF_SCHEMAT_V1_TAG);
    }

    @Override
    public boolean isKsefSchematV2(String xmlDocumentString) {
        return xmlDocumentString.contains(KSEF_SCHEMAT_V2_TAG);
    }

    @Override
    public InternalInvoiceModel createInternalInvoiceModel(WfFile xmlFile, short expectedSchemaVersion) throws JAXBException, IOException {
        // The file is read twice: once whole into a string for the variant check, and again as a
        // stream through its file URL for unmarshalling.
        String documentString = new String(Files.readAllBytes(Paths.get(xmlFile.getFullPath())));
        URL xml = Paths.get(xmlFile.getFullPath()).toUri().toURL();
        if (isKsefSchematV1(documentString)) {
            // A mismatch is only logged, and parsing continues with the variant found in the
            // document.
            if (expectedSchemaVersion != 1) {
                log.warn(String.format("Incompatible version type. Expected schema version: %s. " +
                        "KSeF invoice schema version: 1", expectedSchemaVersion));
            }
            // A new JAXB context is built on each call for the detected class.
            JAXBContext jc = JAXBContext.newInstance(FakturaV1.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            FakturaV1 faktura = (FakturaV1) unmarshalSecurely(unmarshaller, xml);
            return new InternalInvoiceModel(faktura);
        } else if (isKsefSchematV2(documentString)) {
            if (expectedSchemaVersion != 2) {
                log.warn(String.format("Incompatible version type. Expected schema version: %s. " +
                        "KSeF invoice schema version: 2", expectedSchemaVersion));
            }
            JAXBContext jc = JAXBContext.newInstance(FakturaV2.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            FakturaV2 faktura = (FakturaV2) unmarshalSecurely(unmarshaller, xml);
            return new InternalInvoiceModel(faktura);
        } else {
            // Reached when neither variant element appears in the text.
            throw new IllegalArgumentException("KSeF invoice type undefined");
        }
    }

    // Parses without DTDs and external entities
    private Object unmarshalSecurely(Unmarshaller unmarshaller, URL xml) throws JAXBException, IOException {
        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        try (InputStream inputStream = xml.openStream()) {
            return unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(inputStream));
        } catch (XMLStreamException e) {
            // Stream reader failures are wrapped so that callers handle only the JAXBException
            // declared on the interface.
            throw new JAXBException(e);
        }
    }
}
