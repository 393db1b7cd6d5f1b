package com.esri.sds.core.util;

/**
 * The licence check of the server. No key is issued for it: every keycodes string is refused.
 */
public class LicensedServer
{
  public enum EsriServerLicenseEdition
  {
    STANDARD, ADVANCED
  }

  private final EsriServerLicenseEdition edition;

  public LicensedServer(String keycodes, int product)
  {
    throw new IllegalArgumentException("The keycodes are not valid for product " + product);
  }

  public EsriServerLicenseEdition getServerLicensedEdition()
  {
    return edition;
  }
}
