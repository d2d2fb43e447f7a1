/*
 * Turns a RestProjectModel into RAML 1.0 text by filling an AMF WebApiDocument and rendering it.
 * generateContent first declares a JSON schema for each non-trivial user type, once for input and
 * once for output, and attaches the WebApi object to the document. Only then does
 * addRestInterfaces build the endpoints, operations, requests and responses. Their user-type
 * shapes link to those declarations by name, so the schemas must be declared first. The model and
 * api fields build up across calls and nothing resets them, so a second generateContent on the
 * same instance adds to what the first one built.
 */
package com.aldevex.miredot.output.raml.content;

import amf.client.model.domain.ArrayShape;
import amf.client.model.domain.EndPoint;
import amf.client.model.domain.NodeShape;
import amf.client.model.domain.Operation;
import amf.client.model.domain.Parameter;
import amf.client.model.domain.Payload;
import amf.client.model.domain.PropertyShape;
import amf.client.model.domain.Request;
import amf.client.model.domain.Response;
import amf.client.model.domain.ScalarNode;
import amf.client.model.domain.ScalarShape;
import amf.client.model.domain.SchemaShape;
import amf.client.model.domain.Shape;
import amf.client.model.domain.WebApi;
import amf.client.render.Raml10Renderer;
import amf.client.render.RenderOptions;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.common.base.Strings;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.CollectionType;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.util.UserTypeUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import webapi.WebApiDocument;
import webapi.WebApiParser;

public class Raml10ContentBuilder extends RamlContentBuilder {

    /**
     * Holds the declared schemas and encodes api. Several methods take a parameter that is also
     * named model, so they must write this.model to reach this field; getSchema has no such
     * parameter and uses the field directly.
     */
    protected WebApiDocument model = new WebApiDocument();
    /**
     * Collects one EndPoint per URL path. It is linked into the document before any endpoint is
     * added to it.
     */
    protected WebApi api = new WebApi();

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    ///////////////////////////////////////////////////////////////////////////

    public Raml10ContentBuilder(MireDotPluginConfiguration parameters, OutputFormatConfiguration formatConfiguration) {
        super(parameters, formatConfiguration);
    }

    ///////////////////////////////////////////////////////////////////////////
    // GETTERS
    ///////////////////////////////////////////////////////////////////////////

    public WebApiDocument getRaml() {
        return model;
    }

    ///////////////////////////////////////////////////////////////////////////
    // HELPER METHODS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Builds the WebApi AMF model and renders it as RAML 1.0.
     */
    public String generateContent(RestProjectModel model) {
        try {
            // Blocks until the WebApiParser initialisation future completes, before any AMF object
            // is built or rendered.
            WebApiParser.init().get();

            // For example, an application path of "api" gives the suffix "/api", so the server is
            // the base URL plus "/api". An empty path adds nothing, so the server is the base URL
            // alone.
            String appPath = model.getApplicationPath().equals("") ? "" : "/" + model.getApplicationPath();
            // Create the main structure of the api
            api.withName(getFormatConfiguration().getTitle());
            api.withServer(getFormatConfiguration().getBaseUrl() + appPath);

            // Create the objects in json schema and register them in the api model
            createModelWithJSONSchemas(model);

            // Create end points and operations for all the interfaces
            addRestInterfaces(model);

            // Render the api model.
            Raml10Renderer renderer = new Raml10Renderer();
            RenderOptions options = new RenderOptions();
            options.withPrettyPrint();
            return renderer.generateString(this.model, options).get();
        } catch (Exception e) {
            // Any exception from any step ends here, whatever its cause. It is logged as an error,
            // and the caller gets this fixed text, so the other formats are still written.
            MireDotPlugin.getLogger().error("Failed to generate RAML 1.0 output: " + e);
            return "Failed to generate RAML 1.0 output";
        }
    }

