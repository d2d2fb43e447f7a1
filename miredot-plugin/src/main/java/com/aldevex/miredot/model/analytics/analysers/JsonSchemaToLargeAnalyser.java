package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.objectmodel.CollectionType;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.MapType;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.util.ArrayList;
import java.util.List;

public class JsonSchemaToLargeAnalyser extends IssueAnalyser {

    public JsonSchemaToLargeAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        boolean issuesFound = false;

        if (ri.getReturnType() != null) {
            JavaType typeToAnalyse = ri.getReturnType().getType();

            // Because || short-circuits, the body type is not analysed once the return type is
            // flagged, so an interface gets at most one issue.
            issuesFound = issuesFound || analyseType(ri, typeToAnalyse);
        }
        List<SingleRestParameter> body = ri.getParameters(JaxRsParameterType.BODY);
        if (!body.isEmpty()) {
            // Only the first BODY parameter is examined.
            JavaType typeToAnalyse = body.get(0).getType();
            issuesFound = issuesFound || analyseType(ri, typeToAnalyse);
        }
        return issuesFound;
    }


    private boolean analyseType(RestInterface ri, JavaType typeToAnalyse) {
        if (typeToAnalyse instanceof UserType) {
            // The count always uses the out representation (in = false).
            int totalNbFields = countTotalNbFields((UserType) typeToAnalyse, false, new ArrayList<UserType>());

            if (totalNbFields >= 1000) {
                addIssue(ri, "Response or body payload is too large and therefore might cause very long rendering times.", typeToAnalyse.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Counts field paths, not distinct types, so a type reached through two fields is counted
     * twice. For example, A with 3 fields, one of type B with 2 fields, gives 3 + 2 = 5.
     */
    protected int countTotalNbFields(UserType type, boolean in, ArrayList<UserType> history) {
        history.add(type);
        int totalNbFields = 0;
        for (Field field : type.getJsonTypeRepresentation(in).getFieldMap().values()) {
            totalNbFields++;
            if (field.getType() instanceof UserType) {
                UserType child = (UserType) field.getType();
                // abstract types are counted through all of their subtypes
                if (child.getJsonTypeRepresentation(in).isAbstract() && !history.contains(child)) {
                    @SuppressWarnings("unchecked")
                    ArrayList<UserType> clone = (ArrayList<UserType>) history.clone();
                    // Adding the abstract type stops a subtype that refers back to it from
                    // expanding it again.
                    clone.add(child);
                    for (UserType subType : child.getJsonTypeRepresentation(in).getSubTypes().values()) {
                        totalNbFields += countRecursive(subType, in, clone);
                    }
                } else {
                    totalNbFields += countRecursive(field.getType(), in, history);
                }
            } else if (field.getType() instanceof CollectionType) {
                // Map keys are ignored. A collection nested in a collection adds 0, because only a
                // UserType is unwrapped further.
                totalNbFields += countRecursive(((CollectionType) field.getType()).getContent(), in, history);
            } else if (field.getType() instanceof MapType) {
                totalNbFields += countRecursive(((MapType) field.getType()).getValue(), in, history);
            }
        }

        return totalNbFields;
    }

    private int countRecursive(JavaType type, boolean in, ArrayList<UserType> history) {
        if (type instanceof UserType) {
            UserType userType = (UserType) type;
            if (!history.contains(userType)) {
                @SuppressWarnings("unchecked")
                ArrayList<UserType> clone = (ArrayList<UserType>) history.clone();
                return countTotalNbFields(userType, in, clone);
            }
        }
        return 0;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JSON_SCHEMA_TOO_LARGE;
    }
}
