package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.CollectionType;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.MapType;
import com.aldevex.miredot.model.objectmodel.SimpleType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.html.HtmlOutputBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.ReferenceInjector;

/**
 * Converter for the {@link JavaType} to Javascript code. Will create a reference to a Javascript object in the final
 * javascript code.
 * <p/>
 * The root is always the {@link JavascriptObjectStringBuilder} and this method will handle different subclasses of
 * {@link JavaType}
 * <p/>
 */
public class JavaType2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<JavaType> {

	/**
	 * Shared by every nested conversion, so a whole type tree resolves against one model.
	 */
	private final RestProjectModel model;
	/**
	 * True selects the request-body form of a type. It is passed to getRedirectedType, to
	 * getTypeName for user types and to every nested converter.
	 */
	private final boolean in;

	/**
	 * @param model The model to use.
	 * @param in    Whether or not to convert the type for a request body (in = true).
	 */
	public JavaType2JavascriptObjectStringConverter(RestProjectModel model, boolean in) {
		this.model = model;
		this.in = in;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(JavaType input) {
		// update to the correct type
		JavaType inputType = input.getRedirectedType(in);

		// All checks below use the redirected type and its name, not the input itself.
		String name = inputType.getName();

		// the type is a user type
		if (model.hasUserType(name)) {
			// The user-type check goes by name and comes first, so it wins over the instanceof
			// checks. The cast assumes a name registered as a user type belongs to a UserType. The
			// lookup key also depends on in.
			return ReferenceInjector.create().inject("com.aldevex.miredot.restApiSource.tos[\"" + HtmlOutputBuilder.getTypeName((UserType) inputType,
				in) + "\"]");
		} else if (inputType instanceof EnumType) {
			// Enums are referenced by name in the shared enums lookup rather than written inline.
			return ReferenceInjector.create().inject("com.aldevex.miredot.restApiSource.enums[\"" + HtmlOutputBuilder.getTypeName(inputType) + "\"]");
		} else if (inputType instanceof MapType) {
			JavaType key = ((MapType) inputType).getKey();
			JavaType value = ((MapType) inputType).getValue();

			// Any other key kind only logs a warning. The key is still converted and written as
			// is.
			if (!(key instanceof SimpleType) && !(key instanceof EnumType)) {
				MireDotPlugin.getLogger().warn("Only maps with simple keys are currently supported: string used instead");
			}
			// Key and value are converted recursively by fresh converters with the same model and
			// in.
			return JavascriptObjectStringBuilder.create()
				.openObject()
				.writePropertyWithEscapedValue("type", "map")
				.writePropertyWithObject("typeKey",
					new JavaType2JavascriptObjectStringConverter(model, in).convert(key))
				.writePropertyWithObject("typeValue",
					new JavaType2JavascriptObjectStringConverter(model, in).convert(value))
				.closeObject();
		} else if (inputType instanceof CollectionType) {
			return JavascriptObjectStringBuilder.create()
				.openObject()
				.writePropertyWithEscapedValue("type", "collection")
				.writePropertyWithObject("typeValue", new JavaType2JavascriptObjectStringConverter(model, in).convert(((CollectionType) inputType).getContent()))
				.closeObject();
		} else if (inputType instanceof SimpleType) {
			return JavascriptObjectStringBuilder.create()
				.openObject()
				.writePropertyWithEscapedValue("type", "simple")
				.writePropertyWithEscapedValue("typeValue", inputType.getName())
				.closeObject();
		}

		// if we don't have a clue, it's a simple type
		return JavascriptObjectStringBuilder.create()
			.openObject()
			.writePropertyWithEscapedValue("type", "simple")
			.writePropertyWithEscapedValue("typeValue", "???")
			.closeObject();
	}
}
