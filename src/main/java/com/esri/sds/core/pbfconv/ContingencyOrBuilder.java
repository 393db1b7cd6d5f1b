package com.esri.sds.core.pbfconv;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read view shared by a message and its builder. Indexed field-contingency getters take an index
 * from 0 to getFieldContingenciesCount() minus one. The OrBuilder forms let a builder expose
 * entries without building them.
 */
public abstract interface ContingencyOrBuilder extends MessageOrBuilder
{
  /**
   * <pre>
   * Unique identifier for the contingency.
   * </pre>
   */
  public abstract int getId();

  /**
   * <pre>
   * Subtype identifier for the contingency
   * </pre>
   */
  public abstract int getSubtype();

  /**
   * <pre>
   * Returns whether this is a retired contingency.
   * </pre>
   */
  public abstract boolean getIsRetired();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  public abstract List<Value> getFieldContingenciesList();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  public abstract Value getFieldContingencies(int index);

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  public abstract int getFieldContingenciesCount();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  public abstract List<? extends ValueOrBuilder> getFieldContingenciesOrBuilderList();

  /**
   * <pre>
   * Field value contingencies
   * </pre>
   */
  public abstract ValueOrBuilder getFieldContingenciesOrBuilder(int index);
}
