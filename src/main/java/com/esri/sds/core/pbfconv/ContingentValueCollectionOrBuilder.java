package com.esri.sds.core.pbfconv;

import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public abstract interface ContingentValueCollectionOrBuilder extends MessageOrBuilder
{
  public abstract int getContingentValueSetsCount();

  public abstract boolean containsContingentValueSets(int key);

  /**
   * Use {@link #getContingentValueSetsMap()} instead.
   */
  @Deprecated
  public abstract Map<Integer, ContingentValueSet> getContingentValueSets();

  public abstract Map<Integer, ContingentValueSet> getContingentValueSetsMap();

  public abstract ContingentValueSet getContingentValueSetsOrDefault(int key, ContingentValueSet defaultValue);

  /**
   * Throws IllegalArgumentException when the key is absent; use the OrDefault form when a missing
   * set is expected.
   */
  public abstract ContingentValueSet getContingentValueSetsOrThrow(int key);
}
