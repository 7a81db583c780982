// Stand-in for the Bukkit API, which no registry here serves: a player, its permissions and position.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final PrintStream out;
    private Location location;

    public Player(String name, boolean op, Location location, PrintStream out) {
        this.name = name;
        this.op = op;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    /** plugin.yml declares no permissions, so each one is held by operators alone. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + ": " + message);
    }
}
