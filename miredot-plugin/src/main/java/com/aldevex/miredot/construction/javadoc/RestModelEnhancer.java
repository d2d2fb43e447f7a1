/*
 * Enriches a RestProjectModel with Javadoc from a RootDoc in two passes. The first pass covers the
 * classes the model lists: it gathers the methods and tags of each class and its supertypes, keys
 * each method by class and parameter types, and runs the handler chain on matching RestInterfaces
 * and, for sub-resource locator classes, on matching SubResourceParentData. The second pass, run
 * only with a valid pro license, feeds every class to UserTypeEnhancer and EnumTypeEnhancer. One
 * TagFormatter, possibly null, is shared by all of them.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.handlers.AuthorHandler;
import com.aldevex.miredot.construction.javadoc.handlers.DeprecatedHandler;
import com.aldevex.miredot.construction.javadoc.handlers.DocumentAndSummaryHandler;
import com.aldevex.miredot.construction.javadoc.handlers.ExceptionHandler;
import com.aldevex.miredot.construction.javadoc.handlers.FieldParamHandler;
import com.aldevex.miredot.construction.javadoc.handlers.MethodParameterHandler;
import com.aldevex.miredot.construction.javadoc.handlers.ResponseHeaderHandler;
import com.aldevex.miredot.construction.javadoc.handlers.RestStatusCodeHandler;
import com.aldevex.miredot.construction.javadoc.handlers.ReturnTypeHandler;
import com.aldevex.miredot.construction.javadoc.handlers.ServiceTagHandler;
import com.aldevex.miredot.construction.javadoc.handlers.StatusCodeTagHandler;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.util.Util;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class RestModelEnhancer {

    private RestProjectModel model;
    private RootDoc jdoc;

    public RestModelEnhancer(RestProjectModel model, RootDoc root) {
        this.model = model;
        this.jdoc = root;
    }

    public void execute() {
        // First parse endpoint documentation
        MireDotPlugin.getCounter().mark("Javadoc parsing done.");

        // TagFormatter construction may fail with either an Exception or an Error. The run then
        // continues with a null formatter, which every handler and enhancer receives.
        TagFormatter tagFormatter = null;
        try {
            tagFormatter = new TagFormatter(jdoc);
        } catch (Exception e) {
            MireDotPlugin.getLogger().warn("Could not instantiate HtmlDocletWriter: " + e.toString());
        } catch (Error e) {
            MireDotPlugin.getLogger().warn("Could not create tagformatter: ", e);
        }

        JavadocHandler chain = buildHandlerChain();
        
        Set<String> classesToParse = model.getClassesToParseJavadoc();
        
        // Classes the model does not list are skipped here but are still visited in the user type
        // pass below.
        for (ClassDoc classDoc : jdoc.classes()) {
            if (classesToParse.contains(classDoc.qualifiedName())){
                //bepaal de methods en de toplevel tags voor 1 classDoc en neemt alle superclazzen en geimplementeerde interfaces mee.
                List<MethodDoc> allMethods = new ArrayList<MethodDoc>();
                List<Tag> toplevelTags = new ArrayList<Tag>();
                addAllMethodsAndTags(allMethods, toplevelTags, classDoc);

                for (MethodDoc methodDoc : allMethods) {
                    // Inherited methods are keyed under the class being parsed, not under the type
                    // that declares them. An interface method documented on a parent therefore
                    // maps to the concrete resource's key.
                    List<String> key = buildJavadocKeyGroup(classDoc, methodDoc);
                    // Two lookups are combined: one by the exact key and one by the Javadoc key
                    // group. The key match is added to the group matches when it is missing, so
                    // the chain runs once per distinct interface. With no match at all, only the
                    // debug message is logged.
                    RestInterface ri = model.getInterface(Util.appendAll(key, null));
                    List<RestInterface> ris = model.getInterfacesMatchingJavadocKeyGroup(key);

                    if (ri == null && ris.size() == 0){
                        MireDotPlugin.getLogger().debug("No interfaces found matching key: " + key);
                    }

                    if (ri != null && ris.size() == 0){
                        MireDotPlugin.getLogger().debug("Matching interface found by key but not by Javadoc name: [" + key + " , " + ri.getJavadocRepresentation() + "]");
                        chain.execute(ri, null, toplevelTags, methodDoc, classDoc, tagFormatter);
                    } else{
                        if(ri != null && !ris.contains(ri)){
                            MireDotPlugin.getLogger().debug("Interfaces matched by key but not by Javadoc name and is added to matchercollection: [" + key + " , " + ri.getJavadocRepresentation() + "]");
                            ris.add(ri);
                        }
                        for (RestInterface rif : ris)
                            chain.execute(rif, null, toplevelTags, methodDoc, classDoc, tagFormatter);
                    }

                }

                try {
                	String className = classDoc.qualifiedTypeName();
                    // For sub-resource locator classes the chain runs again with parent data
                    // instead of an interface, once for each parent data entry matching the
                    // method's key. Failures here are printed and do not stop the remaining
                    // classes.
                    if(model.isSubResourceLocatorClass(className)){
                        allMethods = new ArrayList<MethodDoc>();
                        toplevelTags = new ArrayList<Tag>();
                        addAllMethodsAndTags(allMethods, toplevelTags, classDoc);

                        for (MethodDoc methodDoc: allMethods){
                            for(SubResourceParentData parentData : model.getSubResourceParentDatas(buildJavadocKeyGroup(classDoc, methodDoc))){
                                chain.execute(null, parentData, toplevelTags, methodDoc, classDoc, tagFormatter);
                            }
                        }
                    }            
                } catch (Exception e){
                    e.printStackTrace();
                }                
            }

        }
        MireDotPlugin.getCounter().mark("Enhancement of endpoints completed.");

        // Then user types

        if (MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense()) {
            // The non-trivial types are computed before the generic instance and enum lookups
            // below, which then run over every class in the RootDoc.
            model.computeAllNonTrivialTypes();
            model.getNonTrivials();
            for (ClassDoc doc : jdoc.classes()) {
                // Types are looked up by the dollar-separated name plus the type parameter count.
                // A nested generic class p.Outer.Box<T> is therefore searched under the simplified
                // name built from "p.Outer$Box" and 1.
                List<UserType> userTypes = model.getAllGenericInstances(Util.createSimplifiedGenericName(QualifiedNameCorrector.getQualifiedTypeName(doc), doc.typeParameters().length));
                for (UserType userType : userTypes) {
                    UserTypeEnhancer userTypeEnhancer = new UserTypeEnhancer(userType, tagFormatter);
                    userTypeEnhancer.execute(doc);
                }

                EnumType enumType = model.getEnum(QualifiedNameCorrector.getQualifiedTypeName(doc));
                if (enumType != null) {
                    EnumTypeEnhancer enumTypeEnhancer = new EnumTypeEnhancer(enumType, tagFormatter);
                    enumTypeEnhancer.execute(doc);

                }
            }
        }

        MireDotPlugin.getCounter().mark("Enhancement of usertypes completed");
    }

    /**
     * Collects depth first: the class's own methods and tags, then its superclass chain, then each
     * interface with its own supertypes. Entries are appended without de-duplication, so a method
     * declared in several of these types appears once per declaration.
     */
    private void addAllMethodsAndTags(List<MethodDoc> methods, List<Tag> tags, ClassDoc cd){
        if (cd != null){
            methods.addAll(Arrays.asList(cd.methods()));
            tags.addAll(Arrays.asList(cd.tags()));
            addAllMethodsAndTags(methods, tags, cd.superclass());

            for(ClassDoc interf : cd.interfaces()){
                addAllMethodsAndTags(methods, tags, interf);
            }
        }
    }

    /**
     * Handlers run in nesting order, outermost first. StatusCodeTagHandler starts the chain and
     * FieldParamHandler, whose next link is null, ends it.
     */
    private JavadocHandler buildHandlerChain(){
        return new StatusCodeTagHandler(
                new MethodParameterHandler(
                        new DocumentAndSummaryHandler(
                                new DeprecatedHandler(
                                        new ServiceTagHandler(
                                                new ExceptionHandler(
                                                        new RestStatusCodeHandler(
                                                                new ReturnTypeHandler(
                                                                        new AuthorHandler(
                                                                                new ResponseHeaderHandler(
                                                                                        new FieldParamHandler(null)))))))))));
    }

    /**
     * The first element joins the corrected qualified class name and the method name with no
     * separator. For example, get(String id, int[] ids) in com.x.Api gives ["com.x.Apiget",
     * "java.lang.String", "int[]"].
     */
    private List<String> buildJavadocKeyGroup(ClassDoc interfaceClass, MethodDoc methodDoc) {
        List<String> result = new ArrayList<String>();
        result.add(QualifiedNameCorrector.getQualifiedTypeName(interfaceClass) + methodDoc.name());
        result.addAll(buildJavadocKeyGroupOfParameters(methodDoc.parameters()));
        return result;
    }

    public static List<String> buildJavadocKeyGroupOfParameters(Parameter[] parameters) {
        List<String> result = new ArrayList<String>();

        for (Parameter param : parameters) {
            // qualifiedTypeName leaves out array brackets. A parameter whose dimension is exactly
            // "[]" gets them appended, which keeps int[] apart from int.
            boolean arrayParam = param.type().dimension().equals("[]");
            if (arrayParam) {
                result.add(param.type().qualifiedTypeName() + "[]");
            } else {
                result.add(param.type().qualifiedTypeName());
            }
        }
        return result;
    }
}
