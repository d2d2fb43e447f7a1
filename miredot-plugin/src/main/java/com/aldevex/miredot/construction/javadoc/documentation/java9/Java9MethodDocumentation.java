/*
 * Wraps a method or constructor element from the doclet environment and answers questions about
 * its signature and its javadoc. Parameter, return and throws documentation come from scanning the
 * doc comment's block tags with converter visitors. Each converter maps one tag to an Optional of
 * the wanted tag kind, so flatMap over Optional.stream keeps only matching tags. Parameter and
 * return lookups first require isNonEmpty; throws lookup only requires a non-null doc comment. The
 * signature is read from the element's type mirrors and does not depend on the doc comment at all.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ExceptionDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.construction.javadoc.documentation.ParameterDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ReturnTypeDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.DocTree2ParamTreeConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.DocTree2ReturnTreeConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.DocTree2ThrowsTreeConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element.TypeMirror2SimplifiedTypeConverter;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;

import jdk.javadoc.doclet.DocletEnvironment;

public class Java9MethodDocumentation extends DocumentationContainer<ExecutableElement> implements MethodDocumentation {

   /**
    * Created in the constructor from the environment's type utilities; getSignature uses it to
    * turn return and parameter type mirrors into Optional SimplifiedType values.
    */
   private final TypeMirror2SimplifiedTypeConverter TypeMirror2SimplifiedTypeConverter;
   /**
    * This converter and the two below are created once per method documentation and reused for
    * every scan of the block tags.
    */
   private final DocTree2ParamTreeConverter docTree2ParamTreeConverter = new DocTree2ParamTreeConverter();
   private final DocTree2ReturnTreeConverter docTree2ReturnTreeConverter = new DocTree2ReturnTreeConverter();
   private final DocTree2ThrowsTreeConverter docTree2ThrowsTreeConverter = new DocTree2ThrowsTreeConverter();

   /**
    * Handed to every parameter, return and exception documentation built here, so that their
    * formatters work against the same class.
    */
   private final ClassDocumentation containingClass;

   public Java9MethodDocumentation(ExecutableElement element, DocletEnvironment docletEnvironment, ClassDocumentation containingClass) {
      super(element, docletEnvironment);
      this.containingClass = containingClass;
      TypeMirror2SimplifiedTypeConverter = new TypeMirror2SimplifiedTypeConverter(docletEnvironment.getTypeUtils());
   }

   @Override
   public boolean isNonEmpty() {
      // Checked again on every call, because the predicate looks the doc comment up through
      // docTrees each time.
      return JavadocPredicates.NON_EMPTY_DOCTREE.test(element, docTrees);
   }

   @Override
   public List<ParameterDocumentation> getParameterDocumentations() {
      // With no usable doc comment the result is an empty list, even when the method declares
      // parameters.
      if (isNonEmpty()) {
         // Walks the declared parameters in order and, for each one, takes the first @param tag
         // whose name equals the parameter's simple name. A parameter without a tag still gets an
         // entry, holding an empty Optional; for f(a, b) documented only with "@param b text", the
         // list has two entries and only b has a tag.
         return element.getParameters().stream()
               .map(parameter -> new Java9ParameterDocumentation(parameter, docCommentTree.getBlockTags().stream()
                     .flatMap(tag -> tag.accept(docTree2ParamTreeConverter, parameter.getSimpleName().toString()).stream())
                     .findFirst(), containingClass)).collect(Collectors.toList());
      }

      return List.of();
   }

   @Override
   public Optional<ParameterDocumentation> getParameterDocumentation(String name) {
      if (isNonEmpty()) {
         // Builds the whole list again and then keeps the first entry whose name matches exactly;
         // an unknown name gives an empty Optional.
         return getParameterDocumentations().stream().filter(parameter -> parameter.getName().equals(name))
               .findFirst();
      }
      return Optional.empty();
   }

   @Override
   public MethodSignature getSignature() {
      // When the converter yields nothing for the return type, the builder is given no return
      // type.
      Optional<SimplifiedType> returnType = element.getReturnType().accept(TypeMirror2SimplifiedTypeConverter, null);
      MethodSignature.Builder builder = new MethodSignature.Builder().name(element.getSimpleName().toString());
      returnType.ifPresent(typeElement -> builder.returnType(typeElement));
      // In these lambdas, element is each parameter, not the field of the same name. Parameters
      // whose type converts to nothing are skipped, so the signature can list fewer parameters
      // than the method declares.
      element.getParameters().stream()
            .flatMap(element -> element.asType().accept(TypeMirror2SimplifiedTypeConverter, null).stream())
            .forEach(element -> builder.addParameter(element));
      return builder.build();
   }

   @Override
   public SimplifiedType getReturnType() {
      return null;
   }

   @Override
   public String getName() {
      return element.getSimpleName().toString();
   }

   @Override
   public boolean isConstructor() {
      return element.getKind().equals(ElementKind.CONSTRUCTOR);
   }

   @Override
   public Optional<ReturnTypeDocumentation> getReturnTypeDocumentation() {
      // When the comment is non-empty, the result is present even if there is no @return tag; the
      // wrapper then holds an empty Optional and yields no comment parts. Only the first @return
      // tag is used.
      if (isNonEmpty()) {

         return Optional.of(new Java9ReturnTypeDocumentation(docCommentTree.getBlockTags().stream()
               .flatMap(tag -> tag.accept(docTree2ReturnTreeConverter, null).stream())
               .findFirst(), containingClass));
      }

      return Optional.empty();
   }

   @Override
   public ClassDocumentation getContainingClassDocumentation() {
      return this.containingClass;
   }

   @Override
   public Set<ExceptionDocumentation> getExceptionDocumentations() {
      // Optional.ofNullable(...).stream() gives zero or one comment, so a method without a doc
      // comment yields an empty set. Every @throws tag becomes one entry, and the entries are
      // collected into a Set.
      return Optional.ofNullable(docCommentTree)
            .stream()
            .flatMap(doc -> doc.getBlockTags().stream())
            .flatMap(tag -> tag.accept(docTree2ThrowsTreeConverter, null).stream())
            .map(tag -> new Java9ExceptionDocumentation(tag, getContainingClassDocumentation()))
            .collect(Collectors.toSet());
   }


}
