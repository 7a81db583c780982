// Stand-in for the Bukkit API, which no registry here serves: the server's loaded worlds and players.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {
    static File worldContainer;
    static final Map<String, World> worlds = new LinkedHashMap<>();
    static final Map<String, Player> players = new LinkedHashMap<>();

    private Bukkit() {
    }

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    /** The loaded worlds, in the order they were loaded; the first is the server's main world. */
    public static List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public static File getWorldContainer() {
        return worldContainer;
    }

    /** Refuses the main world and a world that a player stands in; the world's files stay. */
    public static boolean unloadWorld(World world, boolean save) {
        if (world == getWorlds().get(0)
                || players.values().stream().anyMatch(player -> player.getLocation().getWorld() == world)) {
            return false;
        }
        return worlds.remove(world.getName(), world);
    }
}
