// Stand-in for PlusWorkflow's host (not the real product): runs the plug-in in Spring, Hibernate over H2 and Jetty.
package com.valdador.pwfl.host;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.valdador.plugin.framework.Plugin;
import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service.ConfigurationFileService;
import com.valdador.pwfl.SystemContext;
import java.io.InputStream;
import java.nio.file.*;
import java.util.List;
import java.util.Properties;
import org.apache.log4j.*;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.h2.jdbcx.JdbcDataSource;
import org.hibernate.SessionFactory;
import org.springframework.context.annotation.*;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

public class PlusWorkflowHost {
    private final Server server;
    private final AnnotationConfigApplicationContext context;
    private final String url;
    private final JdbcDataSource database;

    @EnableTransactionManagement
    static class Tx {}

    @EnableWebMvc
    static class Mvc implements WebMvcConfigurer {
        @Override
        public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
            converters.stream().filter(c -> c instanceof MappingJackson2HttpMessageConverter)
                    .forEach(c -> ((MappingJackson2HttpMessageConverter) c).getObjectMapper().disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS));
        }
    }

    private PlusWorkflowHost(Server server, AnnotationConfigApplicationContext context, String url, JdbcDataSource database) {
        this.server = server; this.context = context; this.url = url; this.database = database;
    }

    public static PlusWorkflowHost start(int port, Path home) throws Exception {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
            BasicConfigurator.configure();
            Logger.getRootLogger().setLevel(Level.WARN);
        }
        home = home.toAbsolutePath();
        System.setProperty("plusworkflow.home", home.toString());
        Properties descriptor = new Properties();
        try (InputStream in = PlusWorkflowHost.class.getClassLoader().getResourceAsStream("plugin.properties")) {
            if (in == null) throw new IllegalStateException("No plug-in descriptor plugin.properties on the classpath");
            descriptor.load(in);
        }
        String key = descriptor.getProperty("key"), pkg = descriptor.getProperty("package");
        Files.createDirectories(home.resolve("archive"));
        Files.createDirectories(home.resolve("pcm").resolve(key));

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        connector.open();
        server.addConnector(connector);
        String url = "http://127.0.0.1:" + connector.getLocalPort();
        SystemContext.set(new SystemContext(url + "/"));

        AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
        ctx.registerBean(Plugin.class, () -> new Plugin(key));
        ctx.registerBean(ConfigurationFileService.class);
        ctx.registerBean(Archive.class);
        ctx.registerBean(Workflow.class);
        ctx.register(Tx.class);
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:plusworkflow" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        ctx.registerBean("sessionFactory", LocalSessionFactoryBean.class, () -> sessionFactory(pkg, ds));
        ctx.registerBean(HibernateTransactionManager.class, () -> new HibernateTransactionManager(ctx.getBean(SessionFactory.class)));
        ClassPathBeanDefinitionScanner scanner = new ClassPathBeanDefinitionScanner(ctx);
        scanner.addExcludeFilter(new AnnotationTypeFilter(Controller.class));
        scanner.scan(pkg);
        try {
            ctx.refresh();
            GenericWebApplicationContext web = new GenericWebApplicationContext();
            web.setParent(ctx);
            ClassPathBeanDefinitionScanner webScanner = new ClassPathBeanDefinitionScanner(web, false);
            webScanner.addIncludeFilter(new AnnotationTypeFilter(Controller.class));
            webScanner.scan(pkg);
            new AnnotatedBeanDefinitionReader(web).register(Mvc.class);

            ObjectMapper mapper = JsonMapper.builder().enable(JsonReadFeature.ALLOW_SINGLE_QUOTES).addModule(new JodaModule())
                    .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS).build();
            ServletContextHandler handler = new ServletContextHandler();
            handler.addServlet(new ServletHolder(new HostServlet(ctx, mapper)), "/host/*");
            ServletHolder dispatcher = new ServletHolder(new DispatcherServlet(web));
            dispatcher.setInitOrder(1);
            handler.addServlet(dispatcher, "/plugin/" + key + "/*");
            server.setHandler(handler);
            server.start();
        } catch (Exception e) {
            server.stop();
            ctx.close();
            throw e;
        }
        return new PlusWorkflowHost(server, ctx, url, ds);
    }

    private static LocalSessionFactoryBean sessionFactory(String pkg, JdbcDataSource ds) {
        LocalSessionFactoryBean f = new LocalSessionFactoryBean();
        f.setDataSource(ds);
        f.setPackagesToScan(pkg);
        Properties p = new Properties();
        p.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        p.setProperty("hibernate.hbm2ddl.auto", "create");
        f.setHibernateProperties(p);
        return f;
    }

    public String getUrl() { return url; }

    public void stop() throws Exception {
        server.stop();
        context.close();
        try (var c = database.getConnection()) { c.createStatement().execute("SHUTDOWN"); }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        Path home = Paths.get(args.length > 1 ? args[1] : System.getProperty("plusworkflow.home", "plusworkflow-home")).toAbsolutePath();
        PlusWorkflowHost host = start(port, home);
        System.out.println("PlusWorkflow stand-in host at " + host.getUrl() + " (port " + host.getUrl().replaceAll(".*:", "")
                + "), home " + home);
        host.server.join();
    }
}
