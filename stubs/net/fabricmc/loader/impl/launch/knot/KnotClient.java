// Stand-in for Fabric Loader's launcher: the Mixin service, loading the game through Mixin.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class KnotClient extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
	static final ClassLoader PARENT = KnotClient.class.getClassLoader();
	static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	static IMixinTransformer transformer;
	static final ClassLoader LOADER = new ClassLoader(PARENT) {
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("net.minecraft.") && !name.startsWith("dorriza.")) return super.loadClass(name, resolve);
			final Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			final byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
			return defineClass(name, bytes, 0, bytes.length);
		}
	};

	static {
		try {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			new JsonParser().parse(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"))).getAsJsonObject().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
			final var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Loads the game's main class through LOADER and calls it directly, unlike Fabric Loader's
	 * KnotClient, whose main passes the arguments to Knot's launch.
	 */
	public static void main(String[] args) throws Exception {
		Class.forName("net.minecraft.client.main.Main", true, LOADER).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	static byte[] readClass(String name) throws ClassNotFoundException {
		try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in.readAllBytes();
		} catch (Exception e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
		super.offer(internal);
	}

	public String getName() { return "Knot"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return null; } // none of Mixin's features used here needs one
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }

	public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true); }
	public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
	public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
		final ClassNode node = new ClassNode();
		new ClassReader(readClass(name.replace('/', '.'))).accept(node, flags);
		return node;
	}

	record Key(String name) implements IPropertyKey {}
	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
	public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
	public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
	public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(PROPERTIES.get(key), fallback); }
}
