/*
 * Copies the return-value comment from method javadoc onto the interface's return type, looking
 * through superclass and interface documentation via the cascader.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SingleRestParameter;

public class ReturnTypeEnhancer implements RestInterfaceEnhancer {
    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        RestParameterContainerCascader cascader = RestParameterContainerCascader.create(restInterface, documentation, (restParam , doc) -> {
            SingleRestParameter returnType = restInterface.getReturnType();
            // Interfaces with no return type are skipped. Otherwise each documentation the
            // cascader supplies passes its return comment, if any, to setCommentIfNull, and the
            // optional chain ends with no effect when the method documentation, its return section
            // or its text is absent.
            if (returnType != null) {
                doc.getMethodDocumentation()
                   .flatMap(MethodDocumentation::getReturnTypeDocumentation)
                   .flatMap(HasFullComment::getFullComment)
                   .ifPresent(returnType::setCommentIfNull);
            }
        }, RestParameterContainerCascadeSettings.CASCADE_SUPERCLASSES_INTERFACES);
        cascader.cascade();
    }
}
