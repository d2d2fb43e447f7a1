/*
 * Flags endpoints whose response type or first body parameter type expands to more than 1000 JSON
 * fields, warning that rendering may be slow. A Counter created with that limit is passed down a
 * recursive walk of the type graph. The walk follows collection contents, map values, user-type
 * fields and subtypes, skips simple and enum types, and stops at any type already on the current
 * path. analyseType treats a CountExceededException coming out of the walk as the limit being
 * passed, then logs it and records one issue.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.objectmodel.CollectionType;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.MapType;
import com.aldevex.miredot.model.objectmodel.SimpleType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.util.Counter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JsonSchemaTooLargeAnalyser extends IssueAnalyser {
    public JsonSchemaTooLargeAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        boolean issuesFound = false;
        // An interface with no return type skips straight to the body check.
        if (ri.getReturnType() != null) {
            JavaType typeToAnalyse = ri.getReturnType().getType();
            issuesFound = analyseType(ri, typeToAnalyse);
        }

        List<SingleRestParameter> body = ri.getParameters(JaxRsParameterType.BODY);
        if (!body.isEmpty()) {
            JavaType typeToAnalyse = body.get(0).getType();
            // Only the first body parameter is examined. Because of the short-circuit OR, the body
            // is not analysed once the return type has been flagged, so an interface gets at most
            // one issue from this check.
            issuesFound = issuesFound || analyseType(ri, typeToAnalyse);
        }

        return issuesFound;
    }

    private boolean analyseType(RestInterface ri, JavaType typeToAnalyse) {
        // Only a user type is counted at the top level, so a collection of user types returned
        // directly is never measured here.
        if (typeToAnalyse instanceof UserType) {
            try {
                // The result is ignored. Only the exception matters, and in is false here.
                countNumberOfFields(1000, typeToAnalyse, false);
            } catch (CountExceededException ex) {
                MireDotPlugin.getLogger().info("The response or body payload of following rest-endpoint is very large and may therefore take very long to render: " + ri.getHttpOperation() + " " + ri.getUrl());
                addIssue(ri, "Response or body payload is too large and therefore might cause very long rendering times.", typeToAnalyse.getName());
                return true;
            }
        }
        return false;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JSON_SCHEMA_TOO_LARGE;
    }

    /**
     * Passes in through to getJsonTypeRepresentation on every user type, so both the fields and
     * the subtypes come from the same representation. The total is returned only if the walk
     * finishes without throwing.
     */
    protected Integer countNumberOfFields(int limit, JavaType type, boolean in) throws CountExceededException {
        Counter acc = new Counter(limit);
        recursiveCount(acc, type, in, new ArrayList<JavaType>());
        return acc.getValue();
    }

    private void recursiveCount(Counter acc, JavaType type, boolean in, ArrayList<JavaType> history) throws CountExceededException {
        // history holds the types on the path from the root to here, not every type visited. The
        // same type reached through sibling branches is walked again each time.
        if (history.contains(type)) {
            // This is a recursive type
            // It's okay if the recursion doesn't occur first level, however
        } else if (type instanceof CollectionType) {
            // Collections and maps add nothing themselves and don't extend the history. For maps
            // only the value type is walked, never the key.
            recursiveCount(acc, ((CollectionType) type).getContent(), in, history);
        } else if (type instanceof MapType) {
            recursiveCount(acc, ((MapType) type).getValue(), in, history);
        } else if (type instanceof UserType) {
            UserType userType = (UserType) type;
            Collection<Field> fields = userType.getJsonTypeRepresentation(in).getFieldMap().values();
            for (Field field : fields) {
                // Each field gets its own copy of the history, so one branch's path never hides
                // types from a sibling branch.
                ArrayList<JavaType> newHistory = new ArrayList<JavaType>(history);
                newHistory.add(type);
                // Adds one per field before descending into that field's type.
                acc.increment();
                recursiveCount(acc, field.getType(), in, newHistory);
            }
            Collection<UserType> subTypes = userType.getJsonTypeRepresentation(in).getSubTypes().values();
            // The guard is needed: with zero subtypes, 1 - size would add 1 and wrongly raise the
            // count.
            if (subTypes.size() > 0) {
                for (JavaType subType : subTypes) {
                    ArrayList<JavaType> newHistory = new ArrayList<JavaType>(history);
                    newHistory.add(type);
                    recursiveCount(acc, subType, in, newHistory);
                }
                // when one subtype applies, so does the parent type
                acc.addValue(1 - subTypes.size());
                // Don't count the above fields twice when subtypes are applied
                acc.addValue(-subTypes.size() * fields.size());
            }
        } else if (type instanceof SimpleType) {

        } else if (type instanceof EnumType) {

        } else {
            // this means the implementation is out of date
            MireDotPlugin.getLogger().warn("Unrecognised Miredot type encountered: this is most likely a Miredot bug. Please notify support@vendor.example");
        }
    }
}
