// Stand-in (stubs/) for the server's start: loads the plugin that plugin.yml on the class path names, enables it,
// then ticks the scheduler and runs each line typed on standard input as a console command; "stop" (or the
// end of input) disables the plugin and exits. Not a real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
        JavaPlugin plugin = server.loadPlugin("plugin.yml");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            } finally {
                lines.add("stop");
            }
        }, "StandIn console");
        console.setDaemon(true);
        console.start();
        System.out.println("Done. Type a command, or \"stop\".");
        while (true) {
            // A server ticks twenty times a second, but here a tick also follows each typed line
            // at once, so quick input makes ticks come faster.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            server.getScheduler().tick();
            if (line == null || line.isBlank()) {
                continue;
            }
            if (line.strip().equals("stop")) {
                break;
            }
            if (!server.dispatchCommand(server.getConsoleSender(), line.strip())) {
                System.out.println("Unknown command. Type a plugin command, or \"stop\".");
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }
}
