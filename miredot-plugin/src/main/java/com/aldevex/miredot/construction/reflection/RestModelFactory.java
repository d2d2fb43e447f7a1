package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

import java.util.ArrayList;

/**
 * Builds the reflective REST model of every class to process with the handler of the configured
 * framework. A class that fails is recorded as a critical error and the others go on.
 */
public class RestModelFactory {
    private final ProjectClassSet projectClassSet;
    private final ApplicationLogger logger;
    private final PreprocessingResult preprocessingResult;

    public RestModelFactory(ProjectClassSet projectClassSet, ApplicationLogger logger, PreprocessingResult preprocessingResult) {
        this.projectClassSet = projectClassSet;
        this.logger = logger;
        this.preprocessingResult = preprocessingResult;
    }

    public RestProjectModel constructModel() {
        MireDotPluginConfiguration params = MireDotPlugin.getParams();
        RestProjectModel model = new RestProjectModel();
        model.setProjectClassSet(projectClassSet);
        model.setNamingStrategy(params.getFieldNamingStrategy());
        model.setApplicationPath(preprocessingResult.getApplicationPath());
        model.setCustomHttpMethods(new ArrayList<>(preprocessingResult.getCustomHttpMethods().keySet()));

        RestInterfaceHandler handler = RestInterfaceHandlerFactory.create(params.getRestFramework(), projectClassSet, logger, preprocessingResult);
        for (Class clazz : projectClassSet.getClassesToProcess()) {
            try {
                handler.addModelElements(model, clazz);
            } catch (Throwable t) {
                model.addCriticalError(clazz.getName(), null, t);
                logger.error("Critical error: MireDot was unable to process " + clazz.getName() + ". Class skipped.");
                MireDotPlugin.setEncounteredCriticalError(true);
                logger.debug(t);
            }
        }
        // The interfaces are not read here: the model caches them on first read.
        return model;
    }
}
