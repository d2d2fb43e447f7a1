/*
 * Holds one reported problem: its category, the affected REST interface, the affected entity's
 * name and a free-text description. Equality and hashing cover all four fields, so two issues with
 * the same values collapse into one entry in a hash-based set. Whether an issue breaks the build
 * is decided by its category.
 */
package com.aldevex.miredot.model.analytics;

import com.aldevex.miredot.model.RestInterface;

import java.util.Objects;

public class Issue {
    private IssueCategory category;

    private RestInterface affectedInterface;

    private String affectedEntityName;

    private String description;

    public Issue(IssueCategory category, RestInterface affectedInterface, String affectedEntityName, String description) {
        this.category = category;
        this.affectedInterface = affectedInterface;
        this.affectedEntityName = affectedEntityName;
        this.description = description;
    }

    /**
     * Leaves every field null. Set a category before calling failsBuild or hashCode, since both
     * dereference it.
     */
    public Issue() {
    }

    public IssueCategory getCategory() {
        return category;
    }

    public void setCategory(IssueCategory category) {
        this.category = category;
    }

    public RestInterface getAffectedInterface() {
        return affectedInterface;
    }

    public void setAffectedInterface(RestInterface affectedInterface) {
        this.affectedInterface = affectedInterface;
    }

    public String getAffectedEntityName() {
        return affectedEntityName;
    }

    public void setAffectedEntityName(String affectedEntityName) {
        this.affectedEntityName = affectedEntityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Delegates to the category, which reads the configured level on each call, so the result
     * follows the current plugin parameters.
     */
    public boolean failsBuild() {
        return getCategory().shouldFailBuild();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Issue issue = (Issue) o;

        // Categories are enum constants and are compared by reference. The other three fields may
        // be null on either side.
        return Objects.equals(affectedEntityName, issue.affectedEntityName)
                && Objects.equals(affectedInterface, issue.affectedInterface)
                && category == issue.category
                && Objects.equals(description, issue.description);

    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal issues always get equal hash codes.
        int result = category.hashCode();
        result = 31 * result + (affectedInterface == null ? 0 : affectedInterface.hashCode());
        result = 31 * result + (affectedEntityName == null ? 0 : affectedEntityName.hashCode());
        result = 31 * result + (description == null ? 0 : description.hashCode());
        return result;
    }
}
