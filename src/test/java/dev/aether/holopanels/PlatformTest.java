/*
 * Tests McVersion parsing and ordering, and Platform detection on the test server.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.compat.McVersion;
import dev.aether.holopanels.libs.keystone.compat.Platform;
import dev.aether.holopanels.libs.keystone.compat.ServerBrand;

import java.util.List;

import org.junit.jupiter.api.Test;

class PlatformTest extends StandInTest {

    @Test
    void versionsParseAndOrder() {
        McVersion snapshot = McVersion.parse("1.21.1-R0.1-SNAPSHOT");
        // Parsing keeps only the dotted version before the first dash.
        assertEquals("1.21.1", snapshot.toString());
        // A missing patch reads as 0, so 1.21 equals 1.21.0 and hashes the same.
        assertEquals(McVersion.parse("1.21"), McVersion.of(1, 21, 0));
        assertEquals(McVersion.parse("1.21").hashCode(), McVersion.of(1, 21, 0).hashCode());
        assertTrue(snapshot.atLeast(McVersion.of(1, 21)));
        assertTrue(McVersion.of(1, 20, 4).below(McVersion.of(1, 21)));
        // Parts are whole numbers, so 1.21.11 and 1.21.1 are different versions.
        assertNotEquals(McVersion.of(1, 21, 11), McVersion.of(1, 21, 1));
        assertFalse(McVersion.parse("v1.20").isKnown());
        // A leading v makes a version unknown, and UNKNOWN sorts below even 0.1.
        assertTrue(McVersion.UNKNOWN.below(McVersion.of(0, 1)));
    }

    @Test
    void platformDetectsTheStandIn() {
        Platform platform = Platform.detect(server);
        assertEquals(ServerBrand.PAPER, platform.brand());
        assertFalse(platform.isFolia());
        assertEquals(List.of("Server:   StandIn stand-in (MC: 1.21.4)", "Brand:    Paper",
                "Version:  1.21.4  [raw: 1.21.4-R0.1-SNAPSHOT]"), platform.describe());
        // toString gives only the brand and the version.
        assertEquals("Paper 1.21.4", platform.toString());
    }
}
