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

    /** Keeps the exact position given, in this world. */
    public boolean setSpawnLocation(Location location) {
        spawn = new Location(this, location.x, location.y, location.z);
        return true;
    }
}
