/*
 * Holds the licence outcome for one project as plain mutable state: whether the licence is valid,
 * its type, error text, key hash, tracking consent, resource cap and open-source flag. Callers
 * fill it through the setters, and the derived checks combine the stored fields when read.
 */
package com.aldevex.miredot.application;

import com.aldevex.miredot.licence.LicenceType;

public class ProjectLicenceInfo
{
   private boolean validLicence;
   private LicenceType licenceType;
   private String errorMessage;
   private Long hash;
   private boolean allowTracking;
   /**
    * A value of -1 means no cap, and allowsResourceQuantity accepts any count in that case; until
    * a setter runs, the cap is unlimited.
    */
   private int maxNumberOfResources = -1;
   private boolean opensource;

   public boolean isValidLicence()
   {
      return validLicence;
   }

   public void setValidLicence(boolean validLicence)
   {
      this.validLicence = validLicence;
   }

   public void setLicenceType(LicenceType licenceType)
   {
      this.licenceType = licenceType;
   }

   public LicenceType getLicenceType()
   {
      return licenceType;
   }

   /**
    * Both conditions must hold, so a PRO type stored alongside a failed validation still yields
    * false.
    */
   public boolean isValidProLicence()
   {
      return this.isValidLicence() && this.licenceType == LicenceType.PRO;
   }

   public String getLicenceErrorMessage()
   {
      return errorMessage;
   }

   public void setLicenceErrorMessage(String message)
   {
      this.errorMessage = message;
   }

   public void setLicenceHash(Long hash)
   {
      this.hash = hash;
   }

   public Long getLicenceHash()
   {
      return hash;
   }

   public void setUsageTracking(boolean allowed)
   {
      this.allowTracking = allowed;
   }

   public boolean isAllowUsageTracking()
   {
      return this.allowTracking;
   }

   public void setMaxNumberOfResources(int maxNumberOfResources)
   {
      this.maxNumberOfResources = maxNumberOfResources;
   }

   public int getMaxNumberOfResources()
   {
      return this.maxNumberOfResources;
   }

   /**
    * With a cap of -1 any count passes; with a cap of 10, a count of 10 passes and 11 fails,
    * because the comparison is inclusive.
    */
   public boolean allowsResourceQuantity(int number)
   {
      return this.maxNumberOfResources == -1 || this.maxNumberOfResources >= number;
   }

   public void setOpensource(boolean opensource)
   {
      this.opensource = opensource;
   }

   public boolean isOpensource()
   {
      return opensource;
   }
}
