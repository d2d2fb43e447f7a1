package com.aldevex.miredot.license;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.aldevex.miredot.license.transferobjects.SignedResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

/**
 * Verify responses sent by the MireDot License Server (or certain response parts).
 * 
 */
public class SignedResponseVerifier {
    /**
     * Holds the public key as Base64 text of its X.509 encoding. Both constructors store this
     * form, and every verify call decodes it again.
     */
    private final String key;
    private final ObjectMapper objectMapper;
    
    public SignedResponseVerifier(String key)
    {
        this.key = key;
        objectMapper = new ObjectMapper();
        // Both constructors configure the mapper the same way, so an instance behaves the same
        // whichever key form it was created from.
        objectMapper.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    }

    public SignedResponseVerifier(PublicKey key)
    {
        // Converts the key to the same Base64 form the String constructor takes, so verify treats
        // both alike.
        this.key = DatatypeConverter.printBase64Binary( key.getEncoded() );
        objectMapper = new ObjectMapper();
        objectMapper.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    }

    /**
     * Verify the signed data and extract the desired content.
     * @param signedResponseFile a file containing a signed response
     * @param desiredClass   the class to which the contents of the response must be deserialized
     * @param <T>        the desired Class
     * @return           the data contained in the response
     * @throws IOException
     * @throws GeneralSecurityException if anything goes wrong during the verification
     */
    public <T> T verify(File signedResponseFile, Class<T> desiredClass) throws IOException, GeneralSecurityException
    {
        // The whole file is parsed first. Only the inner response string is covered by the
        // signature.
        SignedResponse signedResponse = objectMapper.readValue(signedResponseFile, SignedResponse.class);
        return verify(signedResponse, desiredClass);
    }

    /**
     * Verify the signed data and extract the desired content.
     * @param signedResponse a signed response
     * @param desiredClass   the class to which the contents of the response must be deserialized
     * @param <T>        the desired Class
     * @return           the data contained in the response
     * @throws IOException
     * @throws GeneralSecurityException if anything goes wrong during the verification
     */
    public <T> T verify(SignedResponse signedResponse, Class<T> desiredClass) throws GeneralSecurityException, IOException
    {
        // The key is rebuilt on each call. It must be a DSA key, or generatePublic throws a
        // GeneralSecurityException.
        EncodedKeySpec eks = new X509EncodedKeySpec(DatatypeConverter.parseBase64Binary(key));
        KeyFactory keyf = KeyFactory.getInstance("DSA");
        PublicKey publicKey = keyf.generatePublic(eks);

        Signature dsa = Signature.getInstance("SHA1withDSA");
        dsa.initVerify(publicKey);
        // The signature covers the response string's UTF-8 bytes, as for licence keys.
        dsa.update(signedResponse.getResponse().getBytes(StandardCharsets.UTF_8));
        // Rejects before deserializing, so content is never returned for a response that fails the
        // check.
        if (dsa.verify(DatatypeConverter.parseBase64Binary(signedResponse.getSignature())) == false)
        {
            throw new GeneralSecurityException("The License Server's signed response did not verify.");
        }

        T ret = objectMapper.readValue(signedResponse.getResponse(), desiredClass);
        return ret;
    }

    /**
     * Verify the signed data and extract the desired content.
     * @param signedResponses   a collection of signed responses
     * @param desiredClass      the class to which the contents of the responses must be deserialized
     * @param <T>               the desired Class
     * @return                  the data contained in the responses, as a list of objects of the desired type
     * @throws IOException
     * @throws GeneralSecurityException if anything goes wrong during the verification
     */
    public <T> List<T> verify(Collection<SignedResponse> signedResponses, Class<T> desiredClass) throws GeneralSecurityException, IOException
    {
        List<T> ret = new ArrayList<T>();
        // Stops at the first response that fails and returns no partial list. An empty collection
        // gives an empty list.
        for (SignedResponse signedResponse : signedResponses)
        {
            ret.add(verify(signedResponse, desiredClass));
        }
        return ret;
    }
}
