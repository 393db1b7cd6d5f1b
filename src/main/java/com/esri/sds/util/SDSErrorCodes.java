/*
 * Gives each refusal of a service definition the fixed number that a JavaSDSException carries,
 * read back through getCode.
 */
package com.esri.sds.util;

public enum SDSErrorCodes
{
  SERVICE_DEFINITION_MUST_INCLUDE_NAME(1001),
  SERVICE_DEFINITION_MUST_INCLUDE_DATASOURCE(1002),
  CANNOT_ENABLE_CHANGE_TRACKING_AND_SYNC(1003),
  LOCATION_TRACKING_SERVICE_NAME_NOT_PRESENT(1004);

  private final int code;

  SDSErrorCodes(int code)
  {
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
