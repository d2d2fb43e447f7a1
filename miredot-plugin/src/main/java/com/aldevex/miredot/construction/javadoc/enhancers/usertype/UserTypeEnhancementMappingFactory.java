package com.aldevex.miredot.construction.javadoc.enhancers.usertype;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.RelevantClassDocumentation;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps each user type class documentation to the user types of the model it documents. Documentation
 * without matching user types is left out.
 */
public class UserTypeEnhancementMappingFactory {

    public Map<ClassDocumentation, Set<UserType>> create(RestProjectModel restProjectModel, RelevantClassDocumentation relevantClassDocumentation) {
        Map<ClassDocumentation, Set<UserType>> mapping = new HashMap<>();
        for (ClassDocumentation classDocumentation : relevantClassDocumentation.getUserTypeClassDocumentations().values()) {
            Set<UserType> userTypes = classDocumentation.getMatchingUserTypes(restProjectModel);
            if (userTypes != null) {
                mapping.put(classDocumentation, userTypes);
            }
        }
        return mapping;
    }
}
