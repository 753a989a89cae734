// Stand-in for PlusWorkflow's host (not the real product): the host's own JSON actions under /host/.
package com.valdador.pwfl.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.plusmpm.util.scheduledTasks.AbstractAdvancedTask;
import com.valdador.pwfl.archive.NewDocument;
import com.valdador.pwfl.archive.WfFile;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.workflow.component.ContextVariables;
import com.valdador.pwfl.workflow.support.OpenedFileContext;
import com.valdador.pwfl.workflow.support.ReadFileHookAdapter;
import com.valdador.pwfl.workflow.variable.Variable;
import java.io.*;
import java.net.URLConnection;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import javax.servlet.http.*;
import org.apache.log4j.*;
import org.apache.log4j.spi.LoggingEvent;
import org.springframework.context.ConfigurableApplicationContext;

class HostServlet extends HttpServlet {
    private static final AtomicLong RUNS = new AtomicLong();
    private final ConfigurableApplicationContext ctx;
    private final ObjectMapper mapper;
    private final Archive archive;
    private final Workflow workflow;
    private final Components components;

    HostServlet(ConfigurableApplicationContext ctx, ObjectMapper mapper) throws Exception {
        this.ctx = ctx;
        this.mapper = mapper;
        archive = ctx.getBean(Archive.class);
        workflow = ctx.getBean(Workflow.class);
        components = new Components(ctx, mapper);
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String[] p = Optional.ofNullable(req.getPathInfo()).orElse("").replaceAll("^/+|/+$", "").split("/");
        String route = req.getMethod() + " " + p[0] + (p.length > 1 ? "/*" : "") + (p.length > 2 ? "/" + p[2] : "");
        try {
            byte[] bytes = req.getInputStream().readAllBytes();
            JsonNode body = bytes.length == 0 || p[0].equals("documents") ? mapper.createObjectNode() : mapper.readTree(bytes);
            switch (route) {
                case "POST documentClasses" -> {
                    reply(resp, 200, Map.of("id", archive.addClass(body.path("name").asText(), mapper.convertValue(body.get("indexes"), List.class))));
                }
                case "GET documentClasses/*/documents" -> reply(resp, 200, archive.classDocuments(Long.parseLong(p[1])));
                case "POST documents" -> addDocument(req, bytes, resp);
                case "GET documents/*" -> reply(resp, 200, archive.describe(Long.parseLong(p[1])));
                case "GET files/*/open" -> open(Long.parseLong(p[1]), resp);
                case "POST processes" -> {
                    List<Variable> vars = new ArrayList<>();
                    body.path("variables").fields().forEachRemaining(e -> vars.add(new Variable(e.getKey(),
                            Types.forName(e.getValue().path("type").asText()), mapper.convertValue(e.getValue().get("value"), Object.class))));
                    Workflow.Proc proc = workflow.create(body.path("definitionId").asText(), mapper.convertValue(body.get("activities"), List.class), vars);
                    reply(resp, 200, Map.of("processId", proc.id, "activityId", proc.activityId()));
                }
                case "GET processes/*" -> reply(resp, 200, workflow.describe(p[1], archive.processDocuments(p[1])));
                case "POST applications/*" -> {
                    String processId = req.getParameter("processId"), activityId = req.getParameter("activityId");
                    if (activityId == null && processId != null) activityId = workflow.process(processId).activityId();
                    ContextVariables cv = new ContextVariables();
                    components.run(Components.find(components.applications, p[1]), body, processId, activityId, cv, null);
                    reply(resp, 200, Map.of("contextVariables", cv.getValues()));
                }
                case "POST scheduledTasks/*" -> runTask(p[1], body, resp);
                case "POST functions/*" -> {
                    Object r = components.call(p[1], mapper.convertValue(body, List.class));
                    reply(resp, 200, Collections.singletonMap("result", r));
                }
                default -> reply(resp, 404, Map.of("error", "No host action " + route));
            }
        } catch (Throwable e) {
            reply(resp, e instanceof IllegalArgumentException ? 400 : 500, Map.of("error", message(e)));
        }
    }

    private static String message(Throwable e) { return e.getMessage() != null ? e.getMessage() : e.toString(); }

    private void reply(HttpServletResponse resp, int status, Object body) throws IOException {
        resp.setStatus(status);
        resp.setContentType("application/json;charset=UTF-8");
        mapper.writeValue(resp.getOutputStream(), body);
    }

    private void addDocument(HttpServletRequest req, byte[] content, HttpServletResponse resp) throws IOException {
        String className = req.getParameter("documentClass");
        var cls = archive.getDocumentClass(className);
        if (cls == null) throw new IllegalArgumentException("No document class " + className);
        NewDocument n = new NewDocument();
        n.setDocumentClassId(cls.getId());
        n.setFileName(Objects.requireNonNull(req.getParameter("fileName"), "fileName"));
        n.setContent(content);
        n.setProcessId(req.getParameter("processId"));
        var doc = archive.addDocument(n);
        reply(resp, 200, Map.of("documentId", doc.getId(), "fileId", doc.getFile().getId()));
    }

    private void open(long fileId, HttpServletResponse resp) throws IOException {
        WfFile f = archive.getFile(fileId);
        String name = f.getFileName(), ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        String mime = Optional.ofNullable(URLConnection.guessContentTypeFromName(name)).orElse("application/octet-stream");
        OpenedFileContext c = new OpenedFileContext(ext, mime, Files.newInputStream(Paths.get(f.getFullPath())), f);
        for (ReadFileHookAdapter hook : ctx.getBeansOfType(ReadFileHookAdapter.class).values()) c = hook.execute(c);
        resp.setContentType(c.getMimeType());
        try (InputStream in = c.getInputStream()) { in.transferTo(resp.getOutputStream()); }
    }

    private void runTask(String id, JsonNode params, HttpServletResponse resp) throws IOException {
        Components.Component task = Components.find(components.tasks, id);
        Logger log = Logger.getLogger("plusworkflow.task." + id + "." + RUNS.incrementAndGet());
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        Appender appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent e) { lines.add(e.getLevel() + " " + e.getRenderedMessage()); }

            @Override
            public void close() {}

            @Override
            public boolean requiresLayout() { return false; }
        };
        log.setLevel(Level.DEBUG);
        log.addAppender(appender);
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            if (task.bean() instanceof AbstractAdvancedTask t) t.setTaskLog(log);
            out.put("result", components.run(task, params, null, null, null, log));
            out.put("log", lines);
            reply(resp, 200, out);
        } catch (Throwable e) {
            out.put("error", message(e));
            out.put("log", lines);
            reply(resp, 500, out);
        } finally {
            log.removeAppender(appender);
        }
    }
}
