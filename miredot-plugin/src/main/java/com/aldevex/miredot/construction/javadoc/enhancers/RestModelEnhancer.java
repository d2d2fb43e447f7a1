/*
 * Fills the REST project model with Javadoc text in a fixed sequence. First the global model from
 * MireDotPlugin.getModel() computes its non-trivial types. Then every class documentation from the
 * doclet environment is grouped into a RelevantClassDocumentation. User type and enum type
 * enhancement read from that grouping, and a chain of interface enhancers then runs on each REST
 * interface. The collector and both type enhancers receive the project model passed to the
 * constructor, while the interface loop reads interfaces from the global model.
 */
package com.aldevex.miredot.construction.javadoc.enhancers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.java9.Java9ClassDocumentationStream;
import com.aldevex.miredot.construction.javadoc.enhancers.enumtype.EnumTypeEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.AuthorEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.CommentEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.DeprecatedEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.DocumentationErrorEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.FieldParamEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.MethodParameterEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.ResponseHeaderEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestInterfaceEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerDocumentationFactory;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.ReturnTypeEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.ServiceTagEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.TitleEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.statuscode.StatusCodeEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.usertype.UserTypeEnhancer;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.List;

import jdk.javadoc.doclet.DocletEnvironment;

public class RestModelEnhancer {
   private final RestProjectModel restProjectModel;
   private final DocletEnvironment docletEnvironment;

   private final static List<RestInterfaceEnhancer> enhancers = List.of(
   );

   public RestModelEnhancer(RestProjectModel restProjectModel, DocletEnvironment docletEnvironment) {
      this.restProjectModel = restProjectModel;
      this.docletEnvironment = docletEnvironment;
   }

   /**
    * Returns nothing, so its whole effect is the changes the enhancers make to model objects.
    */
   public void enhance() {
      // Called first, so every later step runs against a model whose non-trivial types are already
      // computed.
      MireDotPlugin.getModel().computeAllNonTrivialTypes();
      RelevantClassDocumentation relevantClassDocumentation = Java9ClassDocumentationStream.from(docletEnvironment)
         .collect(new RelevantClassDocumentationCollector(restProjectModel));

      // User types are enhanced before enum types and before any REST interface, and all three
      // steps read the same grouped documentation.
      new UserTypeEnhancer().enhanceRestModel(relevantClassDocumentation, restProjectModel);

      new EnumTypeEnhancer().enhanceRestModel(relevantClassDocumentation, restProjectModel);

      // For each interface a new container documentation is built from the shared grouping. A
      // fresh chain of eleven enhancers then runs in the order written, each getting the same
      // interface and container. DocumentationErrorEnhancer runs last, after all changes made by
      // the others.
      for (RestInterface restInterface : MireDotPlugin.getModel().getAllInterfaces()) {
         RestParameterContainerDocumentation restParameterContainerDocumentation = new RestParameterContainerDocumentationFactory(relevantClassDocumentation).create(restInterface);
         new AuthorEnhancer()
            .andThen(new CommentEnhancer())
            .andThen(new DeprecatedEnhancer())
            .andThen(new FieldParamEnhancer())
            .andThen(new MethodParameterEnhancer())
            .andThen(new ResponseHeaderEnhancer())
            .andThen(new ReturnTypeEnhancer())
            .andThen(new ServiceTagEnhancer())
            .andThen(new TitleEnhancer())
            .andThen(new StatusCodeEnhancer())
            .andThen(new DocumentationErrorEnhancer())
            .accept(restInterface, restParameterContainerDocumentation);
      }
   }
}
