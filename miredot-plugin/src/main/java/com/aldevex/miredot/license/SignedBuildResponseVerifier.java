/*
 * Confirms that a license response was signed with the private key matching the given public key,
 * then turns it into a BuildResponse. The file overload reads the JSON wrapper holding the
 * response text and its signature, and passes it to the second overload, which verifies and then
 * parses.
 */
package com.aldevex.miredot.license;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.aldevex.miredot.license.transferobjects.BuildResponse;
import com.aldevex.miredot.license.transferobjects.SignedResponse;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.xml.bind.DatatypeConverter;

public class SignedBuildResponseVerifier {

    private final String key;
    private final ObjectMapper objectMapper;


    public SignedBuildResponseVerifier(String key) {
        this.key = key;
        this.objectMapper = new ObjectMapper();
        this.objectMapper.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    }

    public BuildResponse verify(File file) throws IOException, GeneralSecurityException {
        SignedResponse signedResponse = objectMapper.readValue(file, SignedResponse.class);
        return verify(signedResponse);
    }

    public BuildResponse verify(SignedResponse signedResponse) throws GeneralSecurityException, IOException {
        // The key string is Base64-decoded into X.509-encoded bytes and turned into a DSA public
        // key; if the bytes are not a valid DSA key, generatePublic throws a
        // GeneralSecurityException subtype.
        EncodedKeySpec eks = new X509EncodedKeySpec(DatatypeConverter.parseBase64Binary(key));
        KeyFactory keyf = KeyFactory.getInstance("DSA");

        PublicKey publicKey = keyf.generatePublic(eks);
        Signature dsa = Signature.getInstance("SHA1withDSA");
        dsa.initVerify(publicKey);
        // The signature covers the exact UTF-8 bytes of the response text, and that text is parsed
        // as JSON only after those bytes verify.
        dsa.update(signedResponse.getResponse().getBytes("UTF-8"));

        if(!dsa.verify(DatatypeConverter.parseBase64Binary(signedResponse.getSignature()))) {
            throw new GeneralSecurityException("The License Server's signed response did not verify.");
        }

        return objectMapper.readValue(signedResponse.getResponse(), BuildResponse.class);
    }
}
