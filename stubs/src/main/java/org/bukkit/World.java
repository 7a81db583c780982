// Stand-in for the Bukkit API, which no registry here serves: a loaded world and its spawn point.
package org.bukkit;

public class World {
    private final String name;
    private Location spawn;

    World(String name) {
        this.name = name;
        // The stand-in's choice for a world's spawn: the middle of block 0, 64, 0.
        spawn = new Location(this, 0.5, 64, 0.5);
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return spawn;
    }

    /** Keeps the exact position given; a position in another world is refused. */
    public boolean setSpawnLocation(Location location) {
        if (location.getWorld() != this) {
            return false;
        }
        spawn = location;
        return true;
    }
}
