/*
 * Covers how invoices are shown. This includes the preview application, which turns an archived
 * invoice XML into an HTML or PDF document, and the plug-in's xml, html and pdf download
 * endpoints. It also covers a custom stylesheet placed in the host home, the document class
 * listing, and the page the host returns when an archived file is opened. Invoices come from the
 * fa2.xml fixture, and a small non-invoice XML checks that other files are refused or passed
 * through unchanged. PDF output is checked by extracting its text with PDFBox.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InvoiceViewTest extends HostTestSupport {

    private static final String PREVIEW = "plusksef.autotask.GenerateKsefDocumentPreview";
    /**
     * Well-formed XML that is not an invoice, used for both the refusal case and the pass-through
     * case.
     */
    private static final String OTHER_XML = "<?xml version=\"1.0\"?><order><id>7</id></order>";

    private static String text(HttpResponse<byte[]> response) {
        return new String(response.body(), StandardCharsets.UTF_8);
    }

    /**
     * PDFBox loads the bytes, and the text stripper returns the text of every page;
     * try-with-resources closes the document.
     */
    private static String pdfText(byte[] pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /**
     * Starts a new preview process with previewId set to 0 and runs the preview application on it.
     * It returns the host's metadata for the document whose id the application wrote into
     * previewId.
     */
    private JsonNode preview(long fileId, String format) throws Exception {
        JsonNode process = process("preview", "{\"previewId\":{\"type\":\"INTEGER\",\"value\":0}}", "preview");
        ok(application(PREVIEW, process, "{\"fileId\":" + fileId + ",\"documentClassName\":\"Previews\",\"targetFormat\":\"" + format
                + "\",\"variableToSaveFileId\":\"previewId\"}"));
        return get("/host/documents/" + variables(process).get("previewId").get("value").asLong());
    }

    @Test
    void stylesheetIsCopiedAtStart() {
        // Plug-in start-up is expected to have placed the default stylesheet under files/ksef/v2
        // in the host home.
        assertTrue(Files.isRegularFile(home.resolve("files/ksef/v2/styl.xsl")));
    }

    @Test
    void previewAsHtmlAndPdf() throws Exception {
        documentClass("Previews");
        long fileId = archive("Previews", "fa2.xml", invoice("fa2.xml"));

        JsonNode html = preview(fileId, "HTML");
        // The preview keeps the source base name and swaps in the target extension; its first
        // event shows it was added to the archive.
        assertEquals("fa2.html", html.get("fileName").asText());
        assertEquals("NEW_DOCUMENT_IN_ARCHIVE", html.get("events").get(0).asText());
        String page = text(send("GET", "/host/files/" + html.get("fileId").asLong() + "/open", null));
        assertTrue(page.contains("FV/1/2026") && page.contains("Usługa B"), page);

        JsonNode pdf = preview(fileId, "PDF");
        byte[] pdfBytes = send("GET", "/host/files/" + pdf.get("fileId").asLong() + "/open", null).body();
        assertTrue(pdfText(pdfBytes).contains("FV/1/2026"));
    }

    @Test
    void customStylesheetColumnsAreCheckedWhereTheyStand() throws Exception {
        // A stylesheet under files/ksef_custom/v2 is expected to be used instead of the default.
        // Header cells marked niewypelniane are checked against their column. The assertion
        // expects Nazwa to stay, since P_7 values fill its column, and the GTU header to
        // disappear.
        Path custom = Files.createDirectories(home.resolve("files/ksef_custom/v2")).resolve("styl.xsl");
        Files.write(custom, ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:template match=\"/\"><html><head/><body><table><tr><td>Lp.</td><td class=\"niewypelniane\">Nazwa</td>"
                + "<td class=\"niewypelniane\">GTU</td></tr><xsl:for-each select=\"//*[local-name()='FaWiersz']\"><tr>"
                + "<td><xsl:value-of select=\"*[local-name()='NrWierszaFa']\"/></td><td><xsl:value-of select=\"*[local-name()='P_7']\"/></td>"
                + "<td><xsl:value-of select=\"*[local-name()='GTU']\"/></td></tr></xsl:for-each></table></body></html>"
                + "</xsl:template></xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
        try {
            documentClass("Previews");
            long fileId = archive("Previews", "fa2.xml", invoice("fa2.xml"));
            String page = text(send("GET", PLUGIN + "/documents/get/html/" + fileId, null));
            assertTrue(page.contains("Nazwa") && page.contains("Usługa A") && !page.contains("GTU"), page);
        } finally {
            Files.delete(custom);
        }
    }

    @Test
    void previewRefusesOtherFormatsAndFiles() throws Exception {
        documentClass("Previews");
        long invoice = archive("Previews", "fa2.xml", invoice("fa2.xml"));
        long textFile = archive("Previews", "note.txt", "note".getBytes(StandardCharsets.UTF_8));
        long otherXml = archive("Previews", "order.xml", OTHER_XML.getBytes(StandardCharsets.UTF_8));
        // Each row is a file id, a requested format and the expected error text. The rows cover an
        // unsupported format, a file without the xml extension, and XML that is not an invoice.
        String[][] cases = {
                {String.valueOf(invoice), "DOCX", "Incorrect destination format. Possible values are: PDF, HTML."},
                {String.valueOf(textFile), "PDF", "Incorrect file extension. Required file in xml format."},
                {String.valueOf(otherXml), "HTML", "The indicated xml file is not a ksef invoice."}};
        for (String[] refused : cases) {
            // Each case gets its own process with no previewId variable, since none of these calls
            // is expected to succeed.
            HttpResponse<byte[]> response = application(PREVIEW, process("preview", "{}", "preview"),
                    "{\"fileId\":" + refused[0] + ",\"documentClassName\":\"Previews\",\"targetFormat\":\"" + refused[1] + "\"}");
            assertNotEquals(200, response.statusCode());
            assertTrue(text(response).contains(refused[2]), text(response));
        }
    }

    @Test
    void documentClassListAndDownloads() throws Exception {
        // Both classes match "shown" despite the capital letter, so total is 2. With start 1, data
        // holds only Shown-B. That means start skips one entry and Shown-A is listed first.
        documentClass("Shown-A");
        documentClass("Shown-B");
        JsonNode list = get(PLUGIN + "/documents/docClassList?query=shown&start=1&limit=5");
        assertEquals(2, list.get("total").asInt());
        assertEquals("Shown-B", list.get("data").get(0).get("name").asText());
        assertEquals(1, list.get("data").size());

        long fileId = archive("Shown-A", "fa2.xml", invoice("fa2.xml"));
        HttpResponse<byte[]> xml = send("GET", PLUGIN + "/documents/get/xml/" + fileId, null);
        // The xml download must return exactly the archived bytes, after placeholder replacement.
        assertArrayEquals(invoice("fa2.xml"), xml.body());
        assertEquals("attachment;filename=fa2.xml", xml.headers().firstValue("Content-disposition").orElse(""));
        HttpResponse<byte[]> html = send("GET", PLUGIN + "/documents/get/html/" + fileId, null);
        assertEquals("attachment;filename=fa2.html", html.headers().firstValue("Content-disposition").orElse(""));
        assertTrue(text(html).contains("FV/1/2026"));
        HttpResponse<byte[]> pdf = send("GET", PLUGIN + "/documents/get/pdf/" + fileId, null);
        assertEquals("attachment;filename=fa2.pdf", pdf.headers().firstValue("Content-disposition").orElse(""));
        assertTrue(pdfText(pdf.body()).contains("Nabywca S.A."));
    }

    @Test
    void openingKsefFileShowsHtmlViewOtherXmlPassesThrough() throws Exception {
        documentClass("Shown-A");
        long fileId = archive("Shown-A", "fa2.xml", invoice("fa2.xml"));
        HttpResponse<byte[]> opened = send("GET", "/host/files/" + fileId + "/open", null);
        // Opening an invoice through the host gives an HTML page instead of the raw XML. The page
        // links to all three download endpoints with absolute host URLs and must contain no
        // embedded PNG data URI.
        assertTrue(opened.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        String page = text(opened);
        for (String format : new String[]{"xml", "html", "pdf"}) {
            assertTrue(page.contains(host.getUrl() + PLUGIN + "/documents/get/" + format + "/" + fileId), page);
        }
        assertFalse(page.contains("data:image/png"));

        long otherXml = archive("Shown-A", "order.xml", OTHER_XML.getBytes(StandardCharsets.UTF_8));
        // A non-invoice XML file opens as its own content, unchanged.
        assertEquals(OTHER_XML, text(send("GET", "/host/files/" + otherXml + "/open", null)));
    }
}
