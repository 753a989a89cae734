/*
 * Copies the classpath resource xsl/styl.xsl to the directory from the plusworkflow.home system
 * property, under files/ksef/ and a schema subfolder, once Spring has set up this component.
 */
package com.valdador.plugin.plusksef.upgrader;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

import lombok.SneakyThrows;

@Component
public class AddDocumentSchemaToTempDirectory implements InitializingBean {

    private String schemaName = "v1";
    /**
     * Names the system property holding the base directory; it is not a path itself.
     */
    private String homeDirectory = "plusworkflow.home";
    private String ksefInvoiceSchemaDir = "files/ksef/";

    @SneakyThrows
    void copyFile(String fileToCopy) {
        try (InputStream config = this.getClass().getClassLoader().getResource(fileToCopy).openStream()) {
            // With home /opt/pw this gives /opt/pw/files/ksef/v2/styl.xsl; getName keeps only the
            // resource's file name.
            Path outPath = Paths.get(System.getProperty(homeDirectory), ksefInvoiceSchemaDir, schemaName, FilenameUtils.getName(fileToCopy));
            if (!Files.exists(outPath)) {
                Files.createDirectories(outPath); // We should create a folders.
            }
            Files.copy(config, outPath, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    @Override
    public void afterPropertiesSet() {
        // Must run before copyFile, which reads schemaName to build the target path.
        setSchemaName("v2");
        copyFile("xsl/styl.xsl");
    }
}
