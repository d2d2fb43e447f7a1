/*
 * Records the outcome of a licence check: whether it is valid, its type, any error messages, a
 * hash, tracking and open-source flags, online-login details and a resource limit. Instances are
 * filled either through setters after the public no-argument constructor or in one step through
 * Builder. validateBuildForNumberOfInterfaces turns the validity flag and the resource limit into
 * a ValidationException that stops the build. isValidProLicense is the combined test that other
 * configuration code uses to gate pro-only settings.
 */
package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.validation.ValidationException;
import com.aldevex.miredot.license.LicenseType;
import com.aldevex.miredot.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ProjectLicenseInfo {

    private boolean validLicense;
    private LicenseType licenseType;
    private List<String> errorMessages = new ArrayList<>();
    private Long hash;
    private boolean allowTracking;
    /**
     * -1 means unlimited, both here and in Builder; allowsResourceQuantity treats only -1 as
     * having no cap.
     */
    private int maxNumberOfResources = -1;
    private boolean opensource;
    private boolean onlineLicense = false;
    private String loginUrl;

    public ProjectLicenseInfo() {
    }

    /**
     * Copies every builder field. errorMessages is taken by reference, so the instance and the
     * builder share one list.
     */
    private ProjectLicenseInfo(Builder builder) {
        validLicense = builder.validLicense;
        licenseType = builder.licenseType;
        errorMessages = builder.errorMessages;
        hash = builder.hash;
        allowTracking = builder.allowTracking;
        maxNumberOfResources = builder.maxNumberOfResources;
        opensource = builder.opensource;
        onlineLicense = builder.onlineLicense;
        loginUrl = builder.loginUrl;
    }

    public boolean isValidLicense() {
        return validLicense;
    }

    public void setValidLicense(boolean validLicense) {
        this.validLicense = validLicense;
    }

    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    public LicenseType getLicenseType() {
        return this.licenseType;
    }


    /**
     * True only when the licence is valid and its type is PRO. A valid licence of any other type,
     * or a null type, gives false.
     */
    public boolean isValidProLicense() {
        return isValidLicense() && licenseType == LicenseType.PRO;
    }

    public List<String> getLicenseErrorMessages() {
        return errorMessages;
    }

    public void setLicenseErrorMessages(List<String> messages) {
        this.errorMessages = messages;
    }

    public void setLicenseHash(Long value) {
        this.hash = value;
    }

    public Long getLicenseHash() {
        return hash;
    }

    public void setUsageTracking(boolean value) {
        this.allowTracking = value;
    }

    public boolean isAllowUsageTracking() {
        return allowTracking;
    }

    public void setMaxNumberOfResources(int maxNumberOfResources) {
        this.maxNumberOfResources = maxNumberOfResources;
    }

    public int getMaxNumberOfResources() {
        return maxNumberOfResources;
    }

    /**
     * Checks validity first, so an invalid licence always fails with the generic message, whatever
     * the count. When there are error messages, they are appended and joined with newline-dash
     * separators. Only a valid licence reaches the quantity check. For example, with a maximum of
     * 10, a count of 12 throws and a count of 10 passes.
     */
    public void validateBuildForNumberOfInterfaces(int numberOfInterfaces) throws ValidationException {
        if (!isValidLicense()) {
            String reason = "There is a problem with your Miredot license. Please visit http://www.apidoc-vendor.example for more information or contact support@apidoc-vendor.example if you have any questions.\n";
            if (getLicenseErrorMessages().size() > 0) {
                reason += "The following problems were found with your license: \n - " + Util.appendAll(getLicenseErrorMessages(), "\n - ");
            }
            throw new ValidationException(reason);
        }

        if (!allowsResourceQuantity(numberOfInterfaces)) {
            throw new ValidationException("Your licence key is restricted to " + getMaxNumberOfResources() + ". Please contact support@apidoc-vendor.example for more information.");
        }
    }


    /**
     * The limit is inclusive. A maximum of 5 allows 0 through 5 and rejects 6. A maximum of -1
     * allows any number.
     */
    public boolean allowsResourceQuantity(int number) {
        return maxNumberOfResources == -1 || maxNumberOfResources >= number;
    }

    public void setOpensource(boolean opensource) {
        this.opensource = opensource;
    }

    public boolean isOpensource() {
        return this.opensource;
    }

    public boolean isOnlineLicense() {
        return onlineLicense;
    }

    public void setOnlineLicense(boolean onlineLicense) {
        this.onlineLicense = onlineLicense;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public static class Builder {
        private boolean validLicense;
        private LicenseType licenseType;
        private List<String> errorMessages = new ArrayList<>();
        private Long hash;
        private boolean allowTracking;
        private int maxNumberOfResources = -1;
        private boolean opensource;
        private boolean onlineLicense = false;
        private String loginUrl;

        public Builder setValidLicense(boolean validLicense) {
            this.validLicense = validLicense;
            return this;
        }

        public Builder setLicenseType(LicenseType licenseType) {
            this.licenseType = licenseType;
            return this;
        }

        public Builder setErrorMessages(List<String> errorMessages) {
            this.errorMessages = errorMessages;
            return this;
        }

        /**
         * Appends to whatever list is current, which may be one passed to setErrorMessages.
         */
        public Builder addErrorMessage(String errorMessage) {
            this.errorMessages.add(errorMessage);
            return this;
        }

        /**
         * A null argument is ignored, so callers can pass optional message lists directly.
         */
        public Builder addErrorMessages(List<String> messages) {
            if (messages != null) {
                this.errorMessages.addAll(messages);
            }
            return this;
        }

        public Builder setHash(Long hash) {
            this.hash = hash;
            return this;
        }

        public Builder setAllowTracking(boolean allowTracking) {
            this.allowTracking = allowTracking;
            return this;
        }

        public Builder setMaxNumberOfResources(int maxNumberOfResources) {
            this.maxNumberOfResources = maxNumberOfResources;
            return this;
        }

        public Builder setOpensource(boolean opensource) {
            this.opensource = opensource;
            return this;
        }

        public Builder setOnlineLicense(boolean onlineLicense) {
            this.onlineLicense = onlineLicense;
            return this;
        }

        public Builder setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
            return this;
        }

        /**
         * Each call creates a new instance. Instances built from the same builder share its error
         * message list.
         */
        public ProjectLicenseInfo build() {
            return new ProjectLicenseInfo(this);
        }
    }

}
