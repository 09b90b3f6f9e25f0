package dev.aether.holopanels.libs.keystone.storage;

import java.sql.Connection;
import java.sql.SQLException;

/** One versioned schema change. */
public interface Migration {

    /** The database version this migration produces. */
    int version();

    /** Short human-readable description. */
    String description();

    /** Apply the migration. */
    void apply(Connection connection, SqlDialect dialect) throws SQLException;

    /** Build a migration from a lambda for the common statement-list case. */
    static Migration of(int version, String description, Statement statement) {
        // Captures all three arguments. apply passes its connection and dialect straight to the
        // statement.
        return new Migration() {
            @Override public int version() {
                return version;
            }

            @Override public String description() {
                return description;
            }

            @Override public void apply(Connection connection, SqlDialect dialect) throws SQLException {
                statement.run(connection, dialect);
            }
        };
    }

    /** Functional body of {@link #of}. */
    @FunctionalInterface
    interface Statement {
        /**
         * Any SQLException thrown here propagates unchanged out of Migration.apply.
         */
        void run(Connection connection, SqlDialect dialect) throws SQLException;
    }
}
