package com.esri.sds.core.pbfconv;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read view shared by a message and its builder. Indexed field-contingency getters take an index
 * from 0 to getFieldContingenciesCount() minus one. The OrBuilder forms let a builder expose
 * entries without building them.
 */
public interface ContingencyOrBuilder extends MessageOrBuilder
{
  /**
   * <pre>
   * Unique identifier for the contingency.
   * </pre>
   */
  int getId();

  /**
   * <pre>
   * Subtype identifier for the contingency
   * </pre>
   */
  int getSubtype();

  /**
   * <pre>
   * Returns whether this is a retired contingency.
   * </pre>
   */
  boolean getIsRetired();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  List<Value> getFieldContingenciesList();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  Value getFieldContingencies(int index);

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  int getFieldContingenciesCount();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  List<? extends ValueOrBuilder> getFieldContingenciesOrBuilderList();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  ValueOrBuilder getFieldContingenciesOrBuilder(int index);
}
