// Stand-in for PlusWorkflow's host (not the real product): finds the plug-in's components and runs them with bound parameters.
package com.valdador.pwfl.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdador.pwfl.administration.scheduledtask.ScheduledTaskDefinitionBuilder;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTask;
import com.valdador.pwfl.component.DefinitionBuilder;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.function.FunctionCall;
import com.valdador.pwfl.core.function.annotation.Function;
import com.valdador.pwfl.core.function.annotation.Functions;
import com.valdador.pwfl.core.type.Type;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.workflow.WorkflowContext;
import com.valdador.pwfl.workflow.application.ApplicationContext;
import com.valdador.pwfl.workflow.application.ApplicationDefinitionBuilder;
import com.valdador.pwfl.workflow.application.annotation.Application;
import com.valdador.pwfl.workflow.component.ContextVariables;
import com.valdador.pwfl.workflow.variable.Variable;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.Supplier;
import org.apache.log4j.Logger;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ConfigurableApplicationContext;

class Components {
    record Component(Object bean, Method execute, DefinitionBuilder<?> definition) {}

    record Fn(Object bean, Method method) {}

    final Map<String, Component> applications = new HashMap<>(), tasks = new HashMap<>();
    final Map<String, Fn> functions = new HashMap<>();
    private final ObjectMapper mapper;
    private final Workflow workflow;

    Components(ConfigurableApplicationContext ctx, ObjectMapper mapper) throws Exception {
        this.mapper = mapper;
        workflow = ctx.getBean(Workflow.class);
        register(ctx.getBeansWithAnnotation(Application.class).values(), applications, ApplicationDefinitionBuilder::new);
        register(ctx.getBeansWithAnnotation(ScheduledTask.class).values(), tasks, ScheduledTaskDefinitionBuilder::new);
        for (Object bean : ctx.getBeansWithAnnotation(Functions.class).values())
            for (Method m : AopUtils.getTargetClass(bean).getMethods())
                if (m.isAnnotationPresent(Function.class)) functions.put(m.getAnnotation(Function.class).value(), new Fn(bean, m));
    }

    private void register(Collection<Object> beans, Map<String, Component> into, Supplier<DefinitionBuilder<?>> builder) throws Exception {
        for (Object bean : beans) {
            DefinitionBuilder<?> def = builder.get();
            Method execute = null;
            for (Method m : AopUtils.getTargetClass(bean).getMethods()) {
                if (m.isAnnotationPresent(Define.class)) m.invoke(bean, def);
                else if (m.getName().equals("execute")) execute = m;
            }
            into.put(def.id, new Component(bean, execute, def));
        }
    }

    static Component find(Map<String, Component> in, String id) {
        return Optional.ofNullable(in.get(id)).orElseThrow(() -> new IllegalArgumentException("No component " + id));
    }

    Object run(Component c, JsonNode params, String processId, String activityId, ContextVariables cv, Logger log) throws Throwable {
        Parameter[] ps = c.execute.getParameters();
        Object[] args = new Object[ps.length];
        for (int i = 0; i < ps.length; i++) {
            Class<?> t = ps[i].getType();
            Param p = ps[i].getAnnotation(Param.class);
            String name = p != null && !p.value().isEmpty() ? p.value() : ps[i].getName();
            args[i] = t == WorkflowContext.class ? new WorkflowContext(processId, activityId)
                    : t == ApplicationContext.class ? new ApplicationContext(processId, activityId)
                    : t == ContextVariables.class ? cv : t == Logger.class ? log
                    : bind(c.definition.parameters.get(name), params.get(name), t, processId);
        }
        return invoke(c.bean, c.execute, args);
    }

    private Object bind(DefinitionBuilder<?>.Parameter def, JsonNode node, Class<?> target, String processId) {
        Type<?> type = def != null ? def.type : Types.forJavaType(target);
        Object raw;
        if (node != null && !node.isNull()) raw = mapper.convertValue(node, Object.class);
        else if (def != null && def.hasDefault) raw = def.defaultValue;
        else if (def != null && def.optional) return null;
        else raw = type.defaultValue();
        if (type == Types.VARIABLE) return raw == null ? null : workflow.variable(processId, raw.toString());
        if (type == Types.VARIABLE_ARRAY) return list(raw).stream().map(v -> workflow.variable(processId, v.toString())).toArray(Variable[]::new);
        if (type == Types.FUNCTION) return raw == null ? null : function(raw.toString());
        if (type == Types.FUNCTION_ARRAY) return list(raw).stream().map(f -> function(f.toString())).toArray(FunctionCall[]::new);
        Object v = type.convert(raw);
        return v == null || target.isInstance(v) ? v : mapper.convertValue(v, target);
    }

    private static List<?> list(Object raw) {
        return raw == null ? List.of() : raw instanceof List ? (List<?>) raw : raw instanceof Object[] ? Arrays.asList((Object[]) raw) : List.of(raw);
    }

    FunctionCall function(String call) {
        int open = call.indexOf('(');
        String name = (open < 0 ? call : call.substring(0, open)).trim();
        Fn fn = Optional.ofNullable(functions.get(name)).orElseThrow(() -> new IllegalArgumentException("No function " + name));
        List<?> args;
        try {
            args = open < 0 ? List.of() : mapper.readValue("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]", List.class);
        } catch (Exception e) { throw new IllegalArgumentException("Bad function call " + call, e); }
        return new FunctionCall(Types.forJavaType(fn.method.getReturnType()), () -> call(name, args));
    }

    Object call(String name, List<?> args) {
        Fn fn = Optional.ofNullable(functions.get(name)).orElseThrow(() -> new IllegalArgumentException("No function " + name));
        Class<?>[] types = fn.method.getParameterTypes();
        if (args.size() != types.length) throw new IllegalArgumentException(name + " takes " + types.length + " arguments");
        Object[] a = new Object[types.length];
        for (int i = 0; i < a.length; i++) a[i] = mapper.convertValue(args.get(i), types[i]);
        try {
            return invoke(fn.bean, fn.method, a);
        } catch (RuntimeException | Error e) { throw e; } catch (Throwable e) { throw new IllegalStateException(e.getMessage(), e); }
    }

    private static Object invoke(Object bean, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(bean, args);
        } catch (InvocationTargetException e) { throw e.getCause(); }
    }
}
