// Stand-in (stubs/): an empty class by Paper's configuration name, so brand detection sees a Paper-family
// server, as the stand-in's API (senders that are Adventure audiences) is Paper's.
package io.papermc.paper.configuration;

public final class GlobalConfiguration {

    private GlobalConfiguration() {
    }
}
