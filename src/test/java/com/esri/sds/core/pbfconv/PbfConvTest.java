/*
 * Builds a protobuf contingent-value collection and a big-integer range domain, turns each into
 * bytes and parses it back, then reads the parsed messages only through their OrBuilder
 * interfaces. The collection keys a set by an integer. The set holds a string dictionary and field
 * groups keyed by name, and each group holds contingencies with field values. The assertions walk
 * that nesting and check map lookups for both present and absent keys.
 */
package com.esri.sds.core.pbfconv;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PbfConvTest
{
  @Test
  void collectionAndDomainRoundTripThroughTheViews() throws Exception
  {
    // The parsed copy is compared with this message at the end, so every field set here, including
    // the order of the two field values, must survive the round trip.
    Contingency retired = Contingency.newBuilder().setId(7).setSubtype(2).setIsRetired(true)
        .addFieldContingencies(Value.newBuilder().setFieldName("species").setValue("Oak"))
        .addFieldContingencies(Value.newBuilder().setFieldName("height").setValue("12"))
        .build();
    ContingentValueCollection collection = ContingentValueCollection.newBuilder()
        .putContingentValueSets(3, ContingentValueSet.newBuilder()
            .addStringDictionary("Oak").addStringDictionary("Ash")
            .putFieldGroups("Trees", FieldGroup.newBuilder().addContingencies(retired).build())
            .putFieldGroups("Empty", FieldGroup.getDefaultInstance())
            .build())
        .build();
    // Both bounds lie outside the 32-bit int range of about ±2.1 billion, so reading them back
    // unchanged shows the domain carries 64-bit values.
    BigIntegerRangeDomain domain = BigIntegerRangeDomain.newBuilder()
        .setMinimumValue(-9_000_000_000L).setMaximumValue(9_000_000_000L).build();

    // Parsing from toByteArray, instead of reusing the built objects, makes every later check test
    // the wire encoding, and the OrBuilder types allow only read accessors.
    ContingentValueCollectionOrBuilder readCollection = ContingentValueCollection.parseFrom(collection.toByteArray());
    BigIntegerRangeDomainOrBuilder readDomain = BigIntegerRangeDomain.parseFrom(domain.toByteArray());

    assertEquals(-9_000_000_000L, readDomain.getMinimumValue());
    assertEquals(9_000_000_000L, readDomain.getMaximumValue());

    assertEquals(1, readCollection.getContingentValueSetsCount());
    assertTrue(readCollection.containsContingentValueSets(3));
    assertFalse(readCollection.containsContingentValueSets(4));
    // For an absent key the OrDefault lookup returns the given default itself, hence assertSame,
    // while the OrThrow lookup throws IllegalArgumentException.
    assertSame(ContingentValueSet.getDefaultInstance(),
        readCollection.getContingentValueSetsOrDefault(4, ContingentValueSet.getDefaultInstance()));
    assertThrows(IllegalArgumentException.class, () -> readCollection.getContingentValueSetsOrThrow(4));

    ContingentValueSetOrBuilder set = readCollection.getContingentValueSetsMap().get(3);
    assertEquals(List.of("Oak", "Ash"), set.getStringDictionaryList());
    assertEquals(2, set.getStringDictionaryCount());
    assertEquals("Ash", set.getStringDictionary(1));
    // The Bytes accessor returns the UTF-8 encoding of the same dictionary entry.
    assertEquals("Oak", set.getStringDictionaryBytes(0).toStringUtf8());
    // The Empty group, built from the default instance, still counts as a map entry, so the count
    // is 2.
    assertEquals(2, set.getFieldGroupsCount());
    assertTrue(set.containsFieldGroups("Empty"));
    // A null default is handed straight back for a missing group name.
    assertNull(set.getFieldGroupsOrDefault("Shrubs", null));
    assertThrows(IllegalArgumentException.class, () -> set.getFieldGroupsOrThrow("Shrubs"));

    ContingencyOrBuilder contingency = set.getFieldGroupsOrThrow("Trees").getContingencies(0);
    assertEquals(7, contingency.getId());
    assertEquals(2, contingency.getSubtype());
    assertTrue(contingency.getIsRetired());
    assertEquals(2, contingency.getFieldContingenciesCount());
    assertEquals("height", contingency.getFieldContingencies(1).getFieldName());
    assertEquals("12", contingency.getFieldContingenciesOrBuilder(1).getValue());
    assertEquals("Oak", contingency.getFieldContingenciesList().get(0).getValue());
    // Protobuf message equality compares field values, so the parsed contingency equals the one
    // built in memory.
    assertEquals(retired, contingency);
  }
}
