/*
 * Turns a RestProjectModel into RAML 0.8 text. generateContent sets the base URI and title on the
 * raml field, then mirrors the resource tree of all interfaces as nested Resources with URI
 * parameters, one Action per HTTP method, and request bodies, headers, query parameters and
 * responses for each action. After that it registers an input and an output JSON schema for every
 * non-trivial user type, and finally emits the whole model through RamlEmitter. Body schemas for
 * user types are stored only as names from UserTypeUtil.getJsonSchemaName, and those same names
 * are the keys the schema registration adds, which ties the two passes together.
 */
package com.aldevex.miredot.output.raml.content;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValue;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.SimpleType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.output.raml.RestInterfaceCreator;
import com.aldevex.miredot.pathmatching.matcher.PathElement;
import com.aldevex.miredot.pathmatching.matcher.PathElementType;
import com.aldevex.miredot.resourcetree.ResourceNode;
import com.aldevex.miredot.util.UserTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Perl5Compiler;
import org.raml.emitter.RamlEmitter;
import org.raml.model.Action;
import org.raml.model.ActionType;
import org.raml.model.MimeType;
import org.raml.model.ParamType;
import org.raml.model.Raml;
import org.raml.model.Resource;
import org.raml.model.Response;
import org.raml.model.parameter.AbstractParam;
import org.raml.model.parameter.FormParameter;
import org.raml.model.parameter.Header;
import org.raml.model.parameter.QueryParameter;
import org.raml.model.parameter.UriParameter;

public class Raml08ContentBuilder extends RamlContentBuilder {
    /**
     * Created once per builder instance, and every generateContent call writes resources, schemas,
     * base URI and title into this same object.
     */
    protected Raml raml;
    private ObjectMapper mapper = new ObjectMapper();

    public Raml08ContentBuilder(MireDotPluginConfiguration parameters, OutputFormatConfiguration formatConfiguration) {
        super(parameters, formatConfiguration);
        raml = new Raml();
        // Indented output makes the inline JSON schemas and the registered schemas pretty-printed
        // strings in the emitted document.
        mapper.enable(SerializationFeature.INDENT_OUTPUT);
    }

    @Override
    public String generateContent(RestProjectModel model) {
        // A non-empty application path gets a leading slash, so base URL B with path "v1" gives
        // base URI B + "/v1", while an empty path leaves B unchanged.
        String appPath = (model.getApplicationPath().equals("")) ? ("") : ("/" + model.getApplicationPath());
        raml.setBaseUri(getFormatConfiguration().getBaseUrl() + appPath);
        raml.setTitle(getFormatConfiguration().getTitle());
        addRestInterfaces(model);
        addJsonSchema(model);

        return new RamlEmitter().dump(raml);
    }

    @Override
    public Raml getRaml() {
        return raml;
    }

    // restInterfaces
    private void addRestInterfaces(RestProjectModel model) {
        // The tree groups interfaces by path elements; each node's getNodes maps HTTP methods to
        // the interfaces on exactly that path, and getSubResources maps the next path element to a
        // child node.
        ResourceNode<RestInterface> root = ResourceNode.createTree(model.getAllInterfaces(), new RestInterfaceCreator());

        // check if tree is for a single resource
        if (root.getNodes().isEmpty()) {
            // With no methods at the root, each top-level path element becomes its own top-level
            // RAML resource instead of being nested under "/".
            for (Map.Entry<PathElement, ResourceNode<RestInterface>> node: root.getSubResources().entrySet()) {
                String uri = createUri(node.getKey());

                String pathVariableName = node.getKey().getVariableName();
                int counter = 0;
                // A clashing URI is replaced by a numbered variable: if "/{id}" is already taken,
                // the loop tries "/{id_0}", then "/{id_1}", and so on until one is free.
                while(raml.getResources().containsKey(uri)) {
                    pathVariableName = node.getKey().getVariableName() + "_" + counter;
                    uri = "/{" + pathVariableName + "}";
                    counter++;
                }

                // The possibly suffixed name is passed on so the URI parameter key matches the
                // variable inside the chosen URI.
                Resource resource = createResource(node, pathVariableName);
                resource.setRelativeUri(uri);
                raml.getResources().put(uri, resource);

                addSubResources(node.getValue().getSubResources(), resource);
                addHttpMethods(node.getValue().getNodes(), resource);
            }
        } else {
            // Root-level methods exist, so everything hangs under one "/" resource whose own
            // actions are the root methods.
            Resource resource = new Resource();
            raml.getResources().put("/", resource);
            addSubResources(root.getSubResources(), resource);
            addHttpMethods(root.getNodes(), resource);
        }
    }

