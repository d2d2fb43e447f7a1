/*
 * Decodes and checks a license key, then answers whether it covers a given project. The
 * constructor decodes the key from Base64 into signed content and a signature, split on '#'. It
 * verifies the signature with SHA1withDSA against two embedded public keys to choose PRO or FREE.
 * It then splits the content on '|' into type, name, expiration date and optional tracking and
 * resource-limit fields. isValidForProject checks validity, matches the name against the group id
 * (organisation keys) or against groupId.artifact (other keys), and rejects expired keys.
 */
package com.aldevex.miredot.license;

import com.aldevex.miredot.application.MireDotPlugin;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

public class License {
    private static final String publicProKey = "MIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYQAAoGAMHarbxNfDxQJqM3PQnXtADSz2sEErHrZDP1hRw+2u3oHFWs7lmfNkV5RdbVjDp5pNRs/3f0iW0s3n37zoY+RHY8aJrxtGyEu5zWCtxRtVtKT/aBVcKCWVxDCJ2dv4JHr6ohe/x2/BVoF0bED0aFsMsmvmYQp2OAQSp68Jz4FSiw=";
    private static final String publicFreeKey = "MIIBuDCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYUAAoGBAOpNW4A9at+nAWuzeEx2KkUjTB72YmIjN7q0pILRKRNST3OiJvVzOzXu8m/o0Jxg2HaWv5oQjVPjPDj++Y8DRw2LH08BHdm092UIT3y0XbOTWaPG7YZdsTuHTyRzx+UYRIMn5j1mTxb++b6Ci4V5aDzn/tXUl2zs4b2L1aFMEmj0";
    /**
     * Becomes true only when a signature matches and the content has at least three '|' fields
     * that all parse.
     */
    private boolean valid;
    private String errorMessage;
    private String type;
    private String name;
    private Date expiration;
    private boolean allowUsageTracking = false;
    /**
     * -1 means no limit (three or four fields); it stays 0 when there is no key or verification
     * fails; otherwise it holds the fifth field.
     */
    private int maxNumberOfResources;
    private LicenseType licenseType;
    /**
     * The raw Base64 input, kept for getHash as well as verification.
     */
    String licenseKey;
    /**
     * When true, failures still set errorMessage but nothing is logged.
     */
    private boolean failSilently;

