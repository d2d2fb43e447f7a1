package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.license.LicenseType;
import com.aldevex.miredot.license.MireDotOnlineProperties;
import com.aldevex.miredot.license.domain.BuildResponse;
import com.aldevex.miredot.license.domain.ResponseProject;
import com.aldevex.miredot.license.transferobjects.QosLevel;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the outcome of online licensing into the project's licence info. Every result is marked
 * online; OnlineLicensing unmarks a licence taken from the offline cache.
 */
public class ProjectLicenseInfoFactory {

    /**
     * The lowest QosLevel of the projects decides: NONE is invalid, STANDARD gives a FREE licence and
     * PRO a PRO licence. The server's warnings are logged and its messages kept.
     */
    public ProjectLicenseInfo createProjectLicenseInfoFromBuildResponse(UserParameters userParams, BuildResponse buildResponse) throws IOException {
        ProjectLicenseInfo.Builder builder = new ProjectLicenseInfo.Builder()
                .setOnlineLicense(true)
                .setValidLicense(buildResponse.getQosLevel() != QosLevel.NONE)
                .setLicenseType(buildResponse.getQosLevel() == QosLevel.PRO ? LicenseType.PRO : LicenseType.FREE)
                .setMaxNumberOfResources(buildResponse.getMaxInterfaces())
                .setLoginUrl(new MireDotOnlineProperties().getLoginUrl().replace("{orgId}", userParams.getAccountId()));
        for (ResponseProject project : buildResponse.getProjects()) {
            if (project.getWarning() != null) {
                MireDotPlugin.getLogger().warn(project.getWarning());
            }
            builder.addErrorMessages(project.getMessages());
        }
        return builder.build();
    }

    public ProjectLicenseInfo createInvalidProjectLicenseInfo(Exception exception) {
        return createInvalidProjectLicenseInfo(Arrays.asList(exception.getMessage()));
    }

    public ProjectLicenseInfo createInvalidProjectLicenseInfo(List<String> reasons) {
        return new ProjectLicenseInfo.Builder()
                .setOnlineLicense(true)
                .setValidLicense(false)
                .addErrorMessages(reasons)
                .build();
    }
}
