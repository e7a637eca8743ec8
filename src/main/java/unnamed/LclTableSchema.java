/*
 * Creates the LCL table on the given database if it is absent, with an id key and integer, text
 * and timestamp columns.
 */
package unnamed;

public class LclTableSchema {
    public static void createLclTable(SqlDatabase database) {
        String createTableSQL =
                "CREATE TABLE IF NOT EXISTS LCL (" +
                        " id LONG PRIMARY KEY," +
                        " main INTEGER," +
                        " lat INTEGER," +
                        " lng INTEGER," +
                        " acc INTEGER," +
                        " conf INTEGER," +
                        " nb VARCHAR," +
                        " timestamp LONG," +
                        " frequency INTEGER DEFAULT 0" +
                        ");";
        // IF NOT EXISTS makes repeated calls do nothing, so an existing table keeps its old
        // columns even if this statement changes.
        database.execute(createTableSQL);
    }
}