    /**
     * Recursive twin of the top-level loop: it uses the same renaming scheme, but it checks and
     * fills the parent's child map and also links each child back to its parent.
     */
    private void addSubResources(Map<PathElement, ResourceNode<RestInterface>> subResources, Resource resource) {
        for (Map.Entry<PathElement, ResourceNode<RestInterface>> node : subResources.entrySet()) {
            String uri = createUri(node.getKey());

            // use path variable provided by user if available for name of raml variable
            // make sure it's unique
            String pathVariableName = node.getKey().getVariableName();
            int counter = 0;

            // maybe there are multiple paths with variables at the same position but with different names respectively
            while (resource.getResources().containsKey(uri)) {
                pathVariableName = node.getKey().getVariableName() + "_" + counter;
                uri = "/{" + pathVariableName + "}";
                counter++;
            }

            Resource sub = createResource(node, pathVariableName);
            sub.setParentResource(resource);
            sub.setRelativeUri(uri);
            resource.getResources().put(uri, sub);

            // Children are added before this node's own methods, and recursion continues until a
            // node has no sub-resources.
            addSubResources(node.getValue().getSubResources(), sub);
            addHttpMethods(node.getValue().getNodes(), sub);
        }
    }

    /**
     * Only VARIABLE and REGEX elements get a URI parameter; for a literal element the returned
     * resource is empty apart from what the caller adds.
     */
    private Resource createResource(Map.Entry<PathElement, ResourceNode<RestInterface>> node, String pathVariableName) {
        Resource resource = new Resource();

        // check if variable with possible description
        if (node.getKey().getType() == PathElementType.VARIABLE || node.getKey().getType() == PathElementType.REGEX) {
            UriParameter uriParam = new UriParameter();

            // The display name keeps the variable name from the path even when the map key was
            // suffixed to keep the URI unique.
            uriParam.setDisplayName(node.getKey().getVariableName());

            // find the description
            SingleRestParameter param = getFirstPathVariable(node.getValue(), node.getKey().getVariableName());
            // Without a described path parameter anywhere below this node, the URI parameter keeps
            // only its display name and gets no description, default or type.
            if (param != null) {
                if(node.getKey().getType() == PathElementType.REGEX) {
                    if (!param.getType().getName().equals("string")) {
                        MireDotPlugin.getLogger().warn("Regex patterns are only supported for string types, ignored in RAML output.");
                    } else {
                        // only add the pattern if it can be converted to an ECMA 262 pattern
                        try {
                            // Compiling with Perl5Compiler only acts as a gate: the pattern is
                            // copied verbatim when it compiles, and is dropped with a warning when
                            // it does not.
                            new Perl5Compiler().compile(node.getKey().getRegex());
                            uriParam.setPattern(node.getKey().getRegex());
                        } catch(MalformedPatternException ex) {
                            MireDotPlugin.getLogger().warn("Regex pattern '" + node.getKey().getRegex() + "' doesn't conform to ECMA 262 format, ignored in RAML output.");
                        }
                    }
                }
                uriParam.setDescription(param.getComment());
                uriParam.setDefaultValue(param.getDefaultValue());
                // The type is set after the regex handling, and the regex branch is only entered
                // for parameters whose model type name is "string".
                setParamType(uriParam, param);
            }

            resource.getUriParameters().put(pathVariableName, uriParam);
        }
        return resource;
    }

