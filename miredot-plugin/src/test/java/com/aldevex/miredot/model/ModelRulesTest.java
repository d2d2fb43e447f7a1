package com.aldevex.miredot.model;

import com.aldevex.miredot.construction.javadoc.documentation.ParameterJavaDocTag;
import com.aldevex.miredot.model.header.DocumentedCustomHeaderField;
import com.aldevex.miredot.model.header.DocumentedHeaderFieldFactory;
import com.aldevex.miredot.model.header.DocumentedResponseHeader;
import com.aldevex.miredot.model.header.DocumentedResponseHeaderBuilder;
import com.aldevex.miredot.model.header.ResponseHeaderField;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.SimpleType;
import com.aldevex.miredot.model.transformation.LowerCaseWithUnderscoresStrategy;
import com.aldevex.miredot.model.transformation.PascalCaseStrategy;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Rules of the core model that the construction, javadoc and output steps rely on.
 */
class ModelRulesTest {

    @Test
    void customHttpMethodWithBuiltInNameEqualsTheConstant() {
        assertEquals(HttpMethod.GET, new HttpMethod("get"));
        assertEquals(Set.of(HttpMethod.GET), new HashSet<>(List.of(new HttpMethod("GET"), HttpMethod.GET)));
        assertTrue(new HttpMethod("Patch").isDefault());
        HttpMethod purge = new HttpMethod("purge");
        assertFalse(purge.isDefault());
        assertEquals("PURGE", purge.getName());
    }

    @Test
    void enumTypeIsAStringEnumInBothSchemaVersionsAndRejectsUnknownValues() {
        EnumType type = new EnumType("a.Color");
        type.addValue("RED");
        type.addValue("GREEN");
        for (int version : new int[]{3, 4}) {
            assertEquals("{\"$schema\":\"http://json-schema.org/draft-0" + version + "/schema#\",\"title\":\"Color\",\"type\":\"string\",\"enum\":[\"RED\",\"GREEN\"]}",
                    type.generateJsonSchema(version, false).toString());
        }
        assertEquals("RED|GREEN", type.toString());
        assertThrows(IllegalArgumentException.class, () -> type.getValue("BLUE"));
    }

    @Test
    void unwrappedFieldKeepsItsJavaNameAndOutputNameFollowsTheStrategy() {
        Field field = new Field("fooBar", new SimpleType("string"));
        Field unwrapped = field.unwrap("pre", "Post");
        assertEquals("prefooBarPost", unwrapped.getName());
        assertEquals("fooBar", unwrapped.getOriginalName());
        assertEquals("FooBar", field.getOutputName(new PascalCaseStrategy()));
        assertEquals("foo_bar", field.getOutputName(new LowerCaseWithUnderscoresStrategy()));
        assertEquals("fooBar", field.getOutputName(null));
    }

    @Test
    void responseHeadersAreStandardIgnoringCaseOtherwiseCustomOnce() {
        assertEquals(ResponseHeaderField.LOCATION, ResponseHeaderField.from("location"));
        assertThrows(IllegalArgumentException.class, () -> ResponseHeaderField.from("X-Trace"));

        DocumentedResponseHeader header = DocumentedResponseHeaderBuilder.create()
                .addResponseHeader(DocumentedHeaderFieldFactory.createDocumentedHeaderField(tag("etag", "The version. Changes on update.")))
                .addResponseHeader(DocumentedHeaderFieldFactory.createDocumentedHeaderField(tag("X-Trace", "First.")))
                .addResponseHeader(DocumentedHeaderFieldFactory.createDocumentedHeaderField(tag("X-Trace", "Second.")))
                .build();
        assertEquals("ETag", header.getHttpHeaders().get(0).getName());
        assertEquals("The version.", header.getHttpHeaders().get(0).getComment());
        assertEquals(1, header.getCustomHeaders().size());
        assertEquals("First.", ((DocumentedCustomHeaderField) header.getCustomHeaders().get(0)).getFullComment());
    }

    @Test
    void roleDescriptionsAreParsedIntoKindNameAndConstraint() {
        Role custom = new Role("admin(region)");
        assertTrue(custom.isCustom());
        assertEquals("admin", custom.getName());
        assertEquals("region", custom.getConstraint());
        assertTrue(new Role("PUBLIC()").isPublic());
        assertTrue(new Role("anyProjectRole").isAny());
        assertNull(new Role("user").getConstraint());
    }

    private static ParameterJavaDocTag tag(String parameter, String fullComment) {
        return new ParameterJavaDocTag.Builder().tag("responseheader").parameter(parameter).fullComment(fullComment).build();
    }
}
