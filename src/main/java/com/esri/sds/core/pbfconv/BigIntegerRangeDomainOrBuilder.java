package com.esri.sds.core.pbfconv;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by a message and its builder; both bounds are 64-bit longs.
 */
public interface BigIntegerRangeDomainOrBuilder extends MessageOrBuilder
{
  /**
   * <pre>
   * Minimum value allowed by the domain
   * </pre>
   */
  long getMinimumValue();

  /**
   * <pre>
   * Maximum value allowed by the domain
   * </pre>
   */
  long getMaximumValue();
}