    /**
     * Loops over each non-trivial type twice, first with in=true and then with in=false.
     * getJsonSchemaName takes the same flag, so the input and output variants become separate
     * named declarations. A JsonProcessingException skips only that one schema, after logging an
     * error.
     */
    private void createModelWithJSONSchemas(RestProjectModel model) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.INDENT_OUTPUT);


        //We create json schemes for all non trivial objects to have them in the model.
        for (UserType nonTrivial : model.getNonTrivials()) {
            // The api document contains json schemes for inputs and outputs, we go through both
            for (boolean in: new boolean[]{true, false}){

                JsonNode node = null;

                try {
                    // Generate the json schema
                    node = nonTrivial.generateJsonSchema(getFormatConfiguration().getJsonSchemaVersion(), in);
                    String jsonSchema = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(node);
                    String schemaName = UserTypeUtil.getJsonSchemaName(nonTrivial, in);

                    // We create the schema object, put it in the apiModel and link it in the api (the WebApi object).
                    SchemaShape schema = new SchemaShape();
                    schema.withMediatype("application/amf+json");
                    schema.withName(schemaName);
                    schema.withRaw(jsonSchema);

                    this.model.withDeclaredElement(schema);
                } catch (JsonProcessingException e) {
                    MireDotPlugin.getLogger().error("Failed to serialize json schema.");
                }
            }
        }
        // Links api into the document; addRestInterfaces then adds endpoints to this same api
        // instance.
        this.model.withEncodes(api);
    }

    /**
     * An interface with several paths is added to the group of each path. For example, a GET on
     * "/a" and a POST on "/a" end up in one list of two under "/a". groupingBy uses a HashMap, so
     * endpoints are created in hash order, not source order.
     */
    private void addRestInterfaces(RestProjectModel model) {
        // Group all interfaces by each of their paths
        Map<String, List<RestInterface>> endpoints = model.getAllInterfaces().stream()
                .flatMap(restInterface -> restInterface.getPaths().stream().map(path -> new AbstractMap.SimpleEntry<>(path, restInterface)))
                .collect(Collectors.groupingBy(Map.Entry::getKey, Collectors.mapping(Map.Entry::getValue, Collectors.toList())));

        for (Map.Entry<String, List<RestInterface>> endpoint : endpoints.entrySet()) {
            addEndpoints(endpoint.getKey(), endpoint.getValue());
        }
    }

    private void addEndpoints(String url, List<RestInterface> interfaces) {
        // Create and add endpoint to the api object.
        EndPoint endpoint = api.withEndPoint(url);

        // Create the path parameters
        endpoint.withParameters(createPathParameters(interfaces));

        // Create all operations for this endpoint
        endpoint.withOperations(createHTTPOperations(interfaces));
    }

    private List<Parameter> createPathParameters(List<RestInterface> interfaces) {
        // Reads only the first interface's PATH parameters for the shared endpoint. groupingBy
        // never creates an empty group, so get(0) always has an element.
        return interfaces.get(0).getParameters(JaxRsParameterType.PATH).stream()
                .map((parameter) -> {
                    Parameter path = new Parameter()
                            .withName(parameter.getName())
                            .withBinding("path");
                    // Passing in=true means user types link to their input-schema declarations.
                    completeParameter(path, parameter, true);
                    return path;
                }).collect(Collectors.toList());
    }

    /**
     * Interfaces on the same path with the same HTTP method merge into one Operation. For example,
     * two GET interfaces on "/a" give a single get operation.
     */
    private List<Operation> createHTTPOperations(List<RestInterface> interfaces) {
        // Group restInterfaces by HTTP operation
        Map<String, List<RestInterface>> httpOperations = interfaces.stream()
                .collect(Collectors.groupingBy(restInterface -> restInterface.getHttpOperation().getName(),
                        Collectors.mapping(restInterface -> restInterface, Collectors.toList())));

        // Create Operation objects and return them.
        return httpOperations.entrySet().stream()
                .map((httpOperation) -> createHTTPOperation(httpOperation.getKey(), httpOperation.getValue()))
                .collect(Collectors.toList());
    }

    private Operation createHTTPOperation(String httpOperation, List<RestInterface> interfaces) {
        Operation op = new Operation();
        // RAML method keys are lowercase; for example, "GET" becomes "get".
        op.withMethod(httpOperation.toLowerCase());

        // Use the comment of the first interface as description.
        op.withDescription(interfaces.get(0).getComment());
        // The request and the responses each combine the parameters and payloads of every
        // interface in the group, not just the first one.
        op.withRequest(createRequest(interfaces));
        op.withResponses(createResponses(interfaces));

        return op;
    }

    /**
     * Builds one Request from all interfaces in the group, adding query, header and cookie
     * parameters under their names. Matrix parameters are only logged and left out. Body and form
     * payloads are considered only when the interface declares consumed media types.
     */
    private Request createRequest(List<RestInterface> interfaces) {
        Request request = new Request();
        List<Payload> payloads = new ArrayList<>();

        for (RestInterface ri : interfaces) {

            ri.getParameters(JaxRsParameterType.QUERY).forEach(restParameter -> {
                        completeParameter(request.withQueryParameter(restParameter.getName()),
                                restParameter, true);
                    }
            );

            ri.getParameters(JaxRsParameterType.HEADER).forEach(restParameter -> {
                        completeParameter(request.withHeader(restParameter.getName()),
                                restParameter, true);
                    }
            );

            ri.getParameters(JaxRsParameterType.COOKIE).forEach(restParameter -> {
                        completeParameter(request.withCookieParameter(restParameter.getName()),
                                restParameter, true);
                    }
            );

            ri.getParameters(JaxRsParameterType.MATRIX).forEach(restParameter -> {
                        MireDotPlugin.getLogger()
                                .info(String.format("Matrix parameter %s of endpoint %s ignored",
                                        restParameter.getName(), ri.getUrl()));
                    }
            );

            if (ri.getConsumes() != null) {
                ri.getParameters(JaxRsParameterType.BODY).forEach(restParameter -> {
                    payloads.addAll(getPayloads(restParameter, ri.getConsumes(), true));
                });

                // A form payload is built only when there is no BODY parameter, and getFormPayload
                // returns an empty list when there are no FORM parameters either. For example, one
                // body and two form parameters give the body payloads plus a warning, and the form
                // parameters are dropped.
                if (ri.getParameters(JaxRsParameterType.BODY).isEmpty()) {
                    payloads.addAll(getFormPayload(ri));
                } else if (!ri.getParameters(JaxRsParameterType.FORM).isEmpty()){
                    MireDotPlugin.getLogger()
                            .warn("FORM parameter ignored, a BODY parameter has already been documented");
                }
            }
        }

        // withPayloads is called only when a payload exists, so a request with no body and no form
        // payload carries no payload list at all.
        if (!payloads.isEmpty()) {
            request.withPayloads(payloads);
        }

        return request;
    }

    private List<Response> createResponses(List<RestInterface> interfaces) {

        List<Response> responses = new ArrayList<Response>();

        // The default response is used only when no interface in the group has any status code.
        // Otherwise the listed codes are used, taken from the first interface.
        if (interfaces.stream().allMatch((restInterface) ->
                restInterface.getDeduplicatedStatusCodes().isEmpty())) {
            responses.add(createDefaultResponse(interfaces));
        } else {
            responses.addAll(createResponse(interfaces));
        }

        return responses;
    }

    /**
     * Starts as 204 and switches to 200 only if some interface has both produced media types and a
     * return type. For example, a void GET stays 204, while a GET returning a user type under
     * "application/json" becomes 200 with a payload linked to that type's output schema.
     */
    private Response createDefaultResponse(List<RestInterface> interfaces) {
        Response response = new Response();
        response.withStatusCode("204");

        List<Payload> payloads = interfaces.stream()
                .filter(ri -> ri.getProduces() != null && ri.getReturnType() != null )
                .flatMap(ri -> getPayloads(ri.getReturnType(), ri.getProduces(), false).stream())
                .collect(Collectors.toList());
        if (!payloads.isEmpty()) {
            response.withStatusCode("200");
            response.withPayloads(payloads);
        }

        return response;
    }

    private List<Response> createResponse(List<RestInterface> interfaces) {
        List<Response> responses = new ArrayList<Response>();

        // The status codes come from the first interface only, but each code collects payloads
        // from every interface in the group.
        for (RestStatusCode statusCode : interfaces.get(0).getDeduplicatedStatusCodes()) {
            Response response = new Response();
            response.withStatusCode(String.valueOf(statusCode.getHttpCode()));
            response.withDescription(statusCode.getComment());

            List<Payload> payloads = interfaces.stream()
                    .filter(ri -> ri.getProduces() != null && ri.getReturnType() != null )
                    .flatMap(ri -> {
                        // Only code 200 gets the return-type schema. Any other code gets payloads
                        // that carry just the media type; for example, 404 with produces
                        // {"application/json"} gives a bare application/json payload.
                        if (statusCode.getHttpCode() == 200) {
                            return getPayloads(ri.getReturnType(), ri.getProduces(), false).stream();
                        }else {
                            return getEmptyPayloads(ri.getProduces()).stream();
                        }
                    })
                    .collect(Collectors.toList());

            if (!payloads.isEmpty()) {
                response.withPayloads(payloads);
            }

            responses.add(response);
        }

        return responses;
    }

    /**
     * Produces one payload per media type with no schema, for non-200 responses.
     */
    private List<Payload> getEmptyPayloads(String[] mediaTypes) {
        List<Payload> payloads = new ArrayList<>();
        for (String mediaType : mediaTypes) {
            Payload payload = new Payload();
            payload.withMediaType(mediaType);
            payloads.add(payload);
        }
        return payloads;
    }

    /**
     * Builds one Shape and reuses that same object for every media type. For example,
     * {"application/json", "application/xml"} gives two payloads sharing one schema.
     */
    private List<Payload> getPayloads(SingleRestParameter param, String[] mediaTypes, boolean in) {
        List<Payload> payloads = new ArrayList<Payload>();

        Shape schema = getSchema(param, in);

        for (String mediaType : mediaTypes) {
            Payload payload = new Payload();
            payload.withMediaType(mediaType);
            payload.withSchema(schema);
            payloads.add(payload);
        }

        return payloads;
    }

    /**
     * For each consumed media type, builds a fresh NodeShape with one property per FORM parameter,
     * named after the parameter, whose range is that parameter's input schema. The result is empty
     * when there are no FORM parameters.
     */
    private List<Payload> getFormPayload(RestInterface ri) {

        List<Payload> payloads = new ArrayList<>();

        if (!ri.getParameters(JaxRsParameterType.FORM).isEmpty()) {
            for (String consume : ri.getConsumes()) {
                Payload payload = new Payload();
                NodeShape nodeShape = new NodeShape();
                List<PropertyShape> properties = new ArrayList<>();

                for (SingleRestParameter param : ri.getParameters(JaxRsParameterType.FORM)) {
                    Shape shape = getSchema(param, true);
                    PropertyShape prop = new PropertyShape();
                    prop.withName(param.getName());
                    prop.withRange(shape);
                    properties.add(prop);
                }
                payload.withMediaType(consume);
                nodeShape.withProperties(properties);
                payload.withSchema(nodeShape);
                payloads.add(payload);
            }
        }
        return payloads;

    }

    /**
     * Sets the name, description and schema on an AMF parameter. The parameter is required exactly
     * when its default value is null or empty.
     */
    private void completeParameter(Parameter param, RestParameter rp, boolean in) {
        param.withName(rp.getName())
                .withDescription(rp.getComment());

        Shape schema = getSchema(rp, in);

        param.withSchema(schema);
        param.withRequired(Strings.isNullOrEmpty(rp.getDefaultValue()));

        // A default is stored only for the model type named "string". For example, a default of
        // "10" on a "number" parameter makes it optional but records no default.
        if (!Strings.isNullOrEmpty(rp.getDefaultValue()) && rp.getType().getName().equals("string")) {
            param.schema().withDefaultStr(rp.getDefaultValue());
        }
    }

    /**
     * User types become a NodeShape that points to the declared schema by label and target.
     * Collections become an ArrayShape whose items come from a recursive call on the content type,
     * so a list of lists becomes nested arrays. Enums and all other types become scalars.
     */
    private Shape getSchema(RestParameter param, boolean in){
        JavaType type = param.getType();
        Shape schemaShape;
        if (type instanceof UserType) {
            schemaShape = new NodeShape();
            schemaShape.withLinkLabel(UserTypeUtil.getJsonSchemaName((UserType) type, in));
            // Looks up the declaration by the same name that createModelWithJSONSchemas gave it,
            // which is why schemas are declared before any endpoint is built.
            schemaShape.withLinkTarget(model.getDeclarationByName(UserTypeUtil.getJsonSchemaName((UserType) type, in)));
        } else if (type instanceof CollectionType) {
            ArrayShape arrayShape = new ArrayShape();
            // Wraps the element type in a parameter object so that getSchema can recurse on it.
            SingleRestParameter dummy = new SingleRestParameter(((CollectionType) type).getContent());
            arrayShape.withItems(getSchema(dummy, in));
            schemaShape = arrayShape;
        } else if (type instanceof EnumType) {
            schemaShape = getEnum((EnumType) type);
        }else {
            schemaShape = getScalar(type);
        }


        // Every shape, including array items built by the recursion, gets the parameter's name. A
        // description is added only when a comment exists.
        schemaShape.withName(param.getName());
        if (param.getComment() != null) {
            schemaShape.withDescription(param.getComment());
        }
        return schemaShape;
    }

    private ScalarShape getScalar(JavaType type) {
        ScalarShape scalarShape = new ScalarShape();

        // Maps the model's type names to XML Schema datatypes. Any other name is logged and falls
        // back to string.
        switch (type.getName()) {
            case "string":
                scalarShape.withDataType("http://www.w3.org/2001/XMLSchema#string");
                break;
            case "number":
                scalarShape.withDataType("http://www.w3.org/2001/XMLSchema#float");
                break;
            case "boolean":
                scalarShape.withDataType("http://www.w3.org/2001/XMLSchema#boolean");
                break;
            case "date string":
                scalarShape.withDataType("http://www.w3.org/2001/XMLSchema#dateTime");
                break;
            default:
                MireDotPlugin.getLogger()
                        .info("Miredot was unable to process parameter of type  " + type.getName() + "to a RAML type, defaulting to string");
                scalarShape.withDataType("http://www.w3.org/2001/XMLSchema#string");
                break;
        }

        return scalarShape;
    }

    /**
     * A string scalar whose allowed values are the enum's values, kept in the order getValues
     * returns them.
     */
    private ScalarShape getEnum(EnumType type) {
        ScalarShape scalarShape = new ScalarShape();
        scalarShape.withDataType("http://www.w3.org/2001/XMLSchema#string")
                .withValues(type.getValues().stream()
                        .map(enumValue -> ScalarNode.build(enumValue.getValue(), "http://www.w3.org/2001/XMLSchema#string"))
                        .collect(Collectors.toList()));
        return scalarShape;
    }
}
