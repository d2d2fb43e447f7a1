/*
 * Chooses the preprocessor group for the configured framework, returning a new group on each call.
 */
package com.aldevex.miredot.preprocessing;

import com.aldevex.miredot.application.SupportedRestFramework;
import com.aldevex.miredot.preprocessing.jakarta.JakartaModelPreprocessor;
import com.aldevex.miredot.preprocessing.jaxrs.JaxRSModelPreprocessor;
import com.aldevex.miredot.preprocessing.spring.SpringModelPreprocessor;

public class ModelPreprocessorGroupFactory {

    public static AbstractModelPreprocessorGroup create(SupportedRestFramework restFramework) {
        switch (restFramework) {
            case SPRING_MVC:
                return new SpringModelPreprocessor();
            case JAKARTA:
                return new JakartaModelPreprocessor();
            // Any framework other than SPRING_MVC or JAKARTA gets the JAX-RS group; a null
            // argument throws NullPointerException at the switch.
            default:
                return new JaxRSModelPreprocessor();
        }
    }
}
