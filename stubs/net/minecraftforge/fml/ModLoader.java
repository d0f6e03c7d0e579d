// Stand-in for Forge's mod loading: reads META-INF/mods.toml, constructs the @Mod class, registers the
// @Mod.EventBusSubscriber classes, fires the registry events, common setup, the client's renderer registration,
// and, with wthit present, each @WailaPlugin. Runs as the integrated client (Dist.CLIENT), once per JVM.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mcp.mobius.waila.Waila;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.WailaPlugin;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the mod found on the classpath, with the given other mods (for example create, wthit) present. */
    public static void load(String... presentMods) {
        try {
            URL modsToml = ModLoader.class.getResource("/META-INF/mods.toml");
            String toml;
            try (InputStream in = modsToml.openStream()) {
                toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Only the first modId in mods.toml is read and loaded, whereas Forge loads every mod
            // the file declares.
            Matcher modId = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(toml);
            if (!modId.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            List<String> mods = new ArrayList<>(List.of("minecraft", "forge", modId.group(1)));
            mods.addAll(Arrays.asList(presentMods));
            ModList.set(mods);
            // The game's own content is in place before any mod loads.
            for (Class<?> vanilla : List.of(Fluids.class, Blocks.class, Items.class)) {
                Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
            }

            List<Class<?>> classes = scan(Path.of(modsToml.toURI()).getParent().getParent());
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Only subscribers listing Dist.CLIENT are registered, because the stub always
                // acts as the client. The modid attribute is never checked, whereas Forge
                // registers a subscriber only for the mod it names.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            for (Registry<?> registry : BuiltInRegistries.all()) {
                modBus.post(new RegisterEvent(registry));
            }
            // Only common setup and renderer registration follow. Forge also fires
            // FMLClientSetupEvent and other lifecycle events on the client, which no listener
            // receives here.
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            if (ModList.get().isLoaded("wthit")) {
                for (Class<?> type : classes) {
                    if (type.isAnnotationPresent(WailaPlugin.class)) {
                        ((IWailaPlugin) type.getConstructor().newInstance()).register(Waila.INSTANCE);
                    }
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    /** Every class in the folder that holds META-INF/mods.toml, loaded without being initialised. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
