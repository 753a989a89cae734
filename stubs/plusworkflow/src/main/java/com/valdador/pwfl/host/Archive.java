// Stand-in for PlusWorkflow's host (not the real product): the archive (document classes, documents, file versions, events).
package com.valdador.pwfl.host;

import com.plusmpm.util.documents.DocumentEventTypes;
import com.valdador.pwfl.archive.*;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;
import java.util.*;

public class Archive implements FileService, DocumentService, DocumentClassService, DocumentClassActionService {
    private final Path dir = Paths.get(System.getProperty("plusworkflow.home"), "archive");
    private final Map<Long, DocumentClass> classes = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> classIndexes = new HashMap<>();
    private final Map<Long, Doc> docs = new HashMap<>();
    private final Map<Long, Rec> files = new LinkedHashMap<>();

    static class Doc {
        final long id;
        final DocumentClass cls;
        final Map<Long, Object> indexes = new LinkedHashMap<>();
        final List<String> events = new ArrayList<>();
        String processId;

        Doc(long id, DocumentClass cls) { this.id = id; this.cls = cls; }
    }

    record Rec(WfFile file, Doc doc, int version, Long parentFileId, String activityId) {}

    public synchronized long addClass(String name, List<Map<String, Object>> indexes) {
        if (getDocumentClass(name) != null) throw new IllegalArgumentException("Document class exists: " + name);
        long id = classes.size() + 1L;
        classes.put(id, new DocumentClass(id, name));
        Set<Long> ids = new HashSet<>();
        if (indexes != null) indexes.forEach(i -> ids.add(((Number) i.get("id")).longValue()));
        classIndexes.put(id, ids);
        return id;
    }

    @Override
    public synchronized List<DocumentClass> getAll() { return new ArrayList<>(classes.values()); }

    @Override
    public synchronized DocumentClass getDocumentClass(String name) {
        return classes.values().stream().filter(c -> c.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public synchronized DocumentClass getDocumentClass(Long id) { return classes.get(id); }

    @Override
    public synchronized WfFile getFile(long fileId) { return rec(fileId).file; }

    @Override
    public synchronized WfDocument getDocument(Long fileId) { Rec r = rec(fileId); return new WfDocument(r.doc.id, r.file); }

    @Override
    public synchronized void executeArchiveActions(WfDocument document, DocumentEventTypes event) {
        Optional.ofNullable(docs.get(document.getId())).orElseThrow(() -> new IllegalArgumentException("No document " + document.getId()))
                .events.add(event.name());
    }

    private Rec rec(Long fileId) {
        Rec r = files.get(fileId);
        if (r == null) throw new IllegalArgumentException("No file " + fileId);
        return r;
    }

    @Override
    public synchronized WfDocument addDocument(NewDocument n) {
        DocumentClass cls = classes.get(n.getDocumentClassId());
        if (cls == null) throw new IllegalArgumentException("No document class " + n.getDocumentClassId());
        Map<Long, Object> indexes = n.getIndexes() == null ? Map.of() : n.getIndexes();
        indexes.keySet().forEach(i -> {
            if (!classIndexes.get(cls.getId()).contains(i)) throw new IllegalArgumentException("No index " + i + " in class " + cls.getName());
        });
        Rec parent = n.getParentFileId() != null ? rec(n.getParentFileId()) : !n.isNewVersion() ? null : files.values().stream()
                .filter(r -> r.file.getFileName().equals(n.getFileName()) && r.doc.cls == cls
                        && (n.getProcessId() == null || n.getProcessId().equals(r.doc.processId)))
                .reduce((a, b) -> b).orElse(null);
        Doc doc = parent != null ? parent.doc : new Doc(docs.size() + 1L, cls);
        docs.put(doc.id, doc);
        doc.indexes.putAll(indexes);
        if (n.getProcessId() != null) doc.processId = n.getProcessId();
        long id = files.size() + 1L;
        Path path = dir.resolve(String.valueOf(id)).resolve(n.getFileName());
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, n.getContent());
        } catch (IOException e) { throw new UncheckedIOException(e); }
        int version = files.values().stream().filter(r -> r.doc == doc).mapToInt(Rec::version).max().orElse(0) + 1;
        Rec r = new Rec(new WfFile(id, n.getFileName(), path.toString()), doc, version,
                parent == null ? null : parent.file.getId(), n.getActivityId());
        files.put(id, r);
        return new WfDocument(doc.id, r.file);
    }

    public synchronized Map<String, Object> describe(long fileId) {
        Rec r = rec(fileId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("documentId", r.doc.id);
        m.put("fileId", fileId);
        m.put("documentClass", r.doc.cls.getName());
        m.put("documentClassId", r.doc.cls.getId());
        m.put("fileName", r.file.getFileName());
        m.put("path", r.file.getFullPath());
        m.put("indexes", r.doc.indexes);
        m.put("processId", r.doc.processId);
        m.put("activityId", r.activityId);
        m.put("version", r.version);
        m.put("parentFileId", r.parentFileId);
        m.put("versions", files.values().stream().filter(o -> o.doc == r.doc).map(o -> o.file.getId()).toList());
        m.put("events", r.doc.events);
        return m;
    }

    public synchronized List<Map<String, Object>> classDocuments(long classId) {
        Map<Long, Long> latest = new LinkedHashMap<>();
        files.values().stream().filter(r -> r.doc.cls.getId() == classId).forEach(r -> latest.put(r.doc.id, r.file.getId()));
        return latest.values().stream().map(this::describe).toList();
    }

    public synchronized List<Long> processDocuments(String processId) {
        Map<Long, Long> latest = new LinkedHashMap<>();
        files.values().stream().filter(r -> processId.equals(r.doc.processId)).forEach(r -> latest.put(r.doc.id, r.file.getId()));
        return new ArrayList<>(latest.values());
    }
}
