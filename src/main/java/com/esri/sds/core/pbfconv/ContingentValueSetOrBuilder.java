package com.esri.sds.core.pbfconv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;
import java.util.Map;

public abstract interface ContingentValueSetOrBuilder extends MessageOrBuilder
{
  public abstract int getFieldGroupsCount();

  public abstract boolean containsFieldGroups(String key);

  /**
   * Use {@link #getFieldGroupsMap()} instead.
   */
  @Deprecated
  public abstract Map<String, FieldGroup> getFieldGroups();

  public abstract Map<String, FieldGroup> getFieldGroupsMap();

  public abstract FieldGroup getFieldGroupsOrDefault(String key, FieldGroup defaultValue);

  /**
   * Throws IllegalArgumentException when the key is absent.
   */
  public abstract FieldGroup getFieldGroupsOrThrow(String key);

  public abstract List<String> getStringDictionaryList();

  public abstract int getStringDictionaryCount();

  public abstract String getStringDictionary(int index);

  /**
   * UTF-8 bytes of the same dictionary entry; the index runs from 0 to getStringDictionaryCount()
   * minus one.
   */
  public abstract ByteString getStringDictionaryBytes(int index);
}
