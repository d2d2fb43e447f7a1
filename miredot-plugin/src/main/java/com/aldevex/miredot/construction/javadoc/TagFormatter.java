/*
 * Turns javadoc tags into HTML strings for the generated REST documentation by driving the
 * standard doclet's HtmlDocletWriter through reflection. The constructor first builds a
 * ConfigurationImpl, then a TagletManager, then the writer, choosing whichever constructor shapes
 * the running doclet library offers. Each tag then goes through fixLinks. It rewrites @see and
 * @link references into plain or code-wrapped text, or into anchors that point at documented REST
 * interfaces, and the writer renders the result. If rendering by reflection fails, the tag's text
 * is returned without writer formatting.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.RestInterface;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.tools.doclets.formats.html.ClassWriterImpl;
import com.sun.tools.doclets.formats.html.ConfigurationImpl;
import com.sun.tools.doclets.formats.html.HtmlDocletWriter;
import com.sun.tools.doclets.internal.toolkit.taglets.TagletManager;
import com.sun.tools.doclets.internal.toolkit.util.MessageRetriever;
import com.sun.tools.doclets.internal.toolkit.util.TextTag;
import com.sun.tools.doclets.internal.toolkit.util.Util;
import com.sun.tools.javadoc.MethodDocImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class TagFormatter {
  /**
   * Shared doclet configuration; fixLinks and getDocLink read it to decide linkability and whether
   * member names need a class prefix.
   */
  private ConfigurationImpl configuration;
  /**
   * Writer used only for its comment-rendering method; the constructor sets it once.
   */
  private HtmlDocletWriter htmlDocletWriter = null;

  public TagFormatter(RootDoc rootDoc) throws IOException, InvocationTargetException, NoSuchMethodException,
      InstantiationException, IllegalAccessException {

    configuration = constructConfigurationImpl();
    configuration.root = rootDoc;
    configuration.tagletManager = constructTagletManager(configuration);
    // The temporary directory becomes the destination directory, with a trailing separator added
    // when it is absent, e.g. /tmp becomes /tmp/ on a Unix-like system.
    String tmpDir = System.getProperty("java.io.tmpdir");
    if (!tmpDir.endsWith(File.separator)) {
      tmpDir += File.separator;
    }
    configuration.destDirName = tmpDir;

    // Built last so that the writer receives a configuration whose root, taglet manager and
    // destination are already filled in.
    htmlDocletWriter = constructHtmlDocletWriter(configuration);
  }

  /**
   * Creates the configuration through its declared no-argument constructor by reflection; any
   * reflective failure propagates to the TagFormatter constructor.
   */
  private ConfigurationImpl constructConfigurationImpl() throws NoSuchMethodException, IllegalAccessException,
      InvocationTargetException, InstantiationException {
    Constructor<ConfigurationImpl> constructor = ConfigurationImpl.class.getDeclaredConstructor();
    return constructor.newInstance();
  }

  private TagletManager constructTagletManager(ConfigurationImpl configuration) throws IllegalAccessException,
      InvocationTargetException, InstantiationException {
    TagletManager tagletManager = null;

    // The constructor signature differs between JDK 7 and JDK 8.
    Constructor<?>[] constructors = TagletManager.class.getConstructors();
    Class<?>[] jdk7Args = {boolean.class, boolean.class, boolean.class, MessageRetriever.class};
    Class<?>[] jdk8Args = {boolean.class, boolean.class, boolean.class, boolean.class, MessageRetriever.class};

    // The first public constructor whose parameter types match either shape exactly is used. Both
    // shapes are called with true for the leading flag, false for the others and the
    // configuration's messages, so the configuration must already exist.
    for (Constructor<?> unspecified : constructors) {
      Constructor<TagletManager> constructor = (Constructor<TagletManager>) unspecified;
      if (ArrayUtils.isEquals(constructor.getParameterTypes(), jdk7Args)) {
        tagletManager = constructor.newInstance(true, false, false, configuration.message);
        break;
      } else if (ArrayUtils.isEquals(constructor.getParameterTypes(), jdk8Args)) {
        tagletManager = constructor.newInstance(true, false, false, false, configuration.message);
        break;
      }
    }
    // With no matching shape an Error is thrown, not one of the declared checked exceptions, so
    // construction of the formatter fails.
    if (tagletManager == null) {
      throw new NoSuchMethodError("No valid constructor for TagletManager found");
    }

    return tagletManager;
  }

  private HtmlDocletWriter constructHtmlDocletWriter(ConfigurationImpl configuration) throws IllegalAccessException,
      InvocationTargetException, InstantiationException, NoSuchMethodException {
    // Tries each public constructor in turn and returns from the first that fits; the writer is
    // always created for the file name miredot.tmp.
    Constructor<?>[] constructors = HtmlDocletWriter.class.getConstructors();
    Class<?>[] jdk7Args = {ConfigurationImpl.class, String.class};

    for (Constructor<?> unspecified : constructors) {
      Constructor<HtmlDocletWriter> constructor = (Constructor<HtmlDocletWriter>) unspecified;
      if (ArrayUtils.isEquals(constructor.getParameterTypes(), jdk7Args)) {
        return constructor.newInstance(configuration, "miredot.tmp");
      }
      // Later JDKs take a DocPath instead of a String for the file name.
      if (constructor.getParameterTypes().length == 2
          && constructor.getParameterTypes()[0] == ConfigurationImpl.class
          && constructor.getParameterTypes()[1].getName()
          .equals("com.sun.tools.doclets.internal.toolkit.util.DocPath")) {
        // The path type can't be named directly, so its create(String) method is looked up by name
        // and invoked reflectively to wrap the file name.
        Method creator = constructor.getParameterTypes()[1].getDeclaredMethod("create", String.class);
        return constructor.newInstance(configuration,
            creator.invoke(constructor.getParameterTypes()[1], "miredot.tmp"));
      }
    }
    // Reached only when neither constructor shape is present.
    throw new NoSuchMethodError("No valid constructor for HtmlDocletWriter found");
  }

  /**
   * Renders one tag: links are rewritten first, then the writer's rendering method is called on a
   * one-element array.
   */
  public String tagToString(Tag tag) {
    tag = fixLinks(tag);

    try {
      // The renderer is looked up under its String-returning name first; when that method doesn't
      // exist, the Content-returning variant is tried and its toString is used.
      try {
        Method method = HtmlDocletWriter.class
            .getMethod("commentTagsToString", Tag.class, Doc.class, Tag[].class, boolean.class);
        // Holder tag and holder doc are passed as null and the first-sentence flag as false, so
        // the whole tag is rendered.
        return method.invoke(htmlDocletWriter, null, null, new Tag[]{tag}, false).toString();
      } catch (NoSuchMethodException e) {
        Method method = HtmlDocletWriter.class
            .getMethod("commentTagsToContent", Tag.class, Doc.class, Tag[].class, boolean.class);
        return method.invoke(htmlDocletWriter, null, null, new Tag[]{tag}, false).toString();
      }
    } catch (InvocationTargetException ex) {
      // Each reflection failure only logs a warning and falls through to the text below.
      MireDotPlugin.getLogger().warn("Failed to invoke htmlDocletWriter, tags will not be formatted.");
    } catch (IllegalAccessException ex) {
      MireDotPlugin.getLogger().warn("Failed to invoke htmlDocletWriter, tags will not be formatted.");
    } catch (NoSuchMethodException ex) {
      MireDotPlugin.getLogger().warn("Failed to invoke htmlDocletWriter, tags will not be formatted.");
    }

    // This is the text of the tag after fixLinks, so rewritten links still appear, just without
    // writer formatting.
    return tag.text();
  }

  /**
   * Concatenates the rendered tags with no separator; an empty array yields an empty string.
   */
  public String tagsToString(Tag[] tags) {
    StringBuilder result = new StringBuilder();
    for (Tag tag : tags) {
      result.append(tagToString(tag));
    }
    return result.toString();
  }

  /**
   * Same as the array form for any collection, in its iteration order.
   */
  public String tagsToString(Collection<Tag> tags) {
    StringBuilder result = new StringBuilder();
    for (Tag tag : tags) {
      result.append(tagToString(tag));
    }
    return result.toString();
  }

  /*
   * Replaces all link tags that reference only classes with the text of that
   * class, and changes links to methods to code tags.
   */
  public Tag fixLinks(Tag tag) {
    MireDotPlugin.getLogger().debug("Fixing links for: " + tag);

    // Only SeeTag instances carry reference information; every other tag is returned unchanged.
    if (!(tag instanceof SeeTag)) {
      return tag;
    }

    SeeTag see = (SeeTag) tag;

    String tagName = see.name();
    // Accepts @link, @linkplain and @see; tags with other names are returned untouched.
    if (!tagName.startsWith("@link") && !tagName.equals("@see")) {
      return tag;
    }

    StringBuilder result = new StringBuilder();
    // Only @linkplain keeps text plain; every other accepted tag wraps names in code elements.
    boolean isplaintext = tagName.toLowerCase().equals("@linkplain");

    String label = see.label();
    // An empty label stays empty, which the later branches use to fall back to the reference text
    // or a derived name.
    label = label.length() > 0 ? (isplaintext ? label : codeText(label)) : "";

    String seetext = see.text();
    // HTML and quoted string references are left untouched.
    if (seetext.startsWith("<") || seetext.startsWith("\"")) {
      return tag;
    }
    String text = isplaintext ? seetext : codeText(seetext);

    ClassDoc refClass = see.referencedClass();
    MemberDoc refMem = see.referencedMember();
    String refMemName = see.referencedMemberName();

    // Four cases follow, chosen by what the reference resolved to: no class, a class only, a class
    // with an unresolved member name, or a resolved member.
    if (refClass == null) {
      MireDotPlugin.getLogger().debug("Tag is not referencing an included class.");
      PackageDoc refPackage = see.referencedPackage();
      // A package is named only when it is part of the documented set; otherwise the label or
      // reference text is used.
      if (refPackage != null && refPackage.isIncluded()) {
        String packageName = isplaintext ? refPackage.name() : codeText(refPackage.name());
        result.append(label.length() == 0 ? packageName : label);
      } else {
        result.append(label.length() == 0 ? text : label);
      }
    } else if (refMemName == null) {
      MireDotPlugin.getLogger().debug("Tag is referencing a class");
      // Must be a class reference since refClass is not null and refMemName is
      // null.
      if (label.length() == 0) {
        // Example: {@link Foo} with no label yields <code>Foo</code>, while {@linkplain Foo}
        // yields Foo.
        label = isplaintext ? refClass.name() : codeText(refClass.name());
        result.append(label);
      } else {
        result.append(label);
      }
    } else if (refMem == null) {
      MireDotPlugin.getLogger().debug("Tag is referencing an unexisting class member.");
      // Class exists, but not the member. This is usually and should be an
      // erroneous @link.
      result.append(label.length() == 0 ? text : label);
    } else {
      MireDotPlugin.getLogger().debug("Tag is referencing a class member");
      ClassDoc containing = refMem.containingClass();
      if (see.text().trim().startsWith("#") && !containing.isPublic()
          && !Util.isLinkable(containing, configuration) && htmlDocletWriter instanceof ClassWriterImpl) {
        containing = ((ClassWriterImpl) htmlDocletWriter).getClassDoc();
      }

      // Members of a class other than the configuration's current class are prefixed with the
      // simple class name, e.g. get becomes Foo.get.
      if (configuration.currentcd != containing) {
        refMemName = containing.name() + "." + refMemName;
      }
      // Methods and constructors get their parameter signature appended unless the name already
      // contains an opening parenthesis.
      if (refMem instanceof ExecutableMemberDoc
          && (refMemName.indexOf('(') < 0)) {
        refMemName += ((ExecutableMemberDoc) refMem).signature();
      }
      text = isplaintext ? refMemName : codeText(refMemName);

      // The raw label is passed rather than the code-wrapped one, so a label given in the tag
      // becomes the anchor text exactly as written.
      result.append(getDocLink(containing, refMem, see.label(), text));
    }

    // The rebuilt text is returned as a new text tag with no name, replacing the original
    // reference tag.
    return new TextTag(null, result.toString());
  }

  /*
   * Puts the text in a html code-tag.
   */
  private String codeText(String text) {
    return "<code>" + text + "</code>";
  }

  /**
   * Resolves a method reference to a REST interface anchor. Anything that can't be matched falls
   * back to the label, or to text when the label is empty.
   */
  private String getDocLink(ClassDoc classDoc, MemberDoc doc, String label, String text) {
    MireDotPlugin.getLogger().debug("Trying to link tag to a rest interface.");

    // Members that are neither included in the documentation nor in a linkable class get no
    // anchor.
    if (!doc.isIncluded() && !Util.isLinkable(classDoc, configuration)) {
      return label.length() == 0 ? text : label;
    }

    if (doc instanceof ExecutableMemberDoc) {
      ExecutableMemberDoc emd = (ExecutableMemberDoc) doc;
      // Constructors never map to a REST interface.
      if (emd.isConstructor()) {
        return label.length() == 0 ? text : label;
      }
      MethodDocImpl methodDoc = (MethodDocImpl) doc;
      // The key starts from the method's string form. The class-name prefix and the one separator
      // character after it are replaced with the corrected qualified name of the class.
      String key = methodDoc.toString();
      key = QualifiedNameCorrector.getQualifiedTypeName(classDoc)
          + key.substring(classDoc.qualifiedName().length() + 1);
      // Parentheses and comma-space separators are stripped, e.g. get(java.lang.String, int)
      // becomes getjava.lang.Stringint, which must match the model's key format.
      key = key.replaceAll("[()]", "");
      key = key.replaceAll(", ", "");
      // An exact key match links directly, using the label or else the HTTP operation and URL as
      // anchor text.
      RestInterface restInterface = MireDotPlugin.getModel().getInterface(key);
      if (restInterface != null) {
        MireDotPlugin.getLogger().debug("matched key " + key + " with interface: " +
            restInterface);
        return "<a href=\"#" + restInterface.getHash() + "\" target=\"_self\">" +
            (label.length() > 0 ? label : restInterface.getHttpOperation() + " " + restInterface.getUrl())
            + "</a>";

      } else {
        // Otherwise the method may be a subresource method; only a single match is unambiguous
        // enough to link.
        List<RestInterface> matchingInterfaces =
            MireDotPlugin.getModel().getInterfacesBySubresourceKey(key);

        if (matchingInterfaces.size() == 1) {
          restInterface = matchingInterfaces.get(0);
          MireDotPlugin.getLogger().debug("single subresource match for " + key +
              " with interface: " + restInterface);

          return "<a href=\"#" + restInterface.getHash() + "\" target=\"_self\">" +
              (label.length() > 0 ? label : restInterface.getHttpOperation() + " " + restInterface.getUrl())
              + "</a>";
        } else if (matchingInterfaces.size() > 1) {
          // Several endpoints share this subresource, so their aggregate keys are logged and no
          // link is made.
          MireDotPlugin.getLogger().debug("Link found to subresource which is used in multiple endpoints:");
          for (RestInterface ri : matchingInterfaces) {
            MireDotPlugin.getLogger().debug(ri.getAggregateKey());
          }

        } else {
          MireDotPlugin.getLogger().debug("No interfaces found matching key: " + key);
        }

        return label.length() == 0 ? text : label;
      }
    }

    return label.length() == 0 ? text : label;
  }
}
