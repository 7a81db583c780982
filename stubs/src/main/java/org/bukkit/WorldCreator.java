// Stand-in for the Bukkit API, which no registry here serves: loads a world, making its folder if needed.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class WorldCreator {
    private final String name;

    public WorldCreator(String name) {
        this.name = name;
    }

    public World createWorld() {
        World world = Bukkit.getWorld(name);
        if (world == null) {
            File folder = new File(Bukkit.getWorldContainer(), name);
            try {
                folder.mkdirs();
                new File(folder, "level.dat").createNewFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            world = new World(name);
            Bukkit.worlds.put(name, world);
        }
        return world;
    }
}
