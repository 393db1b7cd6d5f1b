package com.esri.sds.util;

/** An error of the library with its code from {@link SDSErrorCodes}. */
public class JavaSDSException extends Exception
{
  private final int code;

  public JavaSDSException(int code, String message)
  {
    this(code, message, null);
  }

  public JavaSDSException(int code, String message, Throwable cause)
  {
    super(message, cause);
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
