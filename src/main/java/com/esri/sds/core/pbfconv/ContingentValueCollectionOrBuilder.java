/*
 * Read-only access to a protobuf message or its builder holding contingent value sets keyed by
 * int, through count, key test and map lookups.
 */
package com.esri.sds.core.pbfconv;

import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public interface ContingentValueCollectionOrBuilder extends MessageOrBuilder
{
  int getContingentValueSetsCount();

  boolean containsContingentValueSets(int key);

  /**
   * Use {@link #getContingentValueSetsMap()} instead.
   */
  @Deprecated
  Map<Integer, ContingentValueSet> getContingentValueSets();

  Map<Integer, ContingentValueSet> getContingentValueSetsMap();

  ContingentValueSet getContingentValueSetsOrDefault(int key, ContingentValueSet defaultValue);

  /**
   * Unlike the OrDefault variant, this lookup throws when no set exists for the key.
   */
  ContingentValueSet getContingentValueSetsOrThrow(int key);
}
