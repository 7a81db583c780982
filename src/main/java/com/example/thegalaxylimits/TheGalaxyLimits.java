/*
 * A Bukkit plugin that lets players manage server worlds through six commands: create, destroy,
 * teleport to, list, set spawn and read spawn. onCommand matches the command name and checks a
 * per-command permission node and the argument count. It then hands the world name to a private
 * helper, which looks the world up among Bukkit's loaded worlds. The helpers hold no state;
 * results go to the player's chat and the plugin log. Destroying a world first unloads it and only
 * then deletes its folder recursively.
 */
package com.example.thegalaxylimits;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TheGalaxyLimits extends JavaPlugin {

    @Override
    public void onEnable() {
        getLogger().info("TheGalaxyLimits plugin has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("TheGalaxyLimits plugin has been disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players are served; any other sender gets false, which makes Bukkit show the
        // command's usage text from plugin.yml.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The switch uses the registered command name rather than the typed label, so aliases
            // reach the same case; lowercasing makes the match case-insensitive.
            switch (command.getName().toLowerCase()) {
                case "createworld":
                    if (player.hasPermission("Limits.Galaxy.create")) {
                        // Exactly one argument is required, so a name with spaces, as in
                        // "/createworld a b", gets the usage message instead.
                        if (args.length == 1) {
                            String worldName = args[0];
                            // createWorld returns nothing, so this message is sent whenever the
                            // call returns.
                            createWorld(worldName);
                            player.sendMessage(ChatColor.GREEN + "World " + worldName + " has been created.");
                        } else {
                            player.sendMessage(ChatColor.RED + "Usage: /createworld <worldName>");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to create worlds.");
                    }
                    // Every handled branch returns true, including permission and usage failures,
                    // so Bukkit's own usage text never appears on top of these messages.
                    return true;
                case "destroyworld":
                    if (player.hasPermission("Limits.Galaxy.destroy")) {
                        if (args.length == 1) {
                            String worldName = args[0];
                            if (destroyWorld(worldName)) {
                                player.sendMessage(ChatColor.GREEN + "World " + worldName + " has been destroyed.");
                            } else {
                                player.sendMessage(ChatColor.RED + "Failed to destroy world " + worldName + ".");
                            }
                        } else {
                            player.sendMessage(ChatColor.RED + "Usage: /destroyworld <worldName>");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to destroy worlds.");
                    }
                    return true;
                case "teleportworld":
                    if (player.hasPermission("Limits.Galaxy.teleport")) {
                        if (args.length == 1) {
                            String worldName = args[0];
                            teleportToWorld(player, worldName);
                        } else {
                            player.sendMessage(ChatColor.RED + "Usage: /teleportworld <worldName>");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to teleport to worlds.");
                    }
                    return true;
                case "listworlds":
                    if (player.hasPermission("Limits.Galaxy.list")) {
                        listWorlds(player);
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to list worlds.");
                    }
                    return true;
                case "setspawn":
                    if (player.hasPermission("Limits.Galaxy.setspawn")) {
                        if (args.length == 1) {
                            String worldName = args[0];
                            setSpawn(player, worldName);
                        } else {
                            player.sendMessage(ChatColor.RED + "Usage: /setspawn <worldName>");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to set spawn points.");
                    }
                    return true;
                case "getspawn":
                    if (player.hasPermission("Limits.Galaxy.getspawn")) {
                        if (args.length == 1) {
                            String worldName = args[0];
                            getSpawn(player, worldName);
                        } else {
                            player.sendMessage(ChatColor.RED + "Usage: /getspawn <worldName>");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to get spawn points.");
                    }
                    return true;
                default:
                    // Command names this plugin does not know return false and fall back to
                    // Bukkit's usage handling.
                    return false;
            }
        }
        return false;
    }

    private void createWorld(String worldName) {
        getLogger().info("Creating world: " + worldName);
        // A WorldCreator with only a name uses default generation settings; createWorld loads the
        // world if it already exists on disk and generates it otherwise.
        WorldCreator worldCreator = new WorldCreator(worldName);
        worldCreator.createWorld();
        getLogger().info("World " + worldName + " created successfully.");
    }

    /**
     * Returns true only when the world was loaded, unloaded successfully and its folder was fully
     * deleted. The lookup covers loaded worlds only, so a folder on disk whose world is not loaded
     * counts as nonexistent and is left in place.
     */
    private boolean destroyWorld(String worldName) {
        getLogger().info("Destroying world: " + worldName);
        World world = Bukkit.getWorld(worldName);
        if (world != null) {
            // A world that is still loaded must not have its files deleted
            if (!Bukkit.unloadWorld(world, false)) {
                // The world stays loaded and its files are untouched, so nothing is half-deleted.
                getLogger().warning("Failed to unload world " + worldName + ".");
                return false;
            }
            getLogger().info("World " + worldName + " unloaded successfully.");
            
            // Delete the world folder
            File worldFolder = new File(Bukkit.getWorldContainer(), worldName);
            // The folder is assumed to sit directly under the world container under the world's
            // own name.
            if (deleteWorldFolder(worldFolder)) {
                getLogger().info("World " + worldName + " deleted successfully.");
                return true;
            } else {
                getLogger().warning("Failed to delete world " + worldName + ".");
            }
        } else {
            getLogger().warning("World " + worldName + " does not exist.");
        }
        return false;
    }

    /**
     * Deletes depth-first, children before the folder itself, because File.delete fails on a
     * non-empty directory. For folder/region/r.0.0.mca it deletes r.0.0.mca, then region, then
     * folder. The results of nested deletes are ignored; if any child survives, the final delete
     * fails and false comes back. A missing folder also yields false.
     */
    private boolean deleteWorldFolder(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read; the path is
            // then deleted directly, like a plain file.
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteWorldFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
            // This is the only result the method reports, and it is true only if the folder was
            // emptied and removed.
            return folder.delete();
        }
        return false;
    }

    private void teleportToWorld(Player player, String worldName) {
        getLogger().info("Teleporting player " + player.getName() + " to world: " + worldName);
        World world = Bukkit.getWorld(worldName);
        if (world != null) {
            // The target is the world's current spawn location, which setSpawn may have changed.
            player.teleport(world.getSpawnLocation());
            player.sendMessage(ChatColor.GREEN + "Teleported to world " + worldName);
            getLogger().info("Player " + player.getName() + " teleported to world " + worldName + " successfully.");
        } else {
            player.sendMessage(ChatColor.RED + "World " + worldName + " does not exist.");
            getLogger().warning("World " + worldName + " does not exist.");
        }
    }

    private void listWorlds(Player player) {
        getLogger().info("Listing worlds for player: " + player.getName());
        // Only loaded worlds are listed, so a world folder that exists on disk but is not loaded
        // does not appear.
        List<World> worlds = Bukkit.getWorlds();
        player.sendMessage(ChatColor.GREEN + "Worlds:");
        for (World world : worlds) {
            player.sendMessage(ChatColor.YELLOW + "- " + world.getName());
        }
        getLogger().info("Worlds listed successfully.");
    }

    private void setSpawn(Player player, String worldName) {
        getLogger().info("Setting spawn for world: " + worldName);
        World world = Bukkit.getWorld(worldName);
        if (world != null) {
            // The spawn takes its coordinates from wherever the player stands now. A false result
            // is reported to the player but not logged.
            if (world.setSpawnLocation(player.getLocation())) {
                player.sendMessage(ChatColor.GREEN + "Spawn point set for world " + worldName);
                getLogger().info("Spawn point set for world " + worldName + " successfully.");
            } else {
                player.sendMessage(ChatColor.RED + "Failed to set spawn point for world " + worldName + ".");
            }
        } else {
            player.sendMessage(ChatColor.RED + "World " + worldName + " does not exist.");
            getLogger().warning("World " + worldName + " does not exist.");
        }
    }

    private void getSpawn(Player player, String worldName) {
        getLogger().info("Getting spawn for world: " + worldName);
        World world = Bukkit.getWorld(worldName);
        if (world != null) {
            Location spawnLocation = world.getSpawnLocation();
            // The getBlock methods floor the coordinates to block integers, so x = -0.5 is shown
            // as -1 and x = 10.9 as 10.
            player.sendMessage(ChatColor.GREEN + "Spawn point for world " + worldName + ": " + spawnLocation.getBlockX() + ", " + spawnLocation.getBlockY() + ", " + spawnLocation.getBlockZ());
            getLogger().info("Spawn point for world " + worldName + " retrieved successfully.");
        } else {
            player.sendMessage(ChatColor.RED + "World " + worldName + " does not exist.");
            getLogger().warning("World " + worldName + " does not exist.");
        }
    }
}
