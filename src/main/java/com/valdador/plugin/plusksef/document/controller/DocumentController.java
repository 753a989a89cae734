/*
 * Serves GET endpoints under /documents: a filtered, paged list of document classes, and downloads
 * of a stored document's file as HTML or PDF rendered by KsefDocumentService, or as the raw XML
 * read from disk. Each download handler looks the document up by id and takes its WfFile. It then
 * builds a URL-encoded attachment filename, writes the bytes to the response stream and closes it.
 * The class-level @Transactional wraps every handler in a transaction.
 */
package com.valdador.plugin.plusksef.document.controller;

import com.valdador.plugin.plusksef.document.dto.DocClassInfo;
import com.valdador.plugin.plusksef.document.service.KsefDocumentService;
import com.valdador.pwfl.archive.DocumentClass;
import com.valdador.pwfl.archive.DocumentClassService;
import com.valdador.pwfl.archive.DocumentService;
import com.valdador.pwfl.archive.WfFile;
import com.valdador.pwfl.search.CountedResult;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Transactional
@Controller
@RequestMapping(value = "/documents")
public class DocumentController {
	
	@Autowired
	private DocumentClassService documentClassService;
	
	@Autowired
	KsefDocumentService converterService;
	
	@Autowired
	DocumentService documentService; 
	
	private static final String APPLICATION_PDF_VALUE = "application/pdf";

	@RequestMapping(value = "docClassList", method = RequestMethod.GET)
	@ResponseBody
	public CountedResult<DocClassInfo> getDocumentClassList(@RequestParam String query, @RequestParam Integer start, @RequestParam Integer limit) {
		//@formatter:off
		List<DocumentClass> documentClassList = documentClassService.getAll()
			.stream()
			.filter(documentClass -> StringUtils.containsIgnoreCase(documentClass.getName(), query))
			.sorted(Comparator.comparing(DocumentClass::getName))
			.collect(Collectors.toList());
		//@formatter:on

		CountedResult<DocClassInfo> result = new CountedResult<DocClassInfo>();
		// The total counts every class whose name matched the query, before paging, so the client
		// can work out the number of pages.
		result.setTotal(documentClassList.size());
		// For example, with 5 matches, start 2 and limit 10 gives subList(2, 5), three items.
		// Start 5 gives an empty sublist, and start 6 takes the else branch.
		if (documentClassList.size() >= start) {
			// Every match is converted to DocClassInfo before slicing, not just the requested
			// page.
			List<DocClassInfo> docClassInfoList = documentClassList.stream().map(cl -> new DocClassInfo(cl)).collect(Collectors.toList());
			result.setData(docClassInfoList.subList(start, Integer.min(start + limit, documentClassList.size())));
		} else {
			result.setData(Collections.emptyList());
		}
		return result;
	}
	
	@SneakyThrows
	@ResponseBody
	@RequestMapping(value = "get/html/{ksefFileId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
	public void generateKsefHtml(@PathVariable Long ksefFileId, HttpServletResponse response) {
		WfFile file = documentService.getDocument(ksefFileId).getFile();
		// Going by the parameter names, this passes updateKsefData false and validate true, so a
		// download is validated without changing document class fields.
		String htmlDocument = converterService.generateHtmlDocumentFromKsefXml(file, false, true);

		String fileName = changeExtensionInFilename(file.getFileName(), "html");
		// URL-encoding keeps non-ASCII characters out of the raw header, but URLEncoder turns
		// spaces into '+'.
		fileName = URLEncoder.encode(fileName, StandardCharsets.UTF_8.toString());
		response.addHeader("Content-disposition", "attachment;filename=" + fileName);
		// This sets the actual response header. The produces attribute above only takes part in
		// request matching.
		response.setContentType(MediaType.TEXT_HTML_VALUE);

		// Try-with-resources closes the servlet stream once the body is written.
		try (ServletOutputStream outputStream = response.getOutputStream()) {
			outputStream.write(htmlDocument.getBytes(StandardCharsets.UTF_8));
		}
		
        response.flushBuffer();
	}
	
	@SneakyThrows
	@ResponseBody
    @RequestMapping(value = "get/pdf/{ksefFileId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void generateKsefPdf(@PathVariable Long ksefFileId, HttpServletResponse response) {
	    WfFile file = documentService.getDocument(ksefFileId).getFile();
        String inputHTML = converterService.generateHtmlDocumentFromKsefXml(file, false, true);
        // The PDF is rendered from the same validated HTML that the HTML endpoint returns.
        byte[] bytes = converterService.generatePdfDocumentFromHtml(inputHTML).toByteArray();
        
        // For example, "a.b.xml" becomes "a.b.pdf", because only the last extension is removed.
        String fileName = changeExtensionInFilename(file.getFileName(), "pdf");
        fileName = URLEncoder.encode(fileName, StandardCharsets.UTF_8.toString());
        
        response.addHeader("Content-disposition", "attachment;filename=" + fileName);
        response.setContentType(APPLICATION_PDF_VALUE);

        try (ServletOutputStream outputStream = response.getOutputStream()) {
            outputStream.write(bytes);
        }
        
        response.flushBuffer();
    }
	
	@SneakyThrows
	@ResponseBody
    @RequestMapping(value = "get/xml/{ksefFileId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void getRawKsefXml(@PathVariable Long ksefFileId, HttpServletResponse response) {
	    WfFile file = documentService.getDocument(ksefFileId).getFile();
	    // The file is read straight from its filesystem path into memory, bypassing the converter.
	    byte[] fileData = Files.readAllBytes(Paths.get(file.getFullPath()));
	    
        // The stored file name is kept as it is, extension included.
        String fileName = URLEncoder.encode(file.getFileName(), StandardCharsets.UTF_8.toString());
        
        response.addHeader("Content-disposition", "attachment;filename=" + fileName);
        response.setContentType(MediaType.APPLICATION_XML_VALUE);

        try (ServletOutputStream outputStream = response.getOutputStream()) {
            outputStream.write(fileData);
        }
        
        response.flushBuffer();
    }
	
	/**
	 * A name without an extension gains one, so "invoice" becomes "invoice.html".
	 */
	private String changeExtensionInFilename(String fileName, String newExtension) { 
	    return FilenameUtils.removeExtension(fileName) + '.' + newExtension; 
	}

}
