package com.valdador.plugin.plusksef.document.service;

import com.valdador.pwfl.archive.WfFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

/**
 * Converts KSeF invoice XML into HTML and PDF views and checks whether content is KSeF XML.
 */
public interface KsefDocumentService {

	/**
	 * Generates html document from ksef xml content.
	 * 
	 * @param xmlDocument
	 *            ksef xml content
	 * @param updateKsefData
	 *            if true ksef data will update document class fields
	 * @param validate
	 *            if true the document will be validated
	 * @param wfFileId
	 *            id of the ksef xml file
	 * @return generated html file content as string
	 * @throws Exception
	 *             generation or validation exception
	 */
    String generateHtmlDocumentFromKsefXml(String xmlDocument, boolean updateKsefData, boolean validate, long wfFileId) throws Exception;

    /**
     * Same as the string variant, but takes the XML from the stored file.
     */
    String generateHtmlDocumentFromKsefXml(WfFile file, boolean updateKsefData, boolean validate) throws Exception;

    /**
     * Generates pdf document from html content.
     * @param html - html file content as string
     * @return generated pdf output binary stream
     * @throws TransformerException when the pdf document cannot be generated
     * @throws IOException on read or write failure
     */
    ByteArrayOutputStream generatePdfDocumentFromHtml(String html) throws TransformerException, IOException;

    /**
     * Used to decide whether an opened XML file is converted or passed through unchanged.
     */
    boolean isKsefXmlDocument(byte[] documentBytes);

    /**
     * Declares IllegalArgumentException for a file that fails the check and IOException when the
     * file cannot be read.
     */
    void validateKsefFile(WfFile file) throws IllegalArgumentException, IOException;
}
