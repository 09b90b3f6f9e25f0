package dev.aether.holopanels.libs.keystone.config;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Collects the outcome of a load: errors, warnings, version downgrades and the number of files
 * loaded, so that a single bad file can be reported without taking the whole set down.
 */
public final class LoadReport {

    /** A load problem attached to the source it came from. */
    public static final class Problem {

        private final String source;
        private final String message;

        /**
         * Package-private, so problems are created only through the recording methods of this
         * report.
         */
        Problem(String source, String message) {
            this.source = source;
            this.message = message;
        }

        public String source() {
            return source;
        }

        public String message() {
            return message;
        }

        @Override
        public String toString() {
            return source + ": " + message;
        }
    }

    private final List<Problem> errors = new ArrayList<>();
    private final List<Problem> warnings = new ArrayList<>();
    private final List<Problem> downgrades = new ArrayList<>();
    private int loaded;

    /** Records a hard error. */
    public void error(String source, String message) {
        errors.add(new Problem(source, message));
    }

    /** Records a non-fatal warning the user should see. */
    public void warn(String source, String message) {
        warnings.add(new Problem(source, message));
    }

    /** Records a version compatibility <em>downgrade</em> rather than an error. */
    public void downgrade(String source, String message) {
        downgrades.add(new Problem(source, message));
    }

    /** Records that an entry loaded successfully. */
    public void countLoaded() {
        loaded++;
    }

    public int loaded() {
        return loaded;
    }

    public List<Problem> errors() {
        // Returns a copy, so callers cannot add or remove recorded errors.
        return List.copyOf(errors);
    }

    /**
     * Only hard errors count here. Warnings and downgrades alone leave this false while still
     * making isClean() false.
     */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean isClean() {
        return errors.isEmpty() && warnings.isEmpty() && downgrades.isEmpty();
    }

    /**
     * Prints a summary to the given logger: an {@code info} line when clean, otherwise a count header
     * followed by every problem at an appropriate severity.
     */
    public void print(Logger logger, String subject) {
        if (isClean()) {
            logger.info("Loaded " + loaded + " " + subject + ".");
            return;
        }
        // Problems are listed by severity, errors first; each kind keeps its recording order.
        logger.info("Loaded " + loaded + " " + subject + " with " + errors.size() + " error(s), "
                + warnings.size() + " warning(s), " + downgrades.size() + " version downgrade(s).");
        for (Problem problem : errors) {
            logger.severe("  [error] " + problem);
        }
        for (Problem problem : warnings) {
            logger.warning("  [warn]  " + problem);
        }
        for (Problem problem : downgrades) {
            // Downgrades are logged at info level, not as warnings, because they describe a
            // version gate rather than a fault in the file.
            logger.info("  [gate]  " + problem);
        }
    }
}