    /**
     * Verification runs at once; a null input leaves the license invalid with no type.
     */
    public License(String input, boolean silentVerify) {
        this.valid = false;
        this.licenseKey = input;
        this.failSilently = silentVerify;
        verifyKey();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public boolean isAllowUsageTracking() {
        return allowUsageTracking;
    }

    /**
     * Checks run in a fixed order and the first failure returns false, leaving its message in
     * errorMessage.
     */
    public boolean isValidForProject(String groupId, String artifact, int violations) {
        if (!valid || type == null || name == null) {
            errorMessage = "License key invalid";
            if (!failSilently) {
                MireDotPlugin.getLogger().error(errorMessage);
            }
            return false;
        }

        boolean validOrganisationProject = false;

        if (isOrganisationKey()) {
            validOrganisationProject = matchOrganisation(name, groupId);
        } else {
            validOrganisationProject = matchProject(name, groupId, artifact);
        }

        if (!validOrganisationProject) {
            errorMessage = "License key not permitted for your current project: " + groupId + ":" + artifact;
            if (!failSilently) {
                MireDotPlugin.getLogger().error(errorMessage);
            }
            return false;
        }
        // The date is parsed as midnight at the start of the listed day, so the key stops working
        // during that day. A positive violations count fails the same way and reports the same
        // expiry message.
        if (expiration != null && (expiration.before(new Date()) || violations > 0)) {
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            errorMessage = "License key expired on " + dateFormat.format(expiration);
            if (!failSilently) {
                MireDotPlugin.getLogger().error(errorMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * The runtime id is groupId.artifact. An exact match, ignoring case, succeeds at once.
     * Otherwise each dot segment of the key must match the runtime segment at the same position,
     * and '*' matches any one segment. Example: key org.example.* against group org.example and
     * artifact api gives runtime org.example.api; all three segments match, so it returns true.
     * Key org.example also matches, as a prefix, while key org.example.api.v1 fails because the
     * key has four segments to the runtime's three.
     */
    private boolean matchProject(String name, String groupId, String artifact) {
        String runtime = groupId + "." + artifact;
        if (runtime.equalsIgnoreCase(name)) {
            return true;
        }
        String[] fromRunTime = runtime.split("\\.");
        String[] fromKey = name.split("\\.");
        if (fromRunTime.length < fromKey.length) {
            return false;
        }
        boolean matched = true;
        for (int i = 0; i < fromKey.length; i++) {
            matched = matched && (fromKey[i].equalsIgnoreCase(fromRunTime[i]) || fromKey[i].equals("*"));
        }
        return matched;
    }

    /**
     * Without a trailing '**', the group id must have exactly as many segments as the key. With
     * it, the '**' is dropped and the remaining key segments must match the start of the group id,
     * with '*' matching one segment. Example: key org.example.** against org.example.api compares
     * two segments and matches; key org.example against the same group fails on segment count, two
     * against three.
     */
    private boolean matchOrganisation(String organisationNameFromKey, String groupIdOfProject) {
        String[] groupIdSplit = groupIdOfProject.split("\\.");
        String[] keyOrganisationSplit = organisationNameFromKey.split("\\.");

        boolean wildCardKey = keyOrganisationSplit[keyOrganisationSplit.length - 1].equals("**");

        if (!wildCardKey && groupIdSplit.length != keyOrganisationSplit.length) {
            return false;
        }

        boolean matched = true;

        int endIndex = wildCardKey ? keyOrganisationSplit.length - 1 : keyOrganisationSplit.length;
        if (groupIdSplit.length < endIndex) {
            return false;
        }
        for (int i = 0; i < endIndex; i++) {
            matched = matched && (keyOrganisationSplit[i].equalsIgnoreCase(groupIdSplit[i]) || keyOrganisationSplit[i].equals("*"));
        }

        return matched;
    }

    /**
     * Any exception lands in the catch and leaves the license invalid, for example a missing '#'
     * part or an unparsable date or number.
     */
    private void verifyKey() {
        if (licenseKey == null) {
            return;
        }
        try {
            String keyContent = new String(DatatypeConverter.parseBase64Binary(licenseKey), "UTF-8");
            String[] parts = keyContent.split("#");
            String toVerify = parts[0];
            String signature = parts[1];

            // The PRO key is tried first, so content that verifies under both keys is treated as
            // PRO.
            if (verify(toVerify, signature, publicProKey)) {
                licenseType = LicenseType.PRO;
            } else if (verify(toVerify, signature, publicFreeKey)) {
                licenseType = LicenseType.FREE;
            } else {
                this.valid = false;
                this.maxNumberOfResources = 0;
                return;
            }

            // Three fields give type|name|expiry; a fourth adds the usage-tracking flag, which is
            // true only for the text true in any case; a fifth adds the resource limit, and fields
            // after the fifth are ignored. With fewer than three fields, licenseType is set but
            // valid stays false.
            String[] subParts = parts[0].split("\\|");
            if (subParts.length == 3) {
                type = subParts[0];
                name = subParts[1];
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                this.expiration = dateFormat.parse(subParts[2]);
                this.allowUsageTracking = false;
                this.maxNumberOfResources = -1;
                this.valid = true;
            } else if (subParts.length == 4) {
                type = subParts[0];
                name = subParts[1];
                this.maxNumberOfResources = -1;
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                this.expiration = dateFormat.parse(subParts[2]);
                this.allowUsageTracking = Boolean.valueOf(subParts[3]);
                this.valid = true;
            } else if (subParts.length >= 5) {
                type = subParts[0];
                name = subParts[1];
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                this.expiration = dateFormat.parse(subParts[2]);
                this.allowUsageTracking = Boolean.valueOf(subParts[3]);
                this.maxNumberOfResources = Integer.parseInt(subParts[4]);
                this.valid = true;
            }
        } catch (Exception e) {
            this.valid = false;
            this.maxNumberOfResources = 0;
        }

    }

    public boolean isOpenSource() {
        return "oss".equalsIgnoreCase(type);
    }

    /**
     * Both organisation and micro keys are matched on group id alone through matchOrganisation.
     */
    public boolean isOrganisationKey() {
        return "organisation".equalsIgnoreCase(type) || "micro".equalsIgnoreCase(type);
    }

    public int getMaxNumberOfResources() {
        return maxNumberOfResources;
    }

    /**
     * Returns false instead of throwing on any failure, so verifyKey can go straight on to the
     * next public key.
     */
    private boolean verify(String toVerify, String signature, String publicKeyString) {
        try {
            EncodedKeySpec eks = new X509EncodedKeySpec(DatatypeConverter.parseBase64Binary(publicKeyString));
            KeyFactory keyf = KeyFactory.getInstance("DSA");
            final PublicKey publicKey = keyf.generatePublic(eks);

            final Signature dsa = Signature.getInstance("SHA1withDSA");
            dsa.initVerify(publicKey);
            dsa.update(toVerify.getBytes("UTF-8"));

            return dsa.verify(DatatypeConverter.parseBase64Binary(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A polynomial string hash in the style of String.hashCode, but 64-bit and with a large
     * starting value; overflow wraps. The key must not be null.
     */
    public long getHash() {
        long hash = 1125899906842597L; // prime
        int len = licenseKey.length();
        for (int i = 0; i < len; i++) {
            hash = 31 * hash + licenseKey.charAt(i);
        }
        return hash;
    }
}
