/*
 * Holds documentation-quality measures for one REST interface through plain getters and setters
 * with no logic. Primitive flags and counts default to false and 0. The boxed fields stay null
 * when RestInterfaceQualityCreator finds the measure does not apply.
 */
package com.aldevex.miredot.license.transferobjects;

public class RestInterfaceQuality {

    private boolean summary;

    private boolean comment;

    private boolean statusCodes;

    private boolean authors;

    /**
     * Counts non-body parameters, with a composite parameter counted once per contained single
     * parameter; nbDocumentedParameters counts those among them that have a non-empty comment.
     */
    private int nbParameters;

    private int nbDocumentedParameters;

    private int nbIssues;

    /**
     * produces and producesComment are null when the interface has no return type, and true or
     * false otherwise.
     */
    private Boolean produces;

    private Boolean producesComment;

    /**
     * Documented return-type fields divided by all fields, so 3 of 4 gives 0.75. It is 1.0 when no
     * fields are counted and null without a return type.
     */
    private Float returnTypeQuality;

    /**
     * consumes, consumesComment and bodyQuality work like their return-type counterparts but are
     * based on the first BODY parameter, and they are null when there is none.
     */
    private Boolean consumes;

    private Boolean consumesComment;

    private Float bodyQuality;

    public boolean isSummary() {
        return summary;
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isStatusCodes() {
        return statusCodes;
    }

    public void setStatusCodes(boolean statusCodes) {
        this.statusCodes = statusCodes;
    }

    public boolean isAuthors() {
        return authors;
    }

    public void setAuthors(boolean authors) {
        this.authors = authors;
    }

    public Boolean getProduces() {
        return produces;
    }

    public void setProduces(Boolean produces) {
        this.produces = produces;
    }

    public Boolean getConsumes() {
        return consumes;
    }

    public void setConsumes(Boolean consumes) {
        this.consumes = consumes;
    }

    public int getNbParameters() {
        return nbParameters;
    }

    public void setNbParameters(int nbParameters) {
        this.nbParameters = nbParameters;
    }

    public int getNbDocumentedParameters() {
        return nbDocumentedParameters;
    }

    public void setNbDocumentedParameters(int nbDocumentedParameters) {
        this.nbDocumentedParameters = nbDocumentedParameters;
    }

    public int getNbIssues() {
        return nbIssues;
    }

    public void setNbIssues(int nbIssues) {
        this.nbIssues = nbIssues;
    }

    public Float getReturnTypeQuality() {
        return returnTypeQuality;
    }

    public void setReturnTypeQuality(Float returnTypeQuality) {
        this.returnTypeQuality = returnTypeQuality;
    }

    public Float getBodyQuality() {
        return bodyQuality;
    }

    public void setBodyQuality(Float bodyQuality) {
        this.bodyQuality = bodyQuality;
    }

    public Boolean getProducesComment() {
        return producesComment;
    }

    public void setProducesComment(Boolean producesComment) {
        this.producesComment = producesComment;
    }

    public Boolean getConsumesComment() {
        return consumesComment;
    }

    public void setConsumesComment(Boolean consumesComment) {
        this.consumesComment = consumesComment;
    }
}
