/*
 * Collects @servicetag texts into the container's service tags, reading every level of
 * documentation the cascader supplies under CASCADE_ALL.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameterContainer;

import java.util.Optional;

public class ServiceTagEnhancer implements RestInterfaceEnhancer {
	@Override
	public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
		RestParameterContainerCascader cascader = RestParameterContainerCascader.create(restInterface, documentation, (r,d) -> {
			// Class-level tags are read only when method documentation is present, and for each
			// documentation step the method tags are added before the class tags.
			if (d.getMethodDocumentation().isPresent()) {
				d.getMethodDocumentation().ifPresent(methodDoc -> addServiceTags(r, methodDoc));
				d.getClassDocumentation().ifPresent(classDocumentation -> addServiceTags(r, classDocumentation));
			}
		}, RestParameterContainerCascadeSettings.CASCADE_ALL);
		cascader.cascade();
	}

	/**
	 * Each servicetag entry without a full comment is skipped when its empty optional is
	 * flattened; the rest are added in the order getTagDocumentations returns them.
	 */
	public void addServiceTags(RestParameterContainer restParameterContainer, HasTagDocumentation hasTagDocumentation) {
		hasTagDocumentation
				.getTagDocumentations("servicetag").stream()
				.map(HasFullComment::getFullComment)
				.flatMap(Optional::stream)
				.forEach(restParameterContainer::addServiceTag);
	}
}