    /**
     * Get the first path variable with a given name from a trie of restinterfaces
     * Goes over all restInterfaces in the trie, and returns the first with a non-empty description
     * Meant to be used to get the description of a path variable when exporting to RAML
     * 
     * @param root
     *            The root of the trie of restInterfaces
     * @param variableName
     *            The name of the path variable that you are looking for
     * @return the first matching parameter with a description, or null if none is found
     */
    private SingleRestParameter getFirstPathVariable(ResourceNode<RestInterface> root, String variableName) {
        // Depth-first search: all methods on this node are checked before any child, and children
        // are visited in their map's iteration order; parameters with a matching name but an empty
        // comment are skipped.
        for (List<RestInterface> riList : root.getNodes().values()) {
            for (RestInterface ri : riList) {
                for (SingleRestParameter param : ri.getParameters(JaxRsParameterType.PATH)) {
                    if (param.getName() != null && param.getName().equals(variableName)) {
                        if (!StringUtils.isEmpty(param.getComment())) {
                            return param;
                        }
                    }
                }
            }
        }

        // go deeper
        for (ResourceNode<RestInterface> node : root.getSubResources().values()) {
            SingleRestParameter param = getFirstPathVariable(node, variableName);
            if (param != null) {
                return param;
            }
        }

        return null;
    }

    private ActionType getActionType(HttpMethod httpMethod) {
        // valueOf throws IllegalArgumentException when the method name matches no RAML ActionType
        // constant; addHttpMethods catches that.
        return ActionType.valueOf(httpMethod.getName());
    }

    private void addHttpMethods(Map<HttpMethod, List<RestInterface>> methods, Resource resource) {
        for (Map.Entry<HttpMethod, List<RestInterface>> entry : methods.entrySet()) {
            Action action = new Action();
            action.setResource(resource);
            try {
                // When the lookup throws, the warning is logged and the action stays out of this
                // resource's action map.
                resource.getActions().put(getActionType(entry.getKey()), action);
            } catch (IllegalArgumentException e) {
                MireDotPlugin.getLogger().warn("Unknown http method: " + entry.getKey());
            }
            fillAction(action, entry.getValue());
        }
    }

    private void fillAction(Action action, List<RestInterface> riList) {
        // Several interfaces can share one HTTP method on a path; they merge into one action, so
        // the last interface's comment is the description, and a header or query name seen again
        // overwrites the earlier entry.
        for (RestInterface ri : riList) {
            action.setDescription(ri.getComment());

            for (SingleRestParameter param : ri.getParameters(JaxRsParameterType.HEADER)) {
                Header headerParam = new Header();
                headerParam.setDescription(param.getComment());
                headerParam.setDisplayName(param.getName());
                headerParam.setDefaultValue(param.getDefaultValue());
                setParamType(headerParam, param);
                action.getHeaders().put(param.getName(), headerParam);
            }

            for (SingleRestParameter param : ri.getParameters(JaxRsParameterType.QUERY)) {
                QueryParameter queryParam = new QueryParameter();
                queryParam.setDescription(param.getComment());
                queryParam.setDisplayName(param.getName());
                queryParam.setDefaultValue(param.getDefaultValue());
                setParamType(queryParam, param);
                action.getQueryParameters().put(param.getName(), queryParam);
            }

            // Cookie and matrix parameters are only reported; nothing from them reaches the
            // action.
            if (!ri.getParameters(JaxRsParameterType.COOKIE).isEmpty()) {
                MireDotPlugin.getLogger().warn(
                        "Cookie parameters not supported by RAML format, ignored for method: "
                                + ri.getImplementingClassName() + "." + ri.getImplementingMethodName());
            }

            if (!ri.getParameters(JaxRsParameterType.MATRIX).isEmpty()) {
                MireDotPlugin.getLogger().warn(
                        "Matrix parameters not supported by RAML format, ignored for method: "
                        + ri.getImplementingClassName() + "." + ri.getImplementingMethodName());
            }

            setConsumes(action, ri);
            setProduces(action, ri);
        }
    }

