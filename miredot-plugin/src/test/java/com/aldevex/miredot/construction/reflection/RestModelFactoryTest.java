package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.CompileClassPathElements;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.application.ProjectClassloaderExpander;
import com.aldevex.miredot.application.SupportedRestFramework;
import com.aldevex.miredot.application.configuration.Filter;
import com.aldevex.miredot.maven.MavenApplicationLogger;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.CollectionType;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValue;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.preprocessing.ModelPreprocessorGroupFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Builds the model of one fixture package per framework the way MireDotPlugin.execute does.
 */
class RestModelFactoryTest {
    static final SystemStreamLog QUIET = new SystemStreamLog() {
        @Override
        public void debug(CharSequence content) {
        }
    };

    static RestProjectModel build(SupportedRestFramework framework, String fixture) throws Exception {
        MireDotPlugin.setLogger(new MavenApplicationLogger(QUIET));
        MireDotPluginConfiguration params = new MireDotPluginConfiguration();
        params.setRestFramework(framework);
        params.configureUserTypeVisibility(null);
        Filter filter = new Filter();
        filter.setIncludes(List.of("com.aldevex.miredot.construction.reflection.fixture." + fixture + ".**"));
        params.setClassFilter(filter);
        MireDotPlugin.setParams(params);
        String dir = new File(RestModelFactoryTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<CompileClassPathElements> elements = List.of(CompileClassPathElements.builder().setPaths(List.of(dir)).setGroupId("g").setArtifactId("a").build());
        ProjectClassloaderExpander expander = new ProjectClassloaderExpander(MireDotPlugin.getLogger());
        expander.extendPluginClasspath(elements, Set.of());
        MireDotPlugin.setProjectClassSet(expander.getAllClasses(elements));
        return new RestModelFactory(MireDotPlugin.getProjectClassSet(), MireDotPlugin.getLogger(),
                ModelPreprocessorGroupFactory.create(framework).preprocess(MireDotPlugin.getProjectClassSet(), params)).constructModel();
    }

    /** "VERB url consumes produces TYPE:name=default ..." per interface, keyed by method name. */
    static Map<String, String> describe(RestProjectModel model) {
        Map<String, String> result = new TreeMap<>();
        for (RestInterface ri : model.getAllInterfaces()) {
            StringBuilder sb = new StringBuilder(ri.getHttpOperation().getName() + " " + ri.getUrl() + " "
                    + Arrays.toString(ri.getConsumes()) + " " + Arrays.toString(ri.getProduces()));
            for (JaxRsParameterType type : JaxRsParameterType.values()) {
                for (SingleRestParameter p : ri.getParameters(type)) {
                    sb.append(" ").append(type).append(":").append(p.getName()).append(p.getDefaultValue() == null ? "" : "=" + p.getDefaultValue());
                }
            }
            result.put(ri.getImplementingMethodName(), sb.toString());
        }
        return result;
    }

    static JavaType returnType(RestProjectModel model, String method) {
        return model.getAllInterfaces().stream().filter(ri -> ri.getImplementingMethodName().equals(method))
                .findFirst().get().getReturnType().getType();
    }

    static Map<String, Field> fields(JavaType type) {
        return ((UserType) type).getJsonOutTypeRepresentation().getFieldMap();
    }

    static List<String> values(Field field) {
        return ((EnumType) field.getType()).getValues().stream().map(EnumValue::getValue).collect(Collectors.toList());
    }

    @Test
    void jaxRsJavax() throws Exception {
        RestProjectModel model = build(SupportedRestFramework.JAX_RS, "jaxrs");
        assertEquals(Map.of(
                "get", "GET /books/{id} null [application/json] PATH:id QUERY:lang=en QUERY:apiKey HEADER:X-Trace",
                "search", "GET /books/search null [application/json] QUERY:apiKey",
                "top", "GET /books/top null [application/json] QUERY:apiKey",
                "rate", "POST /books [application/x-www-form-urlencoded] [application/json] QUERY:page QUERY:apiKey HEADER:X-Size FORM:stars",
                "update", "PUT /books/{id} [application/json] [application/json] PATH:id QUERY:apiKey BODY:null",
                "chapter", "GET /books/{id}/chapters/{nr} null [application/json] PATH:id PATH:nr QUERY:apiKey"), describe(model));
        Map<String, Field> book = fields(returnType(model, "get"));
        assertEquals(Set.of("book_title", "genre", "pages"), book.keySet());
        assertTrue(book.get("pages").isRequired());
        assertEquals(List.of("NOVEL", "POETRY"), values(book.get("genre")));
        assertEquals(book.keySet(), fields(((CollectionType) returnType(model, "top")).getContent()).keySet());
    }

    @Test
    void springMvc() throws Exception {
        RestProjectModel model = build(SupportedRestFramework.SPRING_MVC, "spring");
        assertEquals(Map.of(
                "get", "GET /shop/items/{id} [] [application/json] PATH:id QUERY:q QUERY:sort=asc HEADER:X-Trace",
                "create", "POST /shop/items [application/json] [application/json] BODY:null",
                "ping", "GET /shop/ping [] [application/json]",
                "delete", "DELETE /shop/items/{id} [] [application/json] PATH:null"), describe(model));
        Map<String, Field> item = fields(returnType(model, "get"));
        assertEquals(Set.of("item_name", "size"), item.keySet());
        assertEquals(List.of("S", "M", "L"), values(item.get("size")));
        assertEquals(List.of(204), model.getAllInterfaces().stream().filter(ri -> ri.getImplementingMethodName().equals("delete"))
                .flatMap(ri -> ri.getStatusCodes().stream()).map(RestStatusCode::getHttpCode).collect(Collectors.toList()));
    }

    @Test
    void jakarta() throws Exception {
        RestProjectModel model = build(SupportedRestFramework.JAKARTA, "jakarta");
        assertEquals(Map.of(
                "get", "GET /orders/{id} null [application/json] PATH:id QUERY:expand=none HEADER:X-Trace",
                "upload", "POST /orders [multipart/form-data] [application/json] QUERY:status FORM:file",
                "patch", "PATCH /orders/{id} [application/json] [application/json] PATH:id BODY:null",
                "all", "GET /orders/{id}/lines null [application/json] PATH:id QUERY:limit"), describe(model));
        Map<String, Field> order = fields(returnType(model, "get"));
        assertEquals(Set.of("order_id", "total_amount", "status"), order.keySet());
        assertTrue(order.get("total_amount").isRequired());
        assertEquals(List.of("OPEN", "SHIPPED"), values(order.get("status")));
    }
}
