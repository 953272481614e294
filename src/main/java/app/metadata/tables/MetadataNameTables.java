/*
 * Holds a singleton with three one-bit flag fields built from the Kotlin metadata flag helpers.
 * All three are set once in the static initializer, and only the name field is exposed through a
 * getter.
 */
package app.metadata.tables;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags.BooleanFlagField;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags.FlagField;

import org.jetbrains.annotations.NotNull;

public final class MetadataNameTables {
   @NotNull
   public static final MetadataNameTables INSTANCE = new MetadataNameTables();
   private static final BooleanFlagField nameTable;
   private static final BooleanFlagField classTable;
   private static final BooleanFlagField packageTable;

   private MetadataNameTables() {
   }

   public final BooleanFlagField getNameTable() {
      return nameTable;
   }

   static {
      BooleanFlagField name = FlagField.booleanFirst();
      nameTable = name;
      BooleanFlagField cls = FlagField.booleanFirst();
      classTable = cls;
      // packageTable follows classTable
      BooleanFlagField pkg = FlagField.booleanAfter(cls);
      packageTable = pkg;
   }
}
