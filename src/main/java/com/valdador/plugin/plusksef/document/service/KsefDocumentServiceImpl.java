/*
 * Turns ksef invoice XML into an HTML view through an XSLT stylesheet and can render such HTML as
 * a PDF/A-3a file. The HTML path reads the XML, transforms it with a stylesheet taken from a
 * custom folder under the home property if one exists there, or else from the default folder, and
 * then drops table columns that are blank in every data row. Download links for the same file id
 * can then be added, followed by a QR verification panel. The panel's record is looked up in the
 * imported document table first and then in the exported one. A simple marker check decides
 * whether bytes look like such an invoice.
 */
package com.valdador.plugin.plusksef.document.service;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import com.valdador.plugin.framework.Plugin;
import com.valdador.plugin.plusksef.api.enums.KsefSystemType;
import com.valdador.plugin.plusksef.db.entity.ExportedDocumentTableEntity;
import com.valdador.plugin.plusksef.db.entity.ImportedDocumentTableEntity;
import com.valdador.plugin.plusksef.db.servicie.ExportedDocumentTableService;
import com.valdador.plugin.plusksef.db.servicie.ImportedDocumentTableService;
import com.valdador.pwfl.SystemContext;
import com.valdador.pwfl.archive.WfFile;
import com.valdador.pwfl.translation.Translator;
import com.valdador.pwfl.translation.Translators;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.FilenameUtils;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Holds no per-call state beyond the injected services, so every method works only on its
 * arguments and the files it reads.
 */
@Service
public class KsefDocumentServiceImpl implements KsefDocumentService {
    private static final Logger log = LoggerFactory.getLogger(KsefDocumentServiceImpl.class);

    @Autowired
    Plugin plugin;
    @Autowired
    ImportedDocumentTableService importedDocumentTableService;
    @Autowired
    ExportedDocumentTableService exportedDocumentTableService;

    /**
     * Used to load the bundled Arial font from the classpath on each PDF render.
     */
    private static final ClassLoader CLASS_LOADER = KsefDocumentServiceImpl.class.getClassLoader();
    private static final String ARIAL_FONT_URL = "fonts/Arial.ttf";
    /**
     * Name of a system property whose value is the base folder for stylesheets; if it is unset,
     * Paths.get receives null and throws NullPointerException.
     */
    private static final String HOME_DIRECTORY = "plusworkflow.home";
    private static final String DEFAULT_SCHEMA_DIRECTORY = "files/ksef/v2/";
    /**
     * Preferred over the default folder whenever styl.xsl exists here.
     */
    private static final String CUSTOM_SCHEMA_DIRECTORY = "files/ksef_custom/v2/";
    private static final String SCHEMA_FILE_NAME = "styl.xsl";
    /**
     * Matched as plain text, so any form code starting with FA passes, e.g. kodSystemowy="FA (2)".
     */
    private final static String KSEF_DOCUMENT_MARKER = "<KodFormularza kodSystemowy=\"FA";

    @Override
    public String generateHtmlDocumentFromKsefXml(String xmlDocumentString, boolean addDownloadButtons, boolean addQRCode, long fileId) throws Exception {
        TransformerFactory factory = TransformerFactory.newInstance();
        // Restrictions are set before newTransformer so they already apply while the stylesheet
        // itself is loaded.
        secureProcessing(factory);
        Transformer transformer = factory.newTransformer(new StreamSource(getStylePath().toString()));
        transformer.setOutputProperty(OutputKeys.METHOD, "xhtml");

        byte[] xmlBytes = xmlDocumentString.getBytes(StandardCharsets.UTF_8);
        StreamSource xmlStream = new StreamSource(new ByteArrayInputStream(xmlBytes));
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        transformer.transform(xmlStream, new StreamResult(byteArrayOutputStream));
        String result = byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());

