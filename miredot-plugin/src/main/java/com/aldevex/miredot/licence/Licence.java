/*
 * Verifies a licence key when it is constructed and answers questions about it afterwards. The key
 * is Base64 UTF-8 text of the form payload#signature. The signature is checked against two
 * embedded DSA public keys, and the first one that verifies sets the licence type. The payload is
 * split on '|' into type, name, expiry date, an optional tracking flag and an optional resource
 * cap. isValidForProject then checks validity, matches the name against the Maven group and
 * artifact, and checks expiry, setting errorMessage on the first failure.
 */
package com.aldevex.miredot.licence;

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

public class Licence
{
   /**
    * Base64 X.509-encoded DSA public keys, used only by verify; the PRO key is tried first.
    */
   private static final String publicProKey = "MIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYQAAoGAMHarbxNfDxQJqM3PQnXtADSz2sEErHrZDP1hRw+2u3oHFWs7lmfNkV5RdbVjDp5pNRs/3f0iW0s3n37zoY+RHY8aJrxtGyEu5zWCtxRtVtKT/aBVcKCWVxDCJ2dv4JHr6ohe/x2/BVoF0bED0aFsMsmvmYQp2OAQSp68Jz4FSiw=";
   private static final String publicFreeKey = "MIIBuDCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYUAAoGBAOpNW4A9at+nAWuzeEx2KkUjTB72YmIjN7q0pILRKRNST3OiJvVzOzXu8m/o0Jxg2HaWv5oQjVPjPDj++Y8DRw2LH08BHdm092UIT3y0XbOTWaPG7YZdsTuHTyRzx+UYRIMn5j1mTxb++b6Ci4V5aDzn/tXUl2zs4b2L1aFMEmj0";

   /**
    * Package-private rather than private; getHash reads it and requires it to be non-null.
    */
   String licenceKey;
   private boolean valid = false;
   private String errorMessage;
   private String type;
   private String name;
   private Date expiration;
   private boolean allowUsageTracking = false;
   /**
    * Stays 0 when verification fails or the payload has fewer than three fields; parsed 3- and
    * 4-field payloads set it to -1.
    */
   private int maxNumberOfResources;
   private LicenceType licenceType;
   /**
    * When true, failures are only recorded in errorMessage and are not logged.
    */
   private boolean failSilently;

   /**
    * Verification runs here, so every getter reflects the parsed key. A null key leaves valid
    * false and all fields at their defaults.
    */
   public Licence(String inputKey, boolean silentVerify)
   {
      this.licenceKey = inputKey;
      this.failSilently = silentVerify;
      this.verifyKey();
   }

   public String getErrorMessage()
   {
      return errorMessage;
   }

   public LicenceType getLicenceType()
   {
      return licenceType;
   }

   public boolean isAllowUsageTracking()
   {
      return allowUsageTracking;
   }

   /**
    * Checks run in order (validity, name match, expiry), and the first one that fails returns
    * false.
    */
   public boolean isValidForProject(String groupId, String artifact, int violations)
   {
      if (!valid || type == null || name == null)
      {
         errorMessage = "Licence key invalid";
         if (!failSilently)
         {
            MireDotPlugin.getLogger().error(errorMessage);
         }
         return false;
      }

      boolean validOrganisationProject;
      // Organisation and micro keys are matched against the groupId only; any other type is
      // matched against groupId.artifact.
      if (this.isOrganisationKey())
      {
         validOrganisationProject = this.matchOrganisation(name, groupId);
      }
      else
      {
         validOrganisationProject = this.matchProject(name, groupId, artifact);
      }

      // validate if they match
      if (!validOrganisationProject)
      {
         errorMessage = "Licence key not permitted for your current project: " + groupId + ":" + artifact;
         if (!failSilently)
         {
            MireDotPlugin.getLogger().error(errorMessage);
         }
         return false;
      }

      // validate expiration date
      if (expiration != null && (expiration.before(new Date()) || violations > 0))
      {
         DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
         errorMessage = "Licence key expired on " + dateFormat.format(expiration);
         if (!failSilently)
         {
            MireDotPlugin.getLogger().error(errorMessage);
         }
         return false;
      }

      return true;
   }

   /**
    * First tries a case-insensitive full match, then a dot-segment prefix match in which "*"
    * stands for one segment. For example, a name of a.b.* against group a.b and artifact c
    * compares a, b and * with a, b and c, and returns true; a name of a.b also matches as a
    * prefix.
    */
   private boolean matchProject(String name, String groupId, String artifact)
   {
      String runtime = groupId + "." + artifact;

      if (runtime.equalsIgnoreCase(name))
      {
         return true;
      }

      String[] fromRunTime = runtime.split("\\.");
      String[] fromKey = name.split("\\.");

      // A key with more segments than the project coordinates can never match, and this check
      // keeps the loop from indexing past fromRunTime.
      if (fromRunTime.length < fromKey.length)
      {
         return false;
      }

      boolean matched = true;
      for (int i = 0; i < fromKey.length; i++)
      {
         matched = matched
               && (fromKey[i].equalsIgnoreCase(fromRunTime[i]) || fromKey[i].equals("*"));
      }

      return matched;
   }

