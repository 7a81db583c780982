// Stand-in for the Bukkit server's part, which no registry here serves: in its folder it loads the
// main world and the plugin in plugins/ from its plugin.yml, and hands it the commands typed on
// standard input. The players named as arguments are operators.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final Collection<String> operators;
    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;

    /** Starts in folder, loading the plugin from its jar or classes folder. */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder, File pluginFile, Collection<String> operators, PrintStream out) throws Exception {
        this.operators = operators;
        this.out = out;
        console = message -> out.println("CONSOLE: " + message);
        Bukkit.worldContainer = folder;
        Bukkit.worlds.clear();
        Bukkit.players.clear();
        new WorldCreator("world").createWorld();
        ClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    /** The player of that name, who joins at the main world's spawn on first use. */
    public Player player(String name) {
        return Bukkit.players.computeIfAbsent(name,
                n -> new Player(n, operators.contains(n), Bukkit.getWorlds().get(0).getSpawnLocation(), out));
    }

    /** One typed line: "<player> /<command> [args...]", "<player> goto <x> <y> <z>" or "/<command> [args...]". */
    public void type(String line) {
        List<String> words = Arrays.asList(line.trim().split("\\s+"));
        CommandSender sender = console;
        if (!words.get(0).startsWith("/")) {
            Player player = player(words.get(0));
            words = words.subList(1, words.size());
            if (words.get(0).equals("goto")) {
                player.teleport(new Location(player.getLocation().getWorld(), Double.parseDouble(words.get(1)),
                        Double.parseDouble(words.get(2)), Double.parseDouble(words.get(3))));
                return;
            }
            sender = player;
        }
        String label = words.get(0).substring(1);
        String name = label.toLowerCase();
        Map<String, Object> command = commands.get(name);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else if (!plugin.onCommand(sender, new Command(name), label,
                words.subList(1, words.size()).toArray(new String[0]))) {
            sender.sendMessage(((String) command.get("usage")).replace("<command>", label));
        }
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        StandInServer server = new StandInServer(new File("."), jars[0], List.of(args), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.type(line);
            }
        }
        server.plugin.onDisable();
    }
}
