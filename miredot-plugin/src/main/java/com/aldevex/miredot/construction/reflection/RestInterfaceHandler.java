/*
 * Builds documentation entries for REST resource methods by reflecting over classes and their
 * public methods. addModelElements walks each method of a class and passes it to
 * constructInterfaces. That call builds a RestInterface through constructInterface when the
 * framework annotations yield an HTTP method. Otherwise it treats the method as a sub-resource
 * locator and recurses through getRestInterfacesFromClass into the returned class, carrying a
 * chain of SubResourceParentData that supplies the URLs. The logger, project class set,
 * preprocessing result and processing strategy are shared by every step and must be set before
 * processing. A failure on one method is recorded on the model as a critical error, and the
 * remaining methods are still processed.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.annotations.BodyType;
import com.aldevex.miredot.annotations.MireDotIgnore;
import com.aldevex.miredot.annotations.ReturnType;
import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.JaxRSProcessingStrategyFactory;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ProcessingStrategy;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.fieldannotations.FieldRestParameterExtractor;
import com.aldevex.miredot.construction.reflection.java.StringTypeConstructor;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.SubResourceParentData;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.annotations.providers.multipart.MultipartForm;

public class RestInterfaceHandler {

   /**
    * Starts as an empty result so exception status-code lookups work without a setter call;
    * setting it to null makes constructInterface skip those lookups.
    */
   private PreprocessingResult preprocessingResult = new PreprocessingResult();
   /**
    * Read by getUniqueKey to choose between canonical and simple names for parameter types.
    */
   private ProjectClassSet projectClassSet;
   private ApplicationLogger logger;
   /**
    * Supplies every framework-specific decision: class-level annotation info, whether a method is
    * REST or a locator, method paths and aliases, and parameter handling.
    */
   private ProcessingStrategy annotationProcessingStrategy;

   /**
    * @deprecated use RestInterfaceHandler() instead
    */
   @Deprecated
   public RestInterfaceHandler(ApplicationLogger logger, ProjectClassSet classSet) {

      this.logger = logger;
      this.projectClassSet = classSet;
      // The factory receives the preprocessingResult instance held at this moment; a later
      // setPreprocessingResult only replaces this class's field.
      annotationProcessingStrategy = JaxRSProcessingStrategyFactory.create(logger, preprocessingResult);
   }

   /**
    * Leaves logger, projectClassSet and the strategy null; callers must provide them through the
    * setters before any processing method runs, since those methods dereference them.
    */
   public RestInterfaceHandler() {
   }

   public void addModelElements(RestProjectModel model, Class current) {

      // Built with a null parent, meaning there is no enclosing class info; it is computed before
      // the hasRestInterfaces check, so it is built even for classes that are then skipped.
      ClassLevelAnnotationInfo classLevelAnnotationInfo = getAnnotationProcessingStrategy().constructClassLevelAnnotationInfo(current, null);

      // Classes the strategy does not report as having REST interfaces add nothing to the model
      // and are not registered.
      if (annotationProcessingStrategy.hasRestInterfaces(current)) {
         logger.debug("Adding " + current.getName() + " as interface class to the Reflective Model");

         model.addInterfaceClass(current.getName());
         MireDotPlugin.getProjectClassSet().registerUsage(current);

         // getMethods returns public methods including inherited ones, so inherited resource
         // methods are documented under the current class name.
         for (Method m : current.getMethods()) {
            try {
               Annotation ignored = m.getAnnotation(MireDotIgnore.class);
               // Synthetic methods, such as compiler-generated bridge methods for generics, are
               // skipped together with @MireDotIgnore ones, so a bridged method is not documented
               // twice.
               if (ignored != null || m.isSynthetic()) {
                  logger.debug("Method " + current.getName() + ":" + m.getName() + " is ignored because it was marked with @MireDotIgnore.");
                  continue;
               }

               logger.debug("Processing " + current.getName() + ":" + m.getName());

               // A null parent marks top-level processing; one method can yield several interfaces
               // when it is a sub-resource locator.
               for (RestInterface restInterface : constructInterfaces(model, classLevelAnnotationInfo, current, m, null)) {
                  model.addInterface(restInterface);
                  logger.debug("Added " + current.getName() + ":" + m.getName() + " to the reflective model under key " + restInterface.getAggregateKey());
               }
            }
            catch (Throwable t) {
               // Throwable is caught so that a linkage error like NoClassDefFoundError on one
               // method does not stop the others; the error is stored per class and method name,
               // and the global flag marks the run as having failed partially.
               model.addCriticalError(current.getName(), m.getName(), t);

               if (t instanceof NoClassDefFoundError) {
                  logger.error("Critical error: MireDot was unable to process " + current.getName() + " due to an unknown class: "
                             + t.getMessage() + ". Please make sure this class is available to MireDot (You can always add it as a plugin dependency).");
               }
               else {
                  logger.error("Critical error: MireDot was unable to process " + current.getName() + ". Interface skipped.");
               }

               MireDotPlugin.setEncounteredCriticalError(true);
               logger.debug(t);
            }
         }
      }
   }

   /**
    * Concatenates class name, method name and parameter type names without separators. Example:
    * method get(String, Bar) on com.x.Foo, where Bar is a non-JDK class without project source,
    * gives "com.x.Fooget" + "java.lang.String" + "Bar". The forSubResource flag does not change
    * the returned key.
    */
   public String getUniqueKey(Method method, Class processedClass, boolean forSubResource) {
      StringBuilder key = new StringBuilder(processedClass.getName());
      key.append(method.getName());
      // Debug description of the base key; currently unused
      String keyType = forSubResource ? "Generated subresource key: [baseKey: " : "Generated resource key: [baseKey: ";
      new StringBuilder(keyType + key + "]");
      // Depends on projectClassSet being set; a null set fails inside the helper.
      key.append(getUniqueKeyForParameters(method.getParameterTypes(), projectClassSet));

      return key.toString();
   }

   /**
    * Names each type with its canonical name when it is a JDK class or has project source, and
    * with its simple name otherwise. A null class loader means the bootstrap loader, which also
    * covers primitives (int gives "int") and arrays of JDK types. An empty array yields "".
    */
   public static String getUniqueKeyForParameters(Class<?>[] parameterTypes, ProjectClassSet projectClassSet) {
      StringBuilder key = new StringBuilder();

      for (Class paramType : parameterTypes) {
         boolean isJdk = paramType.getClassLoader() == null;
         boolean haveSource = projectClassSet.getClassesWithSource().contains(paramType.getCanonicalName());

         if (isJdk || haveSource) {
            key.append(paramType.getCanonicalName());
         }
         else {
            key.append(paramType.getSimpleName());
         }
      }

      return key.toString();
   }

   /**
    * Returns one interface when the method is itself a resource method; otherwise it returns
    * whatever sub-resource expansion finds, which may be an empty list.
    */
   private List<RestInterface> constructInterfaces(RestProjectModel model, ClassLevelAnnotationInfo classLevelAnnotationInfo, Class implementationClass,
                                                   Method method, SubResourceParentData parentData) {
      List<RestInterface> result = new ArrayList<RestInterface>();

      // A null result is the signal that the method has no HTTP operation.
      RestInterface resource = constructInterface(classLevelAnnotationInfo, implementationClass, method, parentData);

      if (resource != null) {
         result.add(resource);
      }
      else {
         // Indicates this method is not a base REST method and might have subresources
         result.addAll(constructSubresourceInterfaces(model, classLevelAnnotationInfo, implementationClass, method,
                               parentData));
      }

      return result;
   }

   private List<RestInterface> constructSubresourceInterfaces(RestProjectModel model, ClassLevelAnnotationInfo classLevelAnnotationInfo,
                                                              Class implementationClass, Method method, SubResourceParentData parentData) {
      List<RestInterface> result = new ArrayList<RestInterface>();

      // Methods the strategy does not consider locators produce no interfaces.
      if (!annotationProcessingStrategy.isCandidateSubResourceLocator(method)) {
         return result;
      }

      try {
         // Building the parent data first also performs the recursion check; a RecursionException,
         // thrown when this locator already appears in the parent chain, is caught below and
         // yields an empty list, which stops endless expansion of locators that return their own
         // type.
         SubResourceParentData ownParentData = constructSubResourceParentData(implementationClass, method, parentData, classLevelAnnotationInfo);

         TypeConstructionInfoContainer tcic = new TypeConstructionInfoContainer(method.getGenericReturnType(), implementationClass);
         Class nonGenericReturnType = method.getReturnType();
         // A locator returning Class<T> is unwrapped to its first type argument. Example: a return
         // type of Class<OrderResource> makes OrderResource the class that gets inspected.
         if (tcic.getInputType().equals(Class.class)) {
            tcic = new TypeConstructionInfoContainer(tcic.getGenericInstantiations().get(0), implementationClass);
            nonGenericReturnType = tcic.getInputType();
         }

         JavaType type = JavaTypeFactory.getInstance().constructType(tcic);
         // Only user types are searched for sub-resource methods; other return types give an empty
         // list.
         if (type instanceof UserType) {
            Type instantiation = tcic.getEventualInstantiation(method.getGenericReturnType());
            // When the generic return type resolves to a concrete instantiation through the
            // implementation class, that class is inspected; otherwise the erased return type is
            // used.
            Class instantiatedMethodReturnType = (instantiation == null) ? nonGenericReturnType : (Class) instantiation;
            ClassLevelAnnotationInfo sub = getAnnotationProcessingStrategy().constructClassLevelAnnotationInfo(instantiatedMethodReturnType,
                  classLevelAnnotationInfo);
            // The sub-resource class's own path and aliases are cleared, because
            // constructInterface rebuilds the URLs of sub-resource methods from the parent data.
            sub.setPath("");
            sub.removePathAliases();
            result = getRestInterfacesFromClass(model, sub, instantiatedMethodReturnType, ownParentData);
         }
      }
      catch (RecursionException e) {
         // This exception indicates that we detected a recursion loop, in which case we do nothing at all
      }

      return result;
   }

   /**
    * Collects interfaces for every public method of a class without adding them to the model,
    * registering the class or checking hasRestInterfaces. The sub-resource path calls it
    * recursively with a non-null parentData, and top-level callers may call it with their own
    * class info.
    */
   public List<RestInterface> getRestInterfacesFromClass(RestProjectModel model, ClassLevelAnnotationInfo classLevelAnnotationInfo, Class current,
                                                         SubResourceParentData parentData) {
      List<RestInterface> result = new ArrayList<RestInterface>();

      for (Method m : current.getMethods()) {
         if (m.isSynthetic()) {
            continue;
         }

         try {
            Annotation ignored = m.getAnnotation(MireDotIgnore.class);
            if (ignored != null) {
               logger.debug("Method " + current.getName() + ":" + m.getName() + " is ignored because it was marked with @MireDotIgnore.");
               continue;
            }

            logger.debug("Processing " + current.getName() + ":" + m.getName());

            for (RestInterface restInterface : constructInterfaces(model, classLevelAnnotationInfo, current, m, parentData)) {
               result.add(restInterface);
            }
         }
         catch (Throwable t) {
            // Same per-method isolation as in addModelElements: the error is recorded and the loop
            // continues with the next method.
            model.addCriticalError(current.getName(), m.getName(), t);

            if (t instanceof NoClassDefFoundError) {
               logger.error("Critical error: MireDot was unable to process " + current.getName() + " due to an unknown class: "
                            + t.getMessage() + ". Please make sure this class is available to MireDot (You can always add it as a plugin dependency).");
            }
            else {
               logger.error("Critical error: MireDot was unable to process " + current.getName() + ". Interface skipped.");
            }
            MireDotPlugin.setEncounteredCriticalError(true);
            logger.debug(t);
         }
      }

      return result;
   }

   private RestInterface constructInterface(ClassLevelAnnotationInfo classLevelAnnotationInfo, Class implementationClass, Method method,
                                            SubResourceParentData parentData) {
      // Uses the same key format as locator parent data, because getUniqueKey ignores the flag.
      RestInterface currentInterface = new RestInterface(getUniqueKey(method, implementationClass, false), implementationClass, method);

      List<Annotation> annotationList = new ArrayList<Annotation>();
      List<List<Annotation>> parameterAnnotationList = new ArrayList<List<Annotation>>();

      // Fills one list with the method annotations and a second with one inner list per parameter;
      // processMethodParameters indexes the second list in step with the generic parameter types.
      AnnotationHelper.addAllAnnotations(method, annotationList, parameterAnnotationList);
      // The handlers apply method annotations and class-level info to the interface; the HTTP
      // operation is read only after this step.
      getAnnotationProcessingStrategy().getInterfaceAnnotationHandlerGroup().applyAnnotations(classLevelAnnotationInfo, annotationList, currentInterface);

      // A null operation means no HTTP method annotation applied. Frameworks with a default method
      // still document the method when the strategy deems it REST; otherwise null is returned so
      // the caller tries the sub-resource route.
      if (currentInterface.getHttpOperation() == null) {
         if (getAnnotationProcessingStrategy().hasDefaultRequestMethod() && getAnnotationProcessingStrategy().isRestInterface(annotationList)) {
            // Frameworks with a default request method use it for REST methods that declare no HTTP method
            logger.debug(String.format(
                  "Current RestFramework assumes GET when no Http Method is defined, " + "so documenting interface %s as a get", currentInterface.getAggregateKey()));
            currentInterface.setHttpOperation(getAnnotationProcessingStrategy().getDefaultRequestMethod());
         }
         else {
            logger.debug("HTTP Operation is null, returning null as baseinterface");
            return null;
         }
      }

      // Every declared exception is recorded, and a status code is added when preprocessing mapped
      // that exact exception class; the lookup uses the declared class itself as the key.
      for (Class exceptionType : method.getExceptionTypes()) {
         currentInterface.addException(exceptionType);

         if (getPreprocessingResult() != null) {
            if (getPreprocessingResult().getExceptionStatusCodeMap().containsKey(exceptionType)) {
               currentInterface.addStatusCode(getPreprocessingResult().getExceptionStatusCodeMap().get(exceptionType));
            }
         }
      }

      // The container is rooted at the implementation class, so generic return and parameter types
      // resolve against it.
      TypeConstructionInfoContainer interfaceContainer = new TypeConstructionInfoContainer(implementationClass, implementationClass);
      processReturnType(method, interfaceContainer, currentInterface);
      processMethodParameters(method, interfaceContainer, parameterAnnotationList, currentInterface);

      // Without a body parameter, the consumes list keeps only form media types. Example:
      // {"application/json", "application/x-www-form-urlencoded"} becomes
      // {"application/x-www-form-urlencoded"}; when none match, it becomes an empty array, not
      // null. startsWith also keeps values with parameters such as "multipart/form-data;
      // boundary=x".
      if (currentInterface.getParameters(JaxRsParameterType.BODY).size() == 0 && currentInterface.getConsumes() != null) {
         // In JAX-RS a @FormParam requires the Consumes attribute to be set to either
         // MediaType.MULTIPART_FORM_DATA or MediaType.APPLICATION_FORM_URLENCODED
         ArrayList<String> formConsumes = new ArrayList<String>();
         for (String consumes : currentInterface.getConsumes()) {
            if (consumes.startsWith("multipart/form-data") || consumes.startsWith("application/x-www-form-urlencoded")) {
               formConsumes.add(consumes);
            }
         }
         currentInterface.setConsumes(formConsumes.toArray(new String[formConsumes.size()]));
      }

      // Add parentdata
      currentInterface.setParentData(parentData);

      // Add subresource data, if this method belongs to a subresource
      if (parentData != null) {
         // Sub-resource paths are derived from the parent, so a method without its own path
         // contributes the empty suffix.
         String methodPath = annotationProcessingStrategy.getMethodPath(implementationClass, method);
         List<String> methodPathAliases = annotationProcessingStrategy.getMethodPathAliases(implementationClass, method);
         String suffix = (methodPath != null) ? methodPath : "";

         // Paths set by the annotation handlers are discarded and replaced by the combinations
         // built below.
         currentInterface.removePaths();

         // Combines every parent alias with every method alias, falling back to the parent URL and
         // the single method path. Example: parent aliases ["/a","/b"] with method aliases
         // ["x","y"] give four paths; no aliases on either side give exactly one path.
         if (parentData.getPathAliases().isEmpty()) {
            if (methodPathAliases.isEmpty()) {
               currentInterface.addPath(PathHelper.sanitizeClassLevelPath(parentData.getUrl()) + PathHelper.sanitizeMethodPath(suffix));
            }
            else {
               for (String methodPathAlias : methodPathAliases) {
                  currentInterface.addPath(PathHelper.sanitizeClassLevelPath(parentData.getUrl()) + PathHelper.sanitizeMethodPath(methodPathAlias));
               }
            }
         }
         else {
            for (String parentPathAlias : parentData.getPathAliases()) {
               if (methodPathAliases.isEmpty()) {
                  currentInterface.addPath(PathHelper.sanitizeClassLevelPath(parentPathAlias) + PathHelper.sanitizeMethodPath(suffix));
               }
               else {
                  for (String methodPathAlias : methodPathAliases) {
                     currentInterface.addPath(PathHelper.sanitizeClassLevelPath(parentPathAlias) + PathHelper.sanitizeMethodPath(methodPathAlias));
                  }
               }
            }
         }
      }

      return currentInterface;
   }

   /**
    * Serves both RestInterface and SubResourceParentData, which is why the GET check tests the
    * container type.
    */
   private void processMethodParameters(Method method, TypeConstructionInfoContainer infoContainer, List<List<Annotation>> parameterAnnotationList,
                                        RestParameterContainer restInterface) {
      Class implementationClass = infoContainer.getImplementationClass();

      // do this before collecting parameters, so that the BodyType annotation can be checked
      JavaType overriddenBodyType = null;
      String overriddenBodyTypeName = null;
      // @BodyType is read before the loop. Its value string wins unless it equals the
      // "###INVALID###" sentinel, in which case clazz is used; the chosen name is kept for the
      // Void comparison below.
      BodyType bodyTypeAnnotation = AnnotationHelper.getAnnotation(method, implementationClass, BodyType.class);

      if (bodyTypeAnnotation != null) {
         logger.debug("@BodyType annotation found, processing: " + bodyTypeAnnotation.value() + " or " + bodyTypeAnnotation.clazz().getCanonicalName());
         Type created;

         if (!bodyTypeAnnotation.value().equals("###INVALID###")) {
            StringTypeConstructor stc = new StringTypeConstructor(implementationClass);
            created = stc.create(bodyTypeAnnotation.value());
            overriddenBodyTypeName = bodyTypeAnnotation.value();
         }
         else {
            created = bodyTypeAnnotation.clazz();
            overriddenBodyTypeName = bodyTypeAnnotation.clazz().getCanonicalName();
         }

         overriddenBodyType = JavaTypeFactory.getInstance().constructType(
               new TypeConstructionInfoContainer(created, implementationClass, infoContainer));
      }

      Type[] genericParameterTypes = method.getGenericParameterTypes();

      // Index i walks the annotation lists and genericParameterTypes together, so the annotation
      // list must not be longer than the parameter array.
      for (int i = 0; i < parameterAnnotationList.size(); i++) {
         RestParameter parameter;
         TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(genericParameterTypes[i], implementationClass, infoContainer);
         // Built for every parameter, because the ignore check below needs the type.
         JavaType javaType = JavaTypeFactory.getInstance().constructType(container);

         // Ignored parameters still become IgnoredRestParameter entries, so the container receives
         // one entry per method parameter before any field parameters.
         if (!annotationProcessingStrategy.shouldIgnoreAnnotation(parameterAnnotationList.get(i), javaType) && !containsMireDotIgnore(
               parameterAnnotationList.get(i))) {
            if (annotationProcessingStrategy.isBodyParameter(parameterAnnotationList.get(i))) {
               // A body on a GET interface is dropped; the check applies only to RestInterface
               // containers, so locator parameter data keeps its body.
               if (restInterface instanceof RestInterface && HttpMethod.GET.equals(((RestInterface) restInterface).getHttpOperation())) {
                  logger.warn("Ignoring body of @GET annotated interface");
                  parameter = new IgnoredRestParameter(null);
               }
               else if (overriddenBodyType == null) {
                  // A body marked with @MultipartForm is not documented as a body type.
                  if (containsMultiPartParameter(parameterAnnotationList.get(i))) {
                     parameter = new IgnoredRestParameter(null);
                  }
                  else {
                     JavaType bodyType = JavaTypeFactory.getInstance().constructType(
                           new TypeConstructionInfoContainer(genericParameterTypes[i], implementationClass, infoContainer));

                     parameter = new SingleRestParameter(bodyType);
                     parameter.setParamType(JaxRsParameterType.BODY);
                     logger.debug("Adding body parameter");
                  }
               }
               else if ("java.lang.Void".equals(overriddenBodyTypeName)) {
                  // We ignore the BODY annotation if the bodytype of the parameter is Void
                  parameter = new IgnoredRestParameter(null);
               }
               else {
                  parameter = new SingleRestParameter(overriddenBodyType);
                  parameter.setParamType(JaxRsParameterType.BODY);
                  logger.debug("Adding body parameter");
               }
            }
            else {
               // Parameters the strategy deems composite become CompositeRestParameter; the
               // handler group then fills in either kind from its annotations and container.
               if (containsCompositeParam(parameterAnnotationList.get(i))) {
                  logger.debug("Encountered composite parameter, processing.");
                  parameter = new CompositeRestParameter(javaType);
               }
               else {
                  parameter = new SingleRestParameter(javaType);
               }
               annotationProcessingStrategy.getParameterAnnotationHandlerGroup().handleAll(parameter, parameterAnnotationList.get(i), container);
            }
         }
         else {
            logger.debug("Adding ignored parameter");
            parameter = new IgnoredRestParameter(null);
         }

         // Set for ignored parameters as well, from the declared generic type.
         parameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(genericParameterTypes[i]));

         restInterface.addParameter(parameter);
      }

      // Add the parameters injected through fields of the implementation class
      if (getAnnotationProcessingStrategy().allowsFieldParameters()) {
         for (RestParameter restParameter : FieldRestParameterExtractor.create(getAnnotationProcessingStrategy())
                                                                       .extract(implementationClass)) {
            restInterface.addParameter(restParameter);
         }
      }
   }

   private boolean containsMireDotIgnore(List<Annotation> parameterAnnotations) {
      for (Annotation a : parameterAnnotations) {
         // Compares the annotation type exactly, so only @MireDotIgnore itself matches.
         if (a.annotationType().equals(MireDotIgnore.class)) {
            return true;
         }
      }

      return false;
   }

   private boolean containsMultiPartParameter(List<Annotation> annotations) {
      for (Annotation annotation : annotations) {
         // instanceof works because annotation instances implement their annotation interface.
         if (annotation instanceof MultipartForm) {
            return true;
         }
      }
      return false;
   }

   private void processReturnType(Method method, TypeConstructionInfoContainer infoContainer, RestInterface restInterface) {
      Class implementationClass = infoContainer.getImplementationClass();
      ReturnType rt = AnnotationHelper.getAnnotation(method, implementationClass, ReturnType.class);
      if (rt != null) {
         logger.debug("@ReturnType annotation found, processing: " + rt.value() + " or " + rt.clazz().getCanonicalName());
         if (rt.value().equals("java.lang.Void") || rt.clazz() == Void.class) {
            return;
         }
         Type created;
         if (!rt.value().equals("###INVALID###")) {
            StringTypeConstructor stc = new StringTypeConstructor(implementationClass);
            created = stc.create(rt.value());
         }
         else {
            created = rt.clazz();
         }
         JavaType type = JavaTypeFactory.getInstance().constructType(new TypeConstructionInfoContainer(created, implementationClass, infoContainer));
         SingleRestParameter parameter = new SingleRestParameter(type);
         // The documented name is the value string, or the canonical class name when the value
         // holds the sentinel.
         parameter.setJavadocTypeName(rt.value().equals("###INVALID###") ? rt.clazz().getCanonicalName() : rt.value());
         restInterface.setReturnType(parameter);
      }
      else {
         // No override annotation, proceed with regular introspection:
         if (!method.getReturnType().getName().equals(Void.TYPE.getName())) {
            logger.debug("Processing regular returntype: " + method.getReturnType().getName());
            JavaType type = JavaTypeFactory.getInstance().constructType(
                  new TypeConstructionInfoContainer(method.getGenericReturnType(), implementationClass, infoContainer));
            SingleRestParameter parameter = new SingleRestParameter(type);
            parameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(method.getGenericReturnType()));
            restInterface.setReturnType(parameter);
         }
      }
   }

   /**
    * True as soon as any annotation is reported composite by the strategy's parameter handler
    * group; an empty list gives false.
    */
   public boolean containsCompositeParam(List<Annotation> annotations) {
      for (Annotation a : annotations) {
         if (annotationProcessingStrategy.getParameterAnnotationHandlerGroup().isCompositeParam(a)) {
            return true;
         }
      }

      return false;
   }

   private SubResourceParentData constructSubResourceParentData(Class implementationClass, Method method, SubResourceParentData parentData,
                                                                ClassLevelAnnotationInfo classLevelAnnotationInfo) throws RecursionException {
      // Carries the same unique key a resource method would get, and that key feeds the recursion
      // check below.
      SubResourceParentData srpd = new SubResourceParentData(getUniqueKey(method, implementationClass, true), implementationClass, method);

      if (parentData != null) {
         // A match anywhere in the parent chain aborts this branch, and
         // constructSubresourceInterfaces swallows the exception.
         if (parentData.hasSubResourceParentDatasMatching(srpd)) {
            throw new RecursionException("Recursive reference in subresource locator. Skipped.");
         }
      }

      for (Class exceptionType : method.getExceptionTypes()) {
         srpd.addException(exceptionType);
      }

      // For nested locators this is the sub-resource info whose path was set to "" before
      // recursion.
      String basePath = classLevelAnnotationInfo.getPath();
      srpd.setBasePath(basePath);
      String ownUrl = annotationProcessingStrategy.getMethodPath(implementationClass, method);
      srpd.setOwnUrl(ownUrl);

      // The aliases are computed from the class-level aliases and this method's own path before
      // the chain is linked.
      addPathAliasesOnSubResourcesParentData(implementationClass, method, srpd, classLevelAnnotationInfo.getPathAliases(), basePath, ownUrl);

      srpd.setParentData(parentData);

      TypeConstructionInfoContainer interfaceContainer = new TypeConstructionInfoContainer(implementationClass, implementationClass);
      List<Annotation> annotationList = new ArrayList<Annotation>();
      List<List<Annotation>> parameterAnnotationList = new ArrayList<List<Annotation>>();

      AnnotationHelper.addAllAnnotations(method, annotationList, parameterAnnotationList);

      // The locator's own parameters, for example path parameters, are recorded on the parent data
      // through the same processing used for resource methods.
      processMethodParameters(method, interfaceContainer, parameterAnnotationList, srpd);

      return srpd;
   }

   /**
    * Class aliases are crossed with method aliases, or joined with the single method path when the
    * method has no aliases. Without class aliases, only method aliases produce entries, each
    * prefixed with the class path ("" when null). When neither side has aliases, none are added
    * and constructInterface falls back to the parent URL. Class aliases and the prefix are used
    * unsanitized.
    */
   private void addPathAliasesOnSubResourcesParentData(Class implementationClass, Method method, SubResourceParentData srpd, List<String> classPathAliases,
                                                       String classPath, String methodPath) {

      List<String> methodPathAliases = annotationProcessingStrategy.getMethodPathAliases(implementationClass, method);

      if (!classPathAliases.isEmpty()) {
         for (String classPathAlias : classPathAliases) {
            if (methodPathAliases.isEmpty()) {
               srpd.addPathAlias(classPathAlias + PathHelper.sanitizeMethodPath(methodPath));
            }
            else {
               for (String methodPathAlias : methodPathAliases) {
                  srpd.addPathAlias(classPathAlias + PathHelper.sanitizeMethodPath(methodPathAlias));
               }
            }
         }
      }
      else {
         if (!methodPathAliases.isEmpty()) {
            String prefix = classPath != null ? classPath : "";
            for (String methodPathAlias : methodPathAliases) {
               srpd.addPathAlias(prefix + PathHelper.sanitizeMethodPath(methodPathAlias));
            }
         }
      }
   }

   /**
    * Passing null disables the exception status-code lookup in constructInterface.
    */
   public void setPreprocessingResult(PreprocessingResult preprocessingResult) {
      this.preprocessingResult = preprocessingResult;
   }

   public PreprocessingResult getPreprocessingResult() {
      return preprocessingResult;
   }

   public ProjectClassSet getProjectClassSet() {
      return projectClassSet;
   }

   public void setProjectClassSet(ProjectClassSet projectClassSet) {
      this.projectClassSet = projectClassSet;
   }

   public ApplicationLogger getLogger() {
      return logger;
   }

   public void setLogger(ApplicationLogger logger) {
      this.logger = logger;
   }

   public ProcessingStrategy getAnnotationProcessingStrategy() {
      return annotationProcessingStrategy;
   }

   /**
    * Must be set before processing; every reflection step consults the strategy.
    */
   public void setAnnotationProcessingStrategy(ProcessingStrategy annotationProcessingStrategy) {
      this.annotationProcessingStrategy = annotationProcessingStrategy;
   }

}
