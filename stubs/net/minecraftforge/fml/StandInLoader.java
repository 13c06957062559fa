// Stand-in for Forge's mod loading (FML) (not the game): constructs the @Mod class, registers @Mod.EventBusSubscriber classes, fills registries and posts the start-up events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class StandInLoader {
	public static final String MOD_PACKAGE = "com.galvizo";
	/**
	 * Fixed to CLIENT, whereas Forge takes the side from the running game, so here subscribers
	 * limited to DEDICATED_SERVER are never registered and client-only ones always are.
	 */
	public static final Dist DIST = Dist.CLIENT;
	// @Mod.EventBusSubscriber classes registered, with the bus each went to.
	public static final Map<Class<?>, Mod.EventBusSubscriber.Bus> SUBSCRIBERS = new LinkedHashMap<>();
	public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
	public static final Map<ResourceLocation, IGuiOverlay> GUI_OVERLAYS = ForgeGui.OVERLAYS;
	public static final Map<Item, List<IItemDecorator>> ITEM_DECORATORS = new LinkedHashMap<>();
	public static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = MenuScreens.SCREENS;
	// The entries each creative tab event collected, by tab key.
	public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
	private static boolean booted;

	public static synchronized void boot() {
		if (booted)
			return;
		booted = true;
		BuiltInRegistries.bootstrap();
		List<Class<?>> classes = scan(MOD_PACKAGE);
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
				.orElseThrow(() -> new IllegalStateException("No @Mod class in " + MOD_PACKAGE));
		String modId = modClass.getAnnotation(Mod.class).value();
		ModLoadingContext.get().setActiveNamespace(modId);
		construct(modClass);
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !Arrays.asList(sub.value()).contains(DIST))
				continue;
			sub.bus().bus().get().register(c);
			SUBSCRIBERS.put(c, sub.bus());
		}
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		// Forge fires RegisterEvent once for every registry; this loader posts it only for the
		// twelve keys listed, in this order, and skips any key that ForgeRegistries.byKey does not
		// resolve.
		List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>(List.of(Registries.BLOCK, ForgeRegistries.Keys.FLUID_TYPES, Registries.FLUID, Registries.ITEM,
				Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.SOUND_EVENT, Registries.f_279569_, Registries.ENTITY_TYPE, Registries.PARTICLE_TYPE,
				Registries.ENCHANTMENT, Registries.RECIPE_TYPE));
		for (ResourceKey<? extends Registry<?>> key : order) {
			ForgeRegistry<?> reg = ForgeRegistries.byKey(cast(key));
			if (reg == null)
				continue;
			modBus.post(new RegisterEvent(key, reg));
		}
		// Forge dispatches setup events to mods in parallel before running the enqueued work; here
		// each event is posted and its enqueued work run one after the other on the calling
		// thread.
		FMLCommonSetupEvent common = new FMLCommonSetupEvent();
		modBus.post(common);
		common.runEnqueuedWork();
		FMLClientSetupEvent client = new FMLClientSetupEvent();
		modBus.post(client);
		client.runEnqueuedWork();
		EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers(BLOCK_ENTITY_RENDERERS);
		modBus.post(renderers);
		RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
		modBus.post(overlays);
		GUI_OVERLAYS.putAll(overlays.getOrderedOverlays());
		modBus.post(new RegisterItemDecorationsEvent(ITEM_DECORATORS));
		// Forge fires BuildCreativeModeTabContentsEvent whenever tab contents are rebuilt; here it
		// is posted once per registered tab during boot, and the collected entries stay in
		// TAB_CONTENTS.
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
			ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, BuiltInRegistries.CREATIVE_MODE_TAB.m_7981_(tab));
			BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, key);
			modBus.post(event);
			TAB_CONTENTS.put(key, event.getEntries());
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<? extends Registry<T>> cast(ResourceKey<?> key) {
		return (ResourceKey<? extends Registry<T>>) key;
	}

	private static Object construct(Class<?> modClass) {
		try {
			try {
				return modClass.getConstructor().newInstance();
			} catch (NoSuchMethodException e) {
				return modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(FMLJavaModLoadingContext.get());
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException r)
				throw r;
			throw new RuntimeException("Constructing " + modClass.getName() + " failed", c);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot construct " + modClass.getName(), e);
		}
	}

	// Host: the classes of a package and its sub-packages on the class path, sorted by name.
	public static List<Class<?>> scan(String pkg) {
		ClassLoader cl = StandInLoader.class.getClassLoader();
		String path = pkg.replace('.', '/');
		TreeSet<String> names = new TreeSet<>();
		try {
			Enumeration<URL> urls = cl.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol()))
					walk(new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)), pkg, names);
				else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
						String n = en.nextElement().getName();
						if (n.startsWith(path + "/") && n.endsWith(".class"))
							names.add(n.substring(0, n.length() - 6).replace('/', '.'));
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		List<Class<?>> out = new ArrayList<>();
		for (String n : names) {
			try {
				out.add(Class.forName(n, false, cl));
			} catch (ClassNotFoundException | LinkageError e) {
				throw new RuntimeException("Cannot load mod class " + n, e);
			}
		}
		return out;
	}

	private static void walk(File dir, String pkg, TreeSet<String> names) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				walk(f, pkg + "." + f.getName(), names);
			else if (f.getName().endsWith(".class"))
				names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
		}
	}
}