    /**
     * Set consumes for a given RestInterface.
     */
    private void setConsumes(Action action, RestInterface ri) {
        // The body map is created lazily once, so interfaces merged into the same action add their
        // media types to one shared map.
        if (action.getBody() == null) {
            action.setBody(new HashMap<String, MimeType>());
        }

        // set consumes
        if (ri.getConsumes() != null) {
            for (String consumes : ri.getConsumes()) {
                MimeType mimeType = new MimeType();
                mimeType.setType(consumes);
                mimeType.setFormParameters(new HashMap<String, List<FormParameter>>());

                // add form parameters for this consumes
                if (consumes.startsWith("application/x-www-form-urlencoded") || consumes.startsWith("multipart/form-data")) {
                    for (SingleRestParameter param : ri.getParameters(JaxRsParameterType.FORM)) {
                        FormParameter formParam = new FormParameter();
                        formParam.setDisplayName(param.getName());
                        formParam.setDescription(param.getComment());
                        formParam.setDefaultValue(param.getDefaultValue());
                        setParamType(formParam, param);
                        // Each form parameter is stored as a single-element list under its name,
                        // the list-per-name shape the RAML model expects.
                        List<FormParameter> formParameters = new ArrayList<FormParameter>();
                        formParameters.add(formParam);
                        mimeType.getFormParameters().put(param.getName(), formParameters);
                    }
                }
                action.getBody().put(consumes, mimeType);

                // split in type and subtype
                String[] parts = consumes.split("[;/]");

                // safety check
                if (parts.length >= 2) {
                    if (parts[0].equals("application") && parts[1].endsWith("json")
                            && !ri.getParameters(JaxRsParameterType.BODY).isEmpty()) {
                        // Only the first body parameter determines the schema.
                        JavaType type = ri.getParameters(JaxRsParameterType.BODY).get(0).getType();

                        // if user-object, add schema
                        if (type instanceof UserType) {
                            // User types get only a schema name with the input flag set, which
                            // refers to the input schema that addJsonSchema registers under that
                            // same name.
                            action.getBody().get(consumes)
                                    .setSchema(UserTypeUtil.getJsonSchemaName((UserType) type, true));
                        } else {
                            try {
                                // set json schema dto
                                action.getBody().get(consumes)
                                        .setSchema(mapper.writeValueAsString(type.generateJsonSchema(getFormatConfiguration().getJsonSchemaVersion(), true)));
                            } catch (JsonProcessingException e) {
                                MireDotPlugin.getLogger().error("Failed to serialize json schema.", e);
                            }
                        }
                    } else if ((parts[0].equals("text") || parts[0].equals("application")) && parts[1].endsWith("xml")) {
                        // not really sure what to do here
                    }
                }
            }
        }
    }

