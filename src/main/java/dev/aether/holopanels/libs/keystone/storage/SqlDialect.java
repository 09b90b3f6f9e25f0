package dev.aether.holopanels.libs.keystone.storage;

/**
 * Supported SQL engines. The two differ in just enough syntax (auto-increment
 * primary keys and upserts) that queries are composed per dialect rather than
 * written in a lowest-common-denominator subset.
 */
public enum SqlDialect {

    SQLITE {
        @Override
        public String autoIncrementPrimaryKey() {
            // SQLite only auto-increments a column declared exactly as INTEGER PRIMARY KEY, which
            // is 64-bit there.
            return "INTEGER PRIMARY KEY AUTOINCREMENT";
        }

        @Override
        public String upsert(String table, String columns, String placeholders, String conflictColumn, String updates) {
            // SQLite needs the conflict target named, so conflictColumn must carry a unique or
            // primary key constraint.
            return "INSERT INTO " + table + " (" + columns + ") VALUES (" + placeholders + ")"
                    + " ON CONFLICT(" + conflictColumn + ") DO UPDATE SET " + updates;
        }

        @Override
        public String textType() {
            return "TEXT";
        }
    },

    MYSQL {
        @Override
        public String autoIncrementPrimaryKey() {
            return "BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY";
        }

        @Override
        public String upsert(String table, String columns, String placeholders, String conflictColumn, String updates) {
            // MySQL's form takes no conflict target. conflictColumn is ignored, and a clash on any
            // unique key triggers the update.
            return "INSERT INTO " + table + " (" + columns + ") VALUES (" + placeholders + ")"
                    + " ON DUPLICATE KEY UPDATE " + updates;
        }

        @Override
        public String textType() {
            // Bounded length, unlike SQLite's TEXT, so MySQL can index the column without a prefix
            // length.
            return "VARCHAR(255)";
        }
    };

    /** {@code true} for the SQLite dialect. */
    public boolean isSqlite() {
        return this == SQLITE;
    }

    /** Column definition for an auto-incrementing 64-bit primary key. */
    public abstract String autoIncrementPrimaryKey();

    /**
     * An insert-or-update statement keyed on {@code conflictColumn}, with
     * {@code updates} expressed as raw {@code col = expr} assignments. Use
     * {@code VALUES(col)} to reference the incoming row on MySQL.
     */
    public abstract String upsert(String table, String columns, String placeholders, String conflictColumn, String updates);

    /** A string column type for this engine. */
    public abstract String textType();
}
