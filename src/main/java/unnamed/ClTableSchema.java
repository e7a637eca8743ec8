/*
 * Defines the column names of the CL table and creates it if absent; because the statement uses IF
 * NOT EXISTS, repeated createTable calls leave an existing table unchanged.
 */
package unnamed;

public class ClTableSchema {
   public static String idColumn = "id";
   public static String originIdColumn = "originid";
   public static String frequencyColumn = "frequency";
   public static String timeColumn = "time";
   /**
    * The statement is built once, when the class loads, from the column fields' values at that
    * time; reassigning those non-final fields afterwards does not change it.
    */
   public static final String createTableSql = "CREATE TABLE IF NOT EXISTS CL ( " + ClTableSchema.idColumn + " LONG PRIMARY KEY, " + ClTableSchema.originIdColumn + " TEXT, " + ClTableSchema.frequencyColumn + " INTEGER DEFAULT 0, " + ClTableSchema.timeColumn + " LONG DEFAULT 0);";

   public static void createTable(SqlDatabase database) {
      database.execSQL(ClTableSchema.createTableSql);
   }
}