        // Reparses the transform output with jsoup, so the returned HTML is jsoup's serialization,
        // not the raw transformer output.
        String htmlString = removeEmptyColumns(result).toString(StandardCharsets.UTF_8.name());
        if (addDownloadButtons) {
            htmlString = addDownloadButtonsToHtmlDocument(htmlString, fileId);
        }
        if (addQRCode) {
            // If neither document table has a record for fileId, the HTML is returned without a QR
            // panel.
            htmlString = addQrCodeToHtml(htmlString, xmlBytes, fileId);
        }
        return htmlString;
    }

    /**
     * Empty strings for both access attributes allow no protocol for external stylesheets or DTDs.
     * A factory that rejects one of these attributes only has that error ignored when its message
     * names the attribute; other failures are logged and processing continues.
     */
    private void secureProcessing(TransformerFactory factory) {
        try {
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        } catch (IllegalArgumentException | TransformerConfigurationException e) {
            if (!e.getMessage().contains(XMLConstants.ACCESS_EXTERNAL_DTD)
                    && !e.getMessage().contains(XMLConstants.ACCESS_EXTERNAL_STYLESHEET)) {
                log.error(e.getMessage(), e);
            }
        }
    }

    @Override
    public String generateHtmlDocumentFromKsefXml(WfFile ksefXmlFile, boolean addDownloadButtons, boolean addQRCode) throws Exception {
        // The file's own id is passed on, so download links and the QR lookup both refer to this
        // stored file.
        byte[] xmlBytes = Files.readAllBytes(Paths.get(ksefXmlFile.getFullPath()));
        return generateHtmlDocumentFromKsefXml(new String(xmlBytes, StandardCharsets.UTF_8),
                addDownloadButtons, addQRCode, ksefXmlFile.getId());
    }

    @Override
    public ByteArrayOutputStream generatePdfDocumentFromHtml(String inputHTML) throws IOException {
        // openhtmltopdf takes a W3C DOM, so the HTML is first parsed by jsoup and converted below.
        Document document = Jsoup.parse(inputHTML, StandardCharsets.UTF_8.name());

        document.outputSettings().syntax(Document.OutputSettings.Syntax.html);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        PdfRendererBuilder pdfRendererBuilder = new PdfRendererBuilder();
        // Registers the font under the family name Arial; PDF/A conformance requires embedded
        // fonts, so text must resolve to this font rather than a system one.
        pdfRendererBuilder.useFont(() -> CLASS_LOADER.getResourceAsStream(ARIAL_FONT_URL), "Arial");

        pdfRendererBuilder.toStream(byteArrayOutputStream);
        pdfRendererBuilder.withW3cDocument(new W3CDom().fromJsoup(document), "/");
        // 297 by 420 mm is A3 portrait, used when the HTML sets no page size.
        pdfRendererBuilder.useDefaultPageSize(297f, 420f, BaseRendererBuilder.PageSizeUnits.MM);

        pdfRendererBuilder.usePdfAConformance(PdfRendererBuilder.PdfAConformance.PDFA_3_A);
        pdfRendererBuilder.run();
        // Returns the stream itself; callers take the PDF bytes from it.
        return byteArrayOutputStream;
    }

    @Override
    public boolean isKsefXmlDocument(byte[] documentBytes) {
        // Decodes the whole input as UTF-8 and searches it as text; no XML parsing takes place.
        String documentString = new String(documentBytes, StandardCharsets.UTF_8);
        return documentString.contains(KSEF_DOCUMENT_MARKER);
    }

    @Override
    public void validateKsefFile(WfFile file) throws IllegalArgumentException, IOException {
        // The extension check ignores case, so "invoice.XML" passes while a name without an
        // extension yields "" and fails; Assert.isTrue throws IllegalArgumentException with the
        // given message.
        String inputFileExtension = FilenameUtils.getExtension(file.getFileName());
        Assert.isTrue(inputFileExtension.equalsIgnoreCase("xml"), "Incorrect file extension. Required file in xml format.");
        // The file content is read only after the extension check has passed.
        byte[] xmlBytes = Files.readAllBytes(Paths.get(file.getFullPath()));
        Assert.isTrue(isKsefXmlDocument(xmlBytes), "The indicated xml file is not a ksef invoice.");
    }

    private String addQrCodeToHtml(String htmlString, byte[] xmlDocumentBytes, Long fileId) throws NoSuchAlgorithmException, IOException, WriterException {
        // If an id exists in both tables, the imported record wins. The stored system type must
        // equal an enum constant name, or valueOf throws IllegalArgumentException.
        Optional<ImportedDocumentTableEntity> importedDocumentInfo = importedDocumentTableService.getEntity(fileId);

        if(importedDocumentInfo.isPresent()) {
            htmlString = addQrCodeToKsefHtml(xmlDocumentBytes, htmlString, importedDocumentInfo.get().getKsefReferenceNumber(), KsefSystemType.valueOf(importedDocumentInfo.get().getSystemType()));
        } else {
            Optional<ExportedDocumentTableEntity> exportedDocumentInfo = exportedDocumentTableService.getEntity(fileId);
            if(exportedDocumentInfo.isPresent()) {
                htmlString = addQrCodeToKsefHtml(xmlDocumentBytes, htmlString, exportedDocumentInfo.get().getKsefReferenceNumber(), KsefSystemType.valueOf(exportedDocumentInfo.get().getSystemType()));
            }
        }
        return htmlString;
    }

    /**
     * Injects a style block into the head and a link bar into the body, and returns the
     * reserialized document.
     */
    public String addDownloadButtonsToHtmlDocument(String ksefHtmlDocument, long fileId){
        org.jsoup.nodes.Document document = Jsoup.parse(ksefHtmlDocument);

        String buttonsCss =
        "<style>" +
                ".valdador-download-button {" +
                "  background-color: #FFAE50;" +
                "  margin: 2px;" +
                "  color: white;" +
                "  padding: 5px 10px;" +
                "  text-align: center;" +
                "  text-decoration: none;" +
                "  display: inline-block;" +
                "  font-size: 16px;" +
                "}" +
        "</style>";
        // The angle-bracket placeholders are plain text markers that are replaced below before the
        // markup is inserted.
        String buttonsDiv =
                "<div id='buttons'>" +
                        "<a href = \"<systemPath>/plugin/<pluginId>/documents/get/xml/<ksefFileId>\" Download class=\"valdador-download-button\">XML</a>" +
                        "<a href = \"<systemPath>/plugin/<pluginId>/documents/get/html/<ksefFileId>\" Download class=\"valdador-download-button\">HTML</a>" +
                        "<a href = \"<systemPath>/plugin/<pluginId>/documents/get/pdf/<ksefFileId>\" Download class=\"valdador-download-button\">PDF</a>" +
                "</div>";

        // The base path loses its trailing slashes, so a base of "/app/" and file id 42 give
        // "/app/plugin/<key>/documents/get/xml/42" with no double slash.
        buttonsDiv = buttonsDiv.replace("<ksefFileId>", String.valueOf(fileId))
                .replace("<systemPath>", removeLastSlash(SystemContext.get().getAbsolutePath("")))
                .replace("<pluginId>", plugin.getKey());
        document.head().append(buttonsCss);
        // Prepended so the links appear at the very top of the body.
        document.body().prepend(buttonsDiv);
        return document.toString();
    }

    /**
     * Removes every trailing slash, e.g. "base//" becomes "base".
     */
    private String removeLastSlash(String str){
        return StringUtils.trimTrailingCharacter(str, '/');
    }

    /**
     * Checks for the custom file on every call, so a stylesheet placed in the custom folder takes
     * effect on the next transform.
     */
    private Path getStylePath() {
        return Paths.get(System.getProperty(HOME_DIRECTORY), customStyleExist() ? CUSTOM_SCHEMA_DIRECTORY : DEFAULT_SCHEMA_DIRECTORY,
                SCHEMA_FILE_NAME);
    }

    public String addQrCodeToKsefHtml(byte[] xmlDocumentBytes, String html, String ksefDocumentNumber, KsefSystemType ksefSystemType) throws NoSuchAlgorithmException, IOException, WriterException {
        String hash = generateHashFromXml(xmlDocumentBytes);
        // Every "/api" in the system type URL becomes "/web/verify/", then the document number, a
        // slash and the encoded hash are appended, e.g. "<host>/api" gives
        // "<host>/web/verify/<number>/<hash>".
        String link = ksefSystemType.getUrl().replace("/api","/web/verify/") + ksefDocumentNumber + "/" + hash;

        Translator translator = Translators.get(plugin.getKey());
        Document document = getDocument(html);
        BufferedImage qrCodeImage =  generateQRCodeImage(link);

        String bottomInfoPanel = "<span><h2 style='text-align:left' class='naglowek'>"+translator.getMessage("document.hook.QrCodeDesc1")+"</h2></span>";
        bottomInfoPanel += "<div style=\"float: left; width: 40%;\">";
        // The QR image is embedded as a base64 PNG data URI, so neither the browser nor the PDF
        // renderer needs to fetch a separate image.
        bottomInfoPanel += "<img src='data:image/png;base64,"+imgToBase64String(qrCodeImage, "png")+"' style='height:207px; top:10px'/>";
        bottomInfoPanel += "<h4 style='text-align:left'><b>"+ksefDocumentNumber+"</b></h4>";
        bottomInfoPanel += "</div>";

        bottomInfoPanel += "<div style=\"float: left; width: 60%; margin-top: 70px;\">";
        bottomInfoPanel += "<span class=\"label-data-info--name\">"+translator.getMessage("document.hook.QrCodeDesc2")+"<br> </span>";
        bottomInfoPanel += "<a style=\"text-decoration: none;\" target=\"_blank\" href=\""+link+"\">"+link+"</a>";
        bottomInfoPanel += "</div>";
        bottomInfoPanel += "</div>";
        document.body().append(bottomInfoPanel);
        return documentToByteArrayOutputStream(document).toString(StandardCharsets.UTF_8.name());
    }

    /**
     * SHA-256 gives 32 bytes, which Base64 turns into 44 characters ending in one "="; URL
     * encoding then turns "+", "/" and "=" into %2B, %2F and %3D so the hash fits in one path
     * segment.
     */
    private String generateHashFromXml(byte[] xmlDocumentBytes) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

        byte[] digest = messageDigest.digest(xmlDocumentBytes);
        String hash = Base64.getEncoder().encodeToString(digest);
        hash = URLEncoder.encode(hash, StandardCharsets.UTF_8.toString());
        return hash;

    }

    private BufferedImage generateQRCodeImage(String barcodeText) throws WriterException {
        QRCodeWriter barcodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix =
                barcodeWriter.encode(barcodeText, BarcodeFormat.QR_CODE, 260, 260);

        return MatrixToImageWriter.toBufferedImage(bitMatrix);
    }

    private String imgToBase64String(final RenderedImage img, final String formatName)
            throws IOException {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(img, formatName, os);
        return Base64.getEncoder().encodeToString(os.toByteArray());
    }

    private boolean customStyleExist() {
        return Files.exists(Paths.get(System.getProperty(HOME_DIRECTORY), CUSTOM_SCHEMA_DIRECTORY, SCHEMA_FILE_NAME));
    }

    private static ByteArrayOutputStream removeEmptyColumns(String html) throws IOException {
        Document document = getDocument(html);
        // Only tables that have a row after the first and a niewypelniane cell without colspan are
        // pruned; all other tables are left as they are.
        Elements tables = document.select("table:has(tr:gt(0)):has(td.niewypelniane:not([colspan]))");
        tables.stream().forEach(table -> removeEmptyColumnsFromTable(table));
        return documentToByteArrayOutputStream(document);
    }

    private static void removeEmptyColumnsFromTable(Element table) {
        // Candidate columns are the niewypelniane cells of the first row, located by their
        // position among that row's td cells.
        Elements columns = table.selectFirst("tr").select("td.niewypelniane");
        Elements rowsWithoutHeader = table.select("tr:not(:first-child)");
        List<Integer> columnsToRemove = new ArrayList<>();

        Elements headerCells = table.selectFirst("tr").select("td");
        for (Element column : columns) {
            int columnIndex = headerCells.indexOf(column);
            boolean columnIsEmpty = true;
            for (Element row : rowsWithoutHeader) {
                Elements cells = row.select("td");
                // A column is kept as soon as any non-header row that has td cells is too short to
                // reach it or has non-blank text there; rows without td cells are ignored.
                // Example: header A, B(niewypelniane), C with rows "1","","3" and "4"," ","6"
                // removes B, but an added row "7" keeps it.
                if (!cells.isEmpty() && (cells.size() <= columnIndex || !cells.get(columnIndex).text().trim().isEmpty())) {
                    columnIsEmpty = false;
                    break;
                }
            }
            if (columnIsEmpty)
                columnsToRemove.add(columnIndex);
        }

        // Indexes refer to each row's cells list, which is captured before any removal and does
        // not shrink when cells leave the DOM; cells are removed from the highest index down.
        Collections.reverse(columnsToRemove);
        Elements allRows = table.select("tr");
        // Includes the first row, so the header cell of each removed column goes too.
        for (Element row : allRows) {
            Elements cells = row.select("td");
            columnsToRemove.forEach(columnNumber ->{
                // Rows too short to have this column are skipped.
                if (cells.size() > columnNumber)
                    cells.get(columnNumber).remove();
            });
        }
    }

    private static Document getDocument(String inputHTML) {
        return Jsoup.parse(inputHTML, StandardCharsets.UTF_8.name());
    }

    @NotNull
    private static ByteArrayOutputStream documentToByteArrayOutputStream(Document document) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (Writer writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8)) {
            writer.write(document.toString());
        }
        return outputStream;
    }
}
