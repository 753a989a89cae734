/*
 * Intercepts file reads and turns KSeF invoice XML into HTML. For files with an xml extension it
 * reads the whole stream. When the service recognises KSeF XML, it swaps in the rendered HTML with
 * a matching extension and MIME type. Other XML is handed back as the buffered bytes. Any failure
 * is logged, and the raw bytes are restored when they were read.
 */
package com.valdador.plugin.plusksef.document.hook;

import com.valdador.plugin.plusksef.document.service.KsefDocumentService;
import com.valdador.plugin.plusksef.invoice.service.InvoiceService;
import com.valdador.pwfl.hook.annotation.Hook;
import com.valdador.pwfl.workflow.support.OpenedFileContext;
import com.valdador.pwfl.workflow.support.ReadFileHookAdapter;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Hook
public class KSeFInvoiceHook extends ReadFileHookAdapter {
	
	private static final Logger log = LoggerFactory.getLogger(KSeFInvoiceHook.class);
	
    @Autowired
    InvoiceService invoiceService;

    @Autowired
    KsefDocumentService ksefDocumentService;
    
    @Override
    public OpenedFileContext execute(OpenedFileContext openedFileContext) {
    	// An empty array marks "nothing read yet", so the catch block knows whether there are
    	// bytes to restore.
    	byte[] documentBytes = new byte[0];
    	try {
    		// The comparison ignores case, so "XML" matches too. Files with other extensions are
    		// returned with their stream untouched.
    		if (!openedFileContext.getExtension().equalsIgnoreCase("xml")) {
	    		return openedFileContext;
	    	}
			documentBytes = IOUtils.toByteArray(openedFileContext.getInputStream());
			if (ksefDocumentService.isKsefXmlDocument(documentBytes)) {
				String xmlString = new String(documentBytes, StandardCharsets.UTF_8);
				// Both flags are true, so reading the file validates it and updates document class
				// fields for this file id.
				String htmlString = ksefDocumentService.generateHtmlDocumentFromKsefXml(xmlString, true, true, openedFileContext.getWfFile().getId());
				// These setters run only after conversion succeeds. If the conversion throws, the
				// context keeps its xml extension and MIME type.
				openedFileContext.setExtension("html");
				openedFileContext.setMimeType("text/html");
				openedFileContext.setInputStream(new ByteArrayInputStream(htmlString.getBytes(StandardCharsets.UTF_8)));
			} else {
				// The original stream was drained by toByteArray, so it must be replaced with a
				// fresh one over the same bytes.
				openedFileContext.setInputStream(new ByteArrayInputStream(documentBytes));
			}
    	} catch(Exception e) {
    		log.error(e.getMessage(), e);
    		// If reading itself failed, no bytes were captured and the stream is left as it was.
    		if (documentBytes.length > 0) {
				openedFileContext.setInputStream(new ByteArrayInputStream(documentBytes));
			}
    	}
    	return openedFileContext;
    }
    
}