   /**
    * Without a trailing "**", the segment counts must be equal. With it, the key segments before
    * "**" must be a prefix of the groupId: a.b.** matches a.b and a.b.c.d but not a.
    */
   private boolean matchOrganisation(String organisationNameFromKey, String groupIdOfProject)
   {
      String[] groupIdSplit = groupIdOfProject.split("\\.");
      String[] keyOrganisationSplit = organisationNameFromKey.split("\\.");

      boolean wildCardKey = keyOrganisationSplit[keyOrganisationSplit.length - 1].equals("**");
      if (!wildCardKey && groupIdSplit.length != keyOrganisationSplit.length)
      {
         return false;
      }

      boolean matched = true;
      int endIndex = wildCardKey ? keyOrganisationSplit.length - 1 : keyOrganisationSplit.length;
      // Only reachable with a wildcard key, where the groupId can be shorter than the prefix being
      // compared.
      if (groupIdSplit.length < endIndex)
      {
         return false;
      }
      for (int i = 0; i < endIndex; i++)
      {
         matched = matched
               && (keyOrganisationSplit[i].equalsIgnoreCase(groupIdSplit[i]) || keyOrganisationSplit[i].equals("*"));
      }

      return matched;
   }

   private void verifyKey()
   {
      if(licenceKey == null){
         return;
      }

      try
      {
         // A decoded key without '#' makes parts[1] throw, and the catch below marks the licence
         // invalid.
         String keyContent = new String(DatatypeConverter.parseBase64Binary(licenceKey), "UTF-8");

         String[] parts = keyContent.split("#");
         String toVerify = parts[0];
         String signature = parts[1];

         if(verify(toVerify, signature, publicProKey))
         {
           licenceType = LicenceType.PRO;
         }
         else if(verify(toVerify, signature, publicFreeKey))
         {
            licenceType = LicenceType.FREE;
         }
         else{
            valid = false;
            maxNumberOfResources = 0;
            return;
         }

         // A payload with fewer than three fields leaves valid false even though the signature
         // verified.
         String[] subParts = parts[0].split("\\|");

         if (subParts.length == 3)
         {
            type = subParts[0];
            name = subParts[1];
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            expiration = dateFormat.parse(subParts[2]);
            allowUsageTracking = false;
            maxNumberOfResources = -1;

            valid = true;
         }
         else if (subParts.length == 4)
         {
            type = subParts[0];
            name = subParts[1];
            maxNumberOfResources = -1;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            expiration = dateFormat.parse(subParts[2]);
            // Boolean.valueOf yields true only for "true" in any letter case; any other text
            // disables tracking.
            allowUsageTracking = Boolean.valueOf(subParts[3]);

            valid = true;
         }
         else if (subParts.length >= 5)
         {
            type = subParts[0];
            name = subParts[1];
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            expiration = dateFormat.parse(subParts[2]);
            allowUsageTracking = Boolean.valueOf(subParts[3]);
            // A non-numeric cap throws into the catch below. The fields already assigned stay set,
            // but valid becomes false and the cap becomes 0.
            maxNumberOfResources = Integer.parseInt(subParts[4]);

            valid = true;
         }

      }
      catch (Exception e)
      {
         valid = false;
         maxNumberOfResources = 0;
      }
   }

   public boolean isOpenSource()
   {
      return "oss".equalsIgnoreCase(type);
   }

   public boolean isOrganisationKey()
   {
      return "organisation".equalsIgnoreCase(type) || "micro".equalsIgnoreCase(type);
   }

   public int getMaxNumberOfResources()
   {
      return maxNumberOfResources;
   }

   /**
    * Any exception, such as malformed key or signature bytes, returns false, so verifyKey simply
    * tries the next public key.
    */
   private boolean verify(String toVerify, String signature, String publicKeyString)
   {
      try
      {
         EncodedKeySpec eks = new X509EncodedKeySpec(DatatypeConverter.parseBase64Binary(publicKeyString));
         KeyFactory keyf = KeyFactory.getInstance("DSA");
         PublicKey publicKey = keyf.generatePublic(eks);

         Signature dsa = Signature.getInstance("SHA1withDSA");
         dsa.initVerify(publicKey);
         dsa.update(toVerify.getBytes("UTF-8"));

         return dsa.verify(DatatypeConverter.parseBase64Binary(signature));
      }
      catch (Exception e)
      {
         return false;
      }
   }

   /**
    * Applies the same 31-multiplier recurrence as String.hashCode, but on a long with its own
    * seed; overflow wraps silently.
    */
   public long getHash()
   {
      long h = 1125899906842597L;
      int len = licenceKey.length();

      for (int i = 0; i < len; i++)
      {
         h = 31 * h + licenceKey.charAt(i);
      }
      return h;
   }
}
