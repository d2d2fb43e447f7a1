package com.aldevex.miredot.license.transferobjects;

/**
 * One part of a licence server answer: the response as JSON text and its Base64 signature over
 * that text. Also the form in which projects are kept in the offline cache file.
 */
public class SignedResponse {

	private String response;
	private String signature;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
