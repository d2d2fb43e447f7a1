package jakarta.xml.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * <p>Map a JavaBeans Property to an XML element.
 *
 * <p> This 
 * annotation can be used with the following program element(s): a JavaBeans
 * Property, a field.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, 
          ElementType.METHOD
    })
public @interface XmlElementRef{}
