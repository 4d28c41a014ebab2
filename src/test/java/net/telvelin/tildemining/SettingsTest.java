/*
 * Checks loading and editing of the config. startWith boots the mod in a class loader of its own
 * each time, so the static config is read again from the given folder. Its fields are read by
 * reflection because the class differs from the one this test sees. The Mod Menu test edits the
 * shared config through the settings screen, then mines with the result.
 */
package net.telvelin.tildemining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;
import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class SettingsTest extends GameTest {
    /** Starts the mod in a class loader of its own with the given config folder and returns its running config. */
    private static Object startWith(Path configDir) throws Exception {
        // Each class-path entry is loaded again under a loader whose parent is the platform
        // loader. The mod and loader classes therefore come fresh, with their own statics, not the
        // ones GameTest already started.
        String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[classPath.length];
        for (int i = 0; i < urls.length; i++) urls[i] = Path.of(classPath[i]).toUri().toURL();
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        Class<?> fabricLoader = loader.loadClass(FabricLoader.class.getName());
        // configDir must be set before launch, because the serializer resolves its file path from
        // it when the config is registered.
        fabricLoader.getField("configDir").set(null, configDir);
        fabricLoader.getMethod("launch").invoke(null);
        return loader.loadClass(TildeMining.class.getName()).getMethod("getConfig").invoke(null);
    }

    private static Object field(Object config, String name) throws Exception {
        // getField sees only public fields, which is how the config's settings are declared.
        return config.getClass().getField(name).get(config);
    }

    @Test
    void theConfigFileIsReadAtStartOrWrittenWithTheDefaults() throws Exception {
        // A new, empty folder next to CONFIG_DIR, so the first start finds no file and writes the
        // defaults, such as maxBlocks 32.
        Path dir = Files.createTempDirectory(CONFIG_DIR.getParent(), "config");
        Path file = dir.resolve("tildemining.json");
        assertEquals(32, field(startWith(dir), "maxBlocks"));
        assertTrue(Files.readString(file).contains("\"maxBlocks\": 32"));

        Files.writeString(file, "{\"maxBlocks\": 3, \"enabled\": false, \"mode\": \"LINE\"}");
        Object config = startWith(dir);
        // mode is compared by name, because its enum belongs to the other class loader.
        assertEquals(List.of(3, false, "LINE"), List.of(field(config, "maxBlocks"), field(config, "enabled"), field(config, "mode").toString()));

        Files.writeString(file, "[not a config");
        // Malformed JSON falls back to the defaults instead of failing the start.
        assertEquals(32, field(startWith(dir), "maxBlocks"));
    }

    @Test
    void theModMenuScreenEditsAndSavesEachSetting() throws Exception {
        class_437 parent = new class_437(class_2561.method_43470("Mods"), null);
        ModMenuApi modMenu = FabricLoader.getEntrypoints("modmenu", ModMenuApi.class).get(0);
        AutoConfig.ConfigScreen<?> screen = (AutoConfig.ConfigScreen<?>) modMenu.getModConfigScreenFactory().create(parent);
        client.screen = screen;
        assertEquals("Tilde Mining Settings", screen.title.getString());
        // Each label comes from the translation key text.autoconfig.<name>.option.<field>.
        assertEquals(List.of("Enabled: true", "Require Tilde Key: true", "Allow Empty Hand: true", "Allow Non-Full Blocks: false",
                "Max Blocks: 32", "Exhaustion per Extra Block: 0.005", "Mining Mode: VEIN"), screen.entries());

        // The screen edits a copy: allowEmptyHand flips to false, mode steps twice from VEIN
        // through THREE_BY_THREE to LINE, and maxBlocks parses "2". Only save puts the copy into
        // the running config, writes the file and goes back to parent.
        screen.press("allowEmptyHand");
        screen.press("mode");
        screen.press("mode");
        screen.type("maxBlocks", "2");
        screen.save();
        assertSame(parent, client.screen);
        assertEquals("Mining Mode: LINE", screen.entries().get(6));
        assertEquals(2, config().maxBlocks);
        assertTrue(Files.readString(CONFIG_DIR.resolve("tildemining.json")).contains("\"allowEmptyHand\": false"));

        fill(ORE, -1, 63, 1, 1, 65, 8);
        holdKey(true);
        // A solid block of ore with maxBlocks 2 breaks 3: ORIGIN plus the two extras the cap
        // allows.
        assertEquals(3, breakBlock(ORIGIN).size());
    }
}
