/*
 * Builds a KSeF invoice XML from workflow data and stores it as an archive document. `definition`
 * registers the task's parameters, and `execute` pairs each KSeF key with either a variable or a
 * function by array index. Each value goes through `setInvoiceVariable` into one invoice object.
 * That object is then serialized with JAXB and passed to `ArchiveDocumentService`, optionally as a
 * new version of the file whose id the output variable currently holds. Any failure, including the
 * argument checks, reaches the workflow as an `AcceptanceException`.
 */
package com.valdador.plugin.plusksef.autotask;

import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.document.service.ArchiveDocumentService;
import com.valdador.plugin.plusksef.invoice.enums.KsefKeysV2;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2ExportSchema;
import com.valdador.pwfl.archive.FileService;
import com.valdador.pwfl.archive.WfDocument;
import com.valdador.pwfl.archive.WfFile;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.function.FunctionCall;
import com.valdador.pwfl.core.type.Type;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.web.ui.DivanteIcon;
import com.valdador.pwfl.workflow.WorkflowContext;
import com.valdador.pwfl.workflow.application.ApplicationDefinitionBuilder;
import com.valdador.pwfl.workflow.application.annotation.Application;
import com.valdador.pwfl.workflow.form.component.annotation.ComponentsFormScript;
import com.valdador.pwfl.workflow.form.exception.AcceptanceException;
import com.valdador.pwfl.workflow.variable.Variable;

import java.io.ByteArrayOutputStream;
import java.util.Objects;
import java.util.stream.IntStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Application
@ComponentsFormScript("dist/plusksef/autotask/GenerateKSeFInvoice/pwe_dynamic_form.js")
public class GenerateKSeFInvoice {

    /**
     * Prefix for every message key, so ".name" becomes
     * "plusksef.autotask.GenerateKSeFInvoice.name".
     */
    private static final String ID = "plusksef.autotask.GenerateKSeFInvoice";
    /**
     * Every generated document gets this same file name, whatever document class it is stored in.
     */
    private static final String KSEF_INVOICE_FILENAME = "ksef_invoice.xml";

    @Autowired
    private ArchiveDocumentService archiveDocumentService;
    @Autowired
    private FileService fileService;

    @Define
    public void definition(ApplicationDefinitionBuilder builder) {
        // Each parameter id declared here matches a parameter name of `execute`. `newVersion` and
        // `variableToSaveFileId` are the only optional ones.
        builder.id(ID)
                .name(ID.concat(".name"))
                .description(ID.concat(".desc"))
                .category(Categories.KSEF)
                .icon(DivanteIcon.XML)
                .parameter()
                .id("documentClassName")
                .name(ID.concat(".param.documentClassName.name"))
                .description(ID.concat(".param.documentClassName.desc"))
                .type(Types.STRING)
                .create()
                .parameter()
                .id("addDocumentToProcess")
                .name(ID.concat(".param.addDocumentToProcess.name"))
                .type(Types.BOOLEAN)
                .defaultValue(true)
                .create()
                .parameter()
                .id("variableToSaveFileId")
                .name(ID.concat(".param.variableToSaveFileId.name"))
                .description(ID.concat(".param.variableToSaveFileId.desc"))
                .type(Types.VARIABLE)
                .optional()
                .create()
                .parameter()
                .id("ksefKey")
                .name(ID.concat(".param.ksefKey.name"))
                .description(ID.concat(".param.ksefKey.desc"))
                .type(Types.STRING_ARRAY)
                .create()
                .parameter()
                .id("variable")
                .name(ID.concat(".param.variable.name"))
                .description(ID.concat(".param.variable.desc"))
                .type(Types.VARIABLE_ARRAY)
                .create()
                .parameter()
                .id("ksefKeyToFunction")
                .name(ID.concat(".param.ksefKeyToFunction.name"))
                .description(ID.concat(".param.ksefKeyToFunction.desc"))
                .type(Types.STRING_ARRAY)
                .create()
                .parameter()
                .id("function")
                .name(ID.concat(".param.function.name"))
                .description(ID.concat(".param.function.desc"))
                .type(Types.FUNCTION_ARRAY)
                .create()
                .parameter()
                .id("newVersion")
                .optional()
                .name(ID.concat(".param.newVersion.name"))
                .description(ID.concat(".param.newVersion.desc"))
                .defaultValue(false)
                .type(Types.BOOLEAN)
                .create();
    }

