package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.construction.reflection.fixture.jaxrs.BookResource;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.JaxRSProcessingStrategyFactory;
import com.aldevex.miredot.construction.reflection.java.StringTypeConstructor;
import com.aldevex.miredot.maven.MavenApplicationLogger;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.preprocessing.PreprocessingResult;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;
import com.aldevex.miredot.preprocessing.jaxrs.JaxRSModelPreprocessor;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.QueryParam;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReflectionRulesTest {
    MireDotPluginConfiguration params = new MireDotPluginConfiguration();

    @BeforeEach
    void setUp() {
        MireDotPlugin.setLogger(new MavenApplicationLogger(RestModelFactoryTest.QUIET));
        params.configureUserTypeVisibility(null);
        MireDotPlugin.setParams(params);
    }

    static class Base {
        @QueryParam("p")
        String filter;
    }

    static class Sub extends Base {
        @QueryParam("q")
        String filter;
    }

    @Test
    void fieldParameterShadowedInSuperclassIsDocumentedOnce() {
        List<String> names = JaxRSProcessingStrategyFactory.create(MireDotPlugin.getLogger(), PreprocessingResultBuilder.create().build())
                .getFieldRestParameterExtractor().extract(Sub.class).stream().map(RestParameter::getName).collect(Collectors.toList());
        assertEquals(List.of("q"), names);
    }

    @Test
    void typeNamesWithArraysAndPrimitives() {
        StringTypeConstructor constructor = new StringTypeConstructor(BookResource.class);
        assertEquals(int[][].class, constructor.create("int[][]"));
        assertEquals(String[].class, constructor.create("java.lang.String []"));
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "typeKind")
    @JsonSubTypes(@JsonSubTypes.Type(value = Cat.class, name = "cat"))
    public static class Animal {
        public String name;
    }

    public static class Cat extends Animal {
        public int lives;
    }

    @Test
    void typeInfoPropertyGoesToTheSubtypesUnderItsTransformedName() {
        params.setFieldNamingStrategy("LowerCaseWithUnderscores");
        UserType animal = (UserType) JavaTypeFactory.getInstance().constructType(new TypeConstructionInfoContainer(Animal.class, Animal.class));
        UserType cat = (UserType) animal.getJsonOutTypeRepresentation().getSubTypes().get("cat");
        assertEquals(List.of("lives", "name", "type_kind"), cat.getJsonOutTypeRepresentation().getFieldMap().keySet().stream().sorted().collect(Collectors.toList()));
        assertFalse(animal.getJsonOutTypeRepresentation().getFieldMap().containsKey("type_kind"));
    }

    @Test
    void cxfServerWithoutAddressKeepsPreprocessing() throws Exception {
        File xml = File.createTempFile("cxf", ".xml");
        Files.writeString(xml.toPath(), "<beans xmlns='http://www.springframework.org/schema/beans' xmlns:jaxrs='http://cxf.apache.org/jaxrs'>"
                + "<jaxrs:server><jaxrs:serviceBeans><ref bean='b'/></jaxrs:serviceBeans></jaxrs:server>"
                + "<bean id='b' class='" + BookResource.class.getName() + "'/></beans>");
        params.setCxfServiceConfigFiles(List.of(xml.getPath()));
        MireDotPlugin.setProjectClassSet(new ProjectClassSet(getClass().getClassLoader(), Map.of()));
        PreprocessingResult result = new JaxRSModelPreprocessor().preprocess(MireDotPlugin.getProjectClassSet(), params);
        assertEquals(Map.of(BookResource.class, ""), result.getCxfClassPaths());
        assertTrue(result.getCustomHttpMethods().isEmpty());
    }
}
