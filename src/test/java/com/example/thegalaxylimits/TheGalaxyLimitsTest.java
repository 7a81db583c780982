package com.example.thegalaxylimits;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plugin as the server stand-in loads it, from target/classes and its plugin.yml. */
class TheGalaxyLimitsTest {
    /**
     * A new folder for each test serves as world container; the server makes the main world's
     * folder, world, inside it.
     */
    @TempDir
    File folder;
    /**
     * Collects every line printed by the console and by players; autoflush is on, so each println
     * lands at once.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // The constructor clears Bukkit's static world and player maps, so no state carries over
        // between tests.
        server = new StandInServer(folder, new File("target/classes"), Set.of("op"), new PrintStream(out, true));
    }

    /** Types the lines and returns what was printed for them. */
    String type(String... lines) {
        // Drops earlier output, so the result holds only the messages for these lines.
        out.reset();
        for (String line : lines) {
            server.type(line);
        }
        return out.toString();
    }

    @Test
    void createworld() {
        assertTrue(type("op /createworld mars").contains("op: §aWorld mars has been created."));
        assertTrue(new File(folder, "mars").isDirectory());
        assertNotNull(Bukkit.getWorld("mars"));
    }

    @Test
    void destroyworld() {
        type("op /createworld mars");
        assertEquals("op: §aWorld mars has been destroyed.\n", type("op /destroyworld mars"));
        assertNull(Bukkit.getWorld("mars"));
        assertFalse(new File(folder, "mars").exists());
    }

    @Test
    void teleportworld() {
        type("op /createworld mars", "op /teleportworld mars");
        // Identity holds only if the player is moved to the spawn Location object itself, since
        // teleport stores what it is given.
        assertSame(Bukkit.getWorld("mars").getSpawnLocation(), server.player("op").getLocation());
    }

    @Test
    void listworlds() {
        type("op /createworld mars", "op /createworld venus");
        // The main world comes first, then the created worlds in creation order, because Bukkit
        // keeps worlds in a LinkedHashMap.
        assertEquals("op: §aWorlds:\nop: §e- world\nop: §e- mars\nop: §e- venus\n", type("op /listworlds"));
    }

    @Test
    void setspawnThenGetspawnShowsFlooredBlock() {
        // Block coordinates are floored: -0.5 gives -1, 70.9 gives 70 and 3.2 gives 3.
        assertTrue(type("op /createworld mars", "op /teleportworld mars", "op goto -0.5 70.9 3.2", "op /setspawn mars",
                "op /getspawn mars").endsWith("op: §aSpawn point for world mars: -1, 70, 3\n"));
    }

    @Test
    void setspawnFromAnotherWorldFails() {
        type("op /createworld mars");
        assertEquals("op: §cFailed to set spawn point for world mars.\n", type("op /setspawn mars"));
        // op still stands in the main world, and World.setSpawnLocation refuses a position in
        // another world, so the default height of 64 stays.
        assertEquals(64, Bukkit.getWorld("mars").getSpawnLocation().getBlockY());
    }

    @Test
    void consoleGetsUsageLine() {
        // When onCommand returns false, the server prints the plugin.yml usage with <command>
        // replaced by the label.
        assertEquals("CONSOLE: /createworld <worldName>\n", type("/createworld mars"));
        assertNull(Bukkit.getWorld("mars"));
    }

    @Test
    void playerWithoutPermissionIsRefusedAndNothingChanges() {
        type("op /createworld mars");
        String said = type("guest goto 5 5 5", "guest /createworld venus", "guest /destroyworld mars",
                "guest /teleportworld mars", "guest /listworlds", "guest /setspawn mars", "guest /getspawn mars");
        // goto prints nothing, so the six commands give six refusals of one line each.
        assertEquals(6, said.split("You do not have permission").length - 1, said);
        assertEquals(6, said.lines().count(), said);
        assertFalse(new File(folder, "venus").exists());
        assertTrue(new File(folder, "mars").exists());
        assertEquals(64, Bukkit.getWorld("mars").getSpawnLocation().getBlockY());
        // The guest never left the main world it joined in.
        assertSame(Bukkit.getWorlds().get(0), server.player("guest").getLocation().getWorld());
    }

    @Test
    void wrongNumberOfArgumentsGivesUsage() {
        for (String command : new String[] {"createworld", "destroyworld", "teleportworld", "setspawn", "getspawn"}) {
            assertEquals("op: §cUsage: /" + command + " <worldName>\n", type("op /" + command + " a b"));
        }
        assertEquals(1, Bukkit.getWorlds().size());
    }

    @Test
    void worldThatIsNotLoadedDoesNotExist() {
        new File(folder, "pluto").mkdir();
        // The folder alone is not enough: pluto is never loaded, so Bukkit.getWorld returns null
        // for it.
        assertEquals("op: §cWorld pluto does not exist.\n".repeat(3),
                type("op /teleportworld pluto", "op /setspawn pluto", "op /getspawn pluto"));
    }

    @Test
    void destroyworldKeepsMainWorldOccupiedWorldAndUnloadedFolder() {
        new File(folder, "pluto").mkdir();
        type("op /createworld mars", "op /teleportworld mars");
        // mars is refused because op stands in it, world because it is the main world, and pluto
        // because it is not loaded.
        assertEquals("op: §cFailed to destroy world mars.\nop: §cFailed to destroy world world.\nop: §cFailed to destroy world pluto.\n",
                type("op /destroyworld mars", "op /destroyworld world", "op /destroyworld pluto"));
        // Only world and mars stay loaded, and every refusal leaves its folder on disk.
        assertEquals(2, Bukkit.getWorlds().size());
        for (String world : new String[] {"world", "mars", "pluto"}) {
            assertTrue(new File(folder, world).exists(), world);
        }
    }
}
