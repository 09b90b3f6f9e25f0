/*
 * Creates a boards table with a version-1 migration, using SqlDialect.SQLITE's key and text types,
 * then upserts one name twice on an in-memory SQLite database. The checks are that the second
 * upsert updates the existing row instead of adding one, and that applying the migration again
 * fails because the table already exists.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.storage.Migration;
import dev.aether.holopanels.libs.keystone.storage.SqlDialect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** The SQLite dialect's statements, run by a migration against a real SQLite database. */
class StorageTest {

    private static final Migration CREATE = Migration.of(1, "create boards", (connection, dialect) -> {
        try (var statement = connection.createStatement()) {
            statement.execute("CREATE TABLE boards (id " + dialect.autoIncrementPrimaryKey() + ", name "
                    + dialect.textType() + " UNIQUE NOT NULL, views INTEGER NOT NULL)");
        }
    });

    private static void upsert(Connection connection, String name, int views) throws SQLException {
        // The arguments are the table, the insert columns, the value placeholders, the conflict
        // column and the update clause. In SQLite, excluded.views is the views value of the row
        // that failed to insert.
        String sql = SqlDialect.SQLITE.upsert("boards", "name, views", "?, ?", "name", "views = excluded.views");
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, name);
            statement.setInt(2, views);
            statement.executeUpdate();
        }
    }

    @Test
    void migrationAndUpsertRunOnSqlite() throws SQLException {
        // Each ":memory:" connection has its own database, which is discarded when the connection
        // closes.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite::memory:")) {
            CREATE.apply(connection, SqlDialect.SQLITE);
            upsert(connection, "lobby", 1);
            upsert(connection, "lobby", 5);
            try (ResultSet rows = connection.createStatement().executeQuery("SELECT id, name, views FROM boards")) {
                assertTrue(rows.next());
                // The first upsert inserts row id 1 with views 1. The second conflicts on the
                // unique name and only sets views to 5, so one row remains with id 1.
                assertEquals(1, rows.getLong("id"));
                assertEquals(5, rows.getInt("views"));
                assertTrue(!rows.next());
            }
            // Calling apply directly does not skip a version that has already run, so the second
            // CREATE TABLE fails with an SQLException.
            assertThrows(SQLException.class, () -> CREATE.apply(connection, SqlDialect.SQLITE));
        }
    }
}
