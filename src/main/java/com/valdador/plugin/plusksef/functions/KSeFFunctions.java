/*
 * Provides two server-side workflow functions that take an archived file id, load that file's
 * whole content as a string and ask the invoice service whether it matches a given schema variant.
 * Both follow the same path and differ only in which service check they call.
 */
package com.valdador.plugin.plusksef.functions;

import com.valdador.plugin.plusksef.invoice.service.InvoiceService;
import com.valdador.pwfl.archive.FileService;
import com.valdador.pwfl.archive.WfFile;
import com.valdador.pwfl.core.function.Function.FunctionAccessibility;
import com.valdador.pwfl.core.function.annotation.Function;
import com.valdador.pwfl.core.function.annotation.Functions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;

@Functions
public class KSeFFunctions {


    @Autowired
    InvoiceService invoiceService;

    @Autowired
    private FileService fileService;

    @Function(value = "KSeF.isSchematV1", accessibility = FunctionAccessibility.SERVER)
    public Boolean ksefIsSchematV1(long fileId) throws IOException {
        WfFile file = fileService.getFile(fileId);
        // The whole file is read into memory and decoded with the platform default charset. Read
        // failures propagate to the caller as IOException.
        String documentString = new String(Files.readAllBytes(Paths.get(file.getFullPath())));
        // The Boolean result comes straight from the service, so it is exactly what the service
        // returns.
        return invoiceService.isKsefSchematV1(documentString);
    }

    @Function(value = "KSeF.isSchematV2", accessibility = FunctionAccessibility.SERVER)
    public Boolean ksefIsSchematV2(long fileId) throws IOException {
        WfFile file = fileService.getFile(fileId);
        String documentString = new String(Files.readAllBytes(Paths.get(file.getFullPath())));
        return invoiceService.isKsefSchematV2(documentString);
    }
}
