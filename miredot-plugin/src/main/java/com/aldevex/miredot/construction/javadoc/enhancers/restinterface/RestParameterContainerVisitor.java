/*
 * Callback with one overload for each container kind, a REST interface or sub-resource parent
 * data, each receiving a caller-supplied value of type T.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;

public interface RestParameterContainerVisitor<T> {
    void visit(RestInterface restInterface, T data);
    void visit(SubResourceParentData subResourceParentData, T data);
}
