package jakarta.xml.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * <p>Map a JavaBeans Property to an XML element.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, 
          ElementType.METHOD, 
          ElementType.PARAMETER 
})
public @interface XmlElement{}
