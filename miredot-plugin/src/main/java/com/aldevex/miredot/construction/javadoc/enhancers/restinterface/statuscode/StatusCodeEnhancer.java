package com.aldevex.miredot.construction.javadoc.enhancers.restinterface.statuscode;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.ExceptionDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ParameterJavaDocTag;
import com.aldevex.miredot.construction.javadoc.documentation.TagDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestInterfaceEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestStatusCodeFactory;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.model.RestStatusCode;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Documents the thrown exceptions from the @throws tags, adds the status codes of the @statuscode tags and
 * adds the status codes configured in the plugin parameters, to the interface and its sub-resource parents.
 */
public class StatusCodeEnhancer implements RestInterfaceEnhancer {

    /**
     * Configured codes apply to interfaces without any documentation as well.
     */
    @Override
    public boolean shouldWorkWithEmptyDoc() {
        return true;
    }

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        // Tags of the method, its overridden methods and the sub-resource locators, each on its own container.
        RestParameterContainerCascader.create(restInterface, documentation,
                (container, doc) -> doc.getMethodDocumentation().ifPresent(methodDoc -> documentMethod(container, methodDoc)),
                RestParameterContainerCascadeSettings.CASCADE_ALL_MOVING).cascade();

        // Explicit codes go first, so non-sticky codes skip any number they already cover. Sub-resource
        // parents only receive explicit, exception-bound codes.
        for (RestParameterContainer container = restInterface; container != null; container = container.getParentData()) {
            addExplicits(container);
        }

        List<HttpStatusCode> applicable = MireDotPlugin.getParams().getHttpStatusCodes().stream()
                .filter(code -> code.isAlways() || (!code.isExplicit() && code.isOperationBound()
                        && Arrays.asList(code.getOperations()).contains(restInterface.getHttpOperation().getName().toLowerCase())))
                .collect(Collectors.toList());

        // A non-sticky code is added only when the interface has no code with that number yet; all
        // configured entries sharing a number are added together. Sticky codes are added regardless.
        List<Integer> documentedCodes = List.copyOf(restInterface.getStatusCodesMap().keySet());
        applicable.stream()
                .filter(code -> !code.isSticky() && !documentedCodes.contains(code.getHttpCode()))
                .forEach(code -> restInterface.addStatusCode(new RestStatusCode(code)));
        applicable.stream()
                .filter(HttpStatusCode::isSticky)
                .forEach(code -> restInterface.addStatusCode(new RestStatusCode(code)));
    }

    private void documentMethod(RestParameterContainer container, MethodDocumentation methodDoc) {
        for (ExceptionDocumentation exceptionDoc : methodDoc.getExceptionDocumentations()) {
            exceptionDoc.getException().ifPresent(name -> {
                // A known exception of the container is reused, otherwise it is loaded from the project
                // classes; an unknown exception class gets no comment.
                Class exception = container.getException(name);
                try {
                    exception = exception != null ? exception : MireDotPlugin.getProjectClassSet().loadClass(name);
                    container.setComment(exception, exceptionDoc.getFullComment().orElse(""));
                } catch (ClassNotFoundException e) {
                    MireDotPlugin.getLogger().debug("Unknown exception in @throws: " + name);
                }
            });
        }

        methodDoc.getTagDocumentations(TagDocumentation.STATUS_CODE).stream()
                .map(ParameterJavaDocTag::create)
                .flatMap(tag -> new RestStatusCodeFactory().constructCodes(tag).stream())
                .forEach(container::addStatusCode);
    }

    /**
     * An explicit code applies only when the container lists its exception. A non-empty javadoc comment
     * for that exception overrides the comment the code was built with.
     */
    private void addExplicits(RestParameterContainer container) {
        for (HttpStatusCode httpStatusCode : MireDotPlugin.getParams().getHttpStatusCodes()) {
            if (!httpStatusCode.isAlways() && httpStatusCode.isExplicit()
                    && container.getExceptionNames().contains(httpStatusCode.getException())) {
                RestStatusCode restStatusCode = new RestStatusCode(httpStatusCode);
                String comment = container.getComment(httpStatusCode.getException());
                if (comment != null && !comment.isEmpty()) {
                    restStatusCode.setComment(comment);
                }
                container.addStatusCode(restStatusCode);
            }
        }
    }
}