    /**
     * Fills the invoice from variables first and from function results second, so a key set in
     * both places ends with the function's value if `KsefKeysV2.setValue` overwrites.
     */
    public void execute(
            @Param String documentClassName,
            @Param Boolean addDocumentToProcess,
            @Param Variable variableToSaveFileId,
            @Param String[] ksefKey,
            @Param Variable[] variable,
            @Param String[] ksefKeyToFunction,
            @Param FunctionCall[] function,
            @Param Boolean newVersion,
            WorkflowContext context
    ) throws AcceptanceException {
        try {
            // Keys and variables are matched by position. For example, three keys with two
            // variables stop here before anything is written.
            Assert.isTrue(ksefKey.length == variable.length, "The KSeF Keys and Variables arrays are not the same length!");
            // Versioning needs the variable because it supplies the previous file id and then
            // receives the new one.
            Assert.isTrue(!newVersion || variableToSaveFileId != null, "The fileId must be saved for document versioning!");
            FakturaV2ExportSchema fakturaV2 = new FakturaV2ExportSchema();
            // Each variable's own declared type is passed along, so the key can convert the raw
            // value accordingly.
            IntStream.range(0, ksefKey.length).forEach(i ->
                    setInvoiceVariable(fakturaV2, ksefKey[i], variable[i].getValue(), variable[i].getType())
            );
            // Functions are called here, at execution time, and their declared return types take
            // the place of variable types.
            IntStream.range(0, ksefKeyToFunction.length).forEach(i ->
                    setInvoiceVariable(fakturaV2, ksefKeyToFunction[i], function[i].call(), function[i].getReturnType())
            );
            // The JAXB context is created on every execution. Formatted output makes the stored
            // XML indented.
            JAXBContext jaxbContext = JAXBContext.newInstance(FakturaV2.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                marshaller.marshal(fakturaV2, byteArrayOutputStream);
                WfFile parentFile = newVersion ? getParentFile(variableToSaveFileId.getValue()) : null;
                // The serialized bytes are stored under the fixed file name. `parentFile` stays
                // null unless versioning is requested.
                WfDocument wfDocument = archiveDocumentService.addNewDocumentToArchive(
                        documentClassName,
                        KSEF_INVOICE_FILENAME,
                        byteArrayOutputStream.toByteArray(),
                        null,
                        newVersion,
                        addDocumentToProcess,
                        context.getActivityId(),
                        context.getProcessId(),
                        parentFile
                );
                // Without an output variable, the new document is still archived, but its id is
                // not recorded.
                if (variableToSaveFileId != null) {
                    variableToSaveFileId.setValue(wfDocument.getFile().getId());
                }
            }
        } catch (Exception e) {
            // Wraps every failure, including `IllegalArgumentException` from the `Assert` checks
            // and null results from unknown keys, keeping the original message for the user.
            throw new AcceptanceException(e.getMessage(), e);
        }
    }

    /**
     * Resolves a previous file from any value whose string form is a number. For example, 42 or
     * "42" loads file 42, while null, 0 or a negative number yields no parent. A non-numeric
     * string throws `NumberFormatException`, which `execute` wraps.
     */
    private WfFile getParentFile(Object fileId) {
        WfFile parentFile = null;

        if (fileId != null && Long.parseLong(fileId.toString()) > 0) {
            parentFile = fileService.getFile(Long.parseLong(fileId.toString()));
        }

        return parentFile;
    }

    private void setInvoiceVariable(FakturaV2 fakturaV2, String ksefKey, Object value, Type type) {
        // Values equal to the type's default are treated as unset and skipped
        if (value != null && !value.equals(type.defaultValue())) {
            // An unrecognized key makes `findByKey` return null, which becomes a
            // `NullPointerException` carrying the key in its message. Skipped values never reach
            // this lookup, so a bad key paired with an unset value goes unnoticed.
            KsefKeysV2 ksefKeysV2 = Objects.requireNonNull(KsefKeysV2.findByKey(ksefKey), "Incorrect KSeF key: " + ksefKey);
            ksefKeysV2.setValue(fakturaV2, type, value);
        }
    }

}
