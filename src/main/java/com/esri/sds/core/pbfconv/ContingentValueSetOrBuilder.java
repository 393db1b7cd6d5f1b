/*
 * Read-only access to a protobuf message or its builder that maps string keys to field groups and
 * carries an ordered list of dictionary strings read by index.
 */
package com.esri.sds.core.pbfconv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;
import java.util.Map;

public interface ContingentValueSetOrBuilder extends MessageOrBuilder
{
  int getFieldGroupsCount();

  boolean containsFieldGroups(String key);

  /**
   * Use {@link #getFieldGroupsMap()} instead.
   */
  @Deprecated
  Map<String, FieldGroup> getFieldGroups();

  Map<String, FieldGroup> getFieldGroupsMap();

  FieldGroup getFieldGroupsOrDefault(String key, FieldGroup defaultValue);

  FieldGroup getFieldGroupsOrThrow(String key);

  List<String> getStringDictionaryList();

  int getStringDictionaryCount();

  String getStringDictionary(int index);

  /**
   * Gives the same dictionary entry as getStringDictionary(index) but as its raw UTF-8 bytes.
   */
  ByteString getStringDictionaryBytes(int index);
}
