package app.metadata.tables;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.b_2.b_3;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.b_2.d_2;

import org.jetbrains.annotations.NotNull;

public final class MetadataNameTables {
   @NotNull
   public static final MetadataNameTables INSTANCE = new MetadataNameTables();
   /**
    * All three tables are built once in the static initializer. Only nameTable has a getter.
    */
   private static final b_3 nameTable;
   private static final b_3 classTable;
   private static final b_3 packageTable;

   private MetadataNameTables() {
   }

   public final b_3 getNameTable() {
      return nameTable;
   }

   static {
      b_3 name = d_2.c();
      nameTable = name;
      // This must be assigned before packageTable, which is built from this instance.
      b_3 cls = d_2.c();
      classTable = cls;
      // packageTable follows classTable
      b_3 pkg = d_2.b(cls);
      packageTable = pkg;
   }
}
