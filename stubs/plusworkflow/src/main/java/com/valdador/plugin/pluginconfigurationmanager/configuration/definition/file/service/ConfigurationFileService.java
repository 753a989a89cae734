// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.stream.Stream;

public class ConfigurationFileService {
    private Path dir(String pluginKey) { return Paths.get(System.getProperty("plusworkflow.home", "."), "pcm", pluginKey); }

    public String[] getAllReadableFilesIds(String pluginKey) {
        if (!Files.isDirectory(dir(pluginKey))) return new String[0];
        try (Stream<Path> s = Files.list(dir(pluginKey))) {
            return s.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted().toArray(String[]::new);
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public InputStream readFile(String pluginKey, String fileId) throws IOException {
        return Files.newInputStream(dir(pluginKey).resolve(fileId));
    }

    public boolean doesFileExist(String pluginKey, String fileId) { return Files.isRegularFile(dir(pluginKey).resolve(fileId)); }
}