    /**
     * Parse value returnType for a given produces.
     */
    private void setProduces(Action action, RestInterface ri) {
        // if no status codes present then default is 200 with a possible return
        if (ri.getDeduplicatedStatusCodes().isEmpty()) {

            Response response = new Response();
            response.setBody(new HashMap<String, MimeType>());

            // if no produces, just create 204
            if (ri.getProduces() != null) {
                if (ri.getReturnType() != null) {
                    response.setDescription(ri.getReturnType().getComment());
                }
                for (String produces : ri.getProduces()) {
                    MimeType mimeType = new MimeType();
                    mimeType.setType(produces);
                    response.getBody().put(produces, mimeType);
                }

                // default response code
                if (action.getResponses().containsKey("200")) {
                    // An earlier interface on the same action already owns the 200, so only the
                    // new media types are merged in and its description is kept.
                    action.getResponses().get("200").getBody().putAll(response.getBody());
                } else {
                    action.getResponses().put("200", response);
                }
            } else {
                // put replaces any 204 that an earlier interface added for this action.
                action.getResponses().put("204", response);
            }
        } else {
            // everything goes into the lowest statuscode
            int lowestStatusCode = Integer.MAX_VALUE;

            // add response codes
            for (RestStatusCode statusCode : ri.getDeduplicatedStatusCodes()) {
                Response response = new Response();
                response.setBody(new HashMap<String, MimeType>());
                response.setDescription(statusCode.getComment());

                if (ri.getProduces() != null) {
                    for (String produces : ri.getProduces()) {
                        MimeType mimeType = new MimeType();
                        mimeType.setType(produces);
                        response.getBody().put(produces, mimeType);
                    }
                }

                if (lowestStatusCode > statusCode.getHttpCode()) {
                    lowestStatusCode = statusCode.getHttpCode();
                }

                // Responses are keyed by the code as a string; an existing response for that code
                // only gains media types and keeps its description.
                if (action.getResponses().containsKey(Integer.toString(statusCode.getHttpCode()))) {
                    action.getResponses().get(Integer.toString(statusCode.getHttpCode())).getBody()
                            .putAll(response.getBody());
                } else {
                    action.getResponses().put(Integer.toString(statusCode.getHttpCode()), response);
                }
            }

            // The lowest code's response is looked up from the map, so it may be a response from
            // an earlier interface that the one above was merged into.
            Response lowest = action.getResponses().get(Integer.toString(lowestStatusCode));

            if (ri.getReturnType() != null) {
                // The return type comment replaces the status code comment only when it is
                // non-empty.
                if (!StringUtils.isEmpty(ri.getReturnType().getComment())) {
                    lowest.setDescription(ri.getReturnType().getComment());
                }
            }

            // schemas go into the lowest status code
            if (ri.getProduces() != null) {
                for (String produces : ri.getProduces()) {
                    // split in type and subtype
                    String[] parts = produces.split("[;/]");

                    if (isJson(parts)) {
                        // if user-object, add schema
                        if (ri.getReturnType() != null) {
                            JavaType type = ri.getReturnType().getType();
                            if (type instanceof UserType) {
                                // Output schemas use the flag set to false, so they refer to the
                                // output variant of the registered schema; the media type entry
                                // exists because every code's body got every produces type.
                                lowest.getBody().get(produces)
                                        .setSchema(UserTypeUtil.getJsonSchemaName((UserType) type, false));
                            } else {
                                try {
                                    // set json schema dto
                                    lowest.getBody().get(produces).setSchema(
                                            mapper.writeValueAsString(type.generateJsonSchema(
                                                    getFormatConfiguration().getJsonSchemaVersion(), false)));
                                } catch (JsonProcessingException e) {
                                    MireDotPlugin.getLogger().error("Failed to serialize json schema.", e);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isJson(String[] parts) {
        // The same JSON test setConsumes applies inline: at least type and subtype, type
        // "application", and a subtype ending in "json".
        return parts.length >= 2 && parts[0].equals("application") && parts[1].endsWith("json");
    }

    private String createUri(PathElement el) {
        if (el.getType() == PathElementType.LITERAL) {
            // Literal "users" becomes "/users"; every other element type becomes a braced
            // variable, such as "/{id}".
            return "/" + el.getLiteral();
        }

        return "/{" + el.getVariableName() + "}";
    }

    private void setParamType(AbstractParam ramlParam, SingleRestParameter miredotParam) {
        // Only the SimpleType names "number", "string", "boolean" and "date string" have their own
        // RAML type; other simple names and other non-enum types become STRING.
        if (miredotParam.getType() instanceof SimpleType) {
            if (miredotParam.getType().getName().equals("number")) {
                ramlParam.setType(ParamType.NUMBER);
            } else if (miredotParam.getType().getName().equals("string")) {
                ramlParam.setType(ParamType.STRING);
            } else if (miredotParam.getType().getName().equals("boolean")) {
                ramlParam.setType(ParamType.BOOLEAN);
            } else if (miredotParam.getType().getName().equals("date string")) {
                ramlParam.setType(ParamType.DATE);
            } else {
                ramlParam.setType(ParamType.STRING);
            }
        } else if (miredotParam.getType() instanceof EnumType) {
            // Enums are sent as strings restricted to their values, listed in the order getValues
            // returns them.
            ramlParam.setType(ParamType.STRING);

            List<String> values = new ArrayList<String>();
            for (EnumValue value : ((EnumType) miredotParam.getType()).getValues()) {
                values.add(value.getValue());
            }
            ramlParam.setEnumeration(values);
        } else {
            // default behavior
            ramlParam.setType(ParamType.STRING);
        }
    }

    private void addJsonSchema(RestProjectModel model) {
        for (UserType nonTrivial : model.getNonTrivials()) {
            // Each non-trivial type is registered twice, once as the input variant (true) and once
            // as the output variant (false), matching the flags used for body and response schema
            // names.
            for (boolean in : new boolean[] { true, false }) {
                try {
                    JsonNode node = nonTrivial.generateJsonSchema(getFormatConfiguration().getJsonSchemaVersion(), in);
                    ((ObjectNode) node).put("id", UserTypeUtil.getJsonSchemaId(nonTrivial, in));
                    String output = mapper.writeValueAsString(node);
                    String schemaName = UserTypeUtil.getJsonSchemaName(nonTrivial, in);

                    HashMap<String, String> schema = new HashMap<String, String>();
                    schema.put(schemaName, output);
                    // Each schema goes into the list as its own single-entry map of name to schema
                    // text.
                    raml.getSchemas().add(schema);
                } catch (JsonProcessingException e) {
                    // A failed serialisation skips only this variant of this type, and the
                    // exception itself is not logged.
                    MireDotPlugin.getLogger().error("Failed to serialize json schema.");
                }
            }
        }
    }
}
