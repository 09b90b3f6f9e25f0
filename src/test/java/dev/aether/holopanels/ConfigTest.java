/*
 * Tests LoadReport's summary and per-file lines and Snapshot's refusal of null, capturing report
 * output through a logger that writes only to a Recorder.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.config.LoadReport;
import dev.aether.holopanels.libs.keystone.config.Snapshot;

import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class ConfigTest {

    private static List<String> print(LoadReport report) {
        StandInTest.Recorder recorder = new StandInTest.Recorder();
        Logger logger = Logger.getAnonymousLogger();
        // Keeps records away from the root logger's handlers, so only the recorder receives them.
        logger.setUseParentHandlers(false);
        logger.addHandler(recorder);
        report.print(logger, "panels");
        return recorder.records.stream().map(record -> record.getLevel() + " " + record.getMessage()).toList();
    }

    @Test
    void loadReportPrintsBySeverity() {
        LoadReport report = new LoadReport();
        report.countLoaded();
        // With no problems, the summary is a single line that counts only loaded entries.
        assertEquals(List.of("INFO Loaded 1 panels."), print(report));
        report.downgrade("c.yml", "needs 1.21.4");
        report.warn("b.yml", "unused key");
        // Warnings and version downgrades do not count as errors.
        assertFalse(report.hasErrors());
        report.error("a.yml", "bad");
        assertTrue(report.hasErrors());
        // Entries print after the summary in severity order (error, warn, gate), not in the order
        // they were added: c.yml was downgraded first but prints last.
        assertEquals(List.of("INFO Loaded 1 panels with 1 error(s), 1 warning(s), 1 version downgrade(s).",
                "SEVERE   [error] a.yml: bad",
                "WARNING   [warn]  b.yml: unused key",
                "INFO   [gate]  c.yml: needs 1.21.4"), print(report));
    }

    @Test
    void snapshotRefusesNull() {
        Snapshot<String> snapshot = new Snapshot<>("first");
        snapshot.set("second");
        assertThrows(IllegalArgumentException.class, () -> snapshot.set(null));
        assertEquals("second", snapshot.get());
    }
}
