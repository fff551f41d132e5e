package dalrimex.games.spacebounce;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assume;

import dalrimex.libs.powerup.control.GameThread;

/**
 * Sets libGDX up for the tests: plain stand-ins of the renderer and the devices (a 480x800 screen,
 * frames of 1/60 s, a silent Sound, an Input that keeps its processor), the real desktop files and
 * the real natives.
 */
public class TestGdx {
	public static final float FRAME_TIME = 1 / 60f;

	private static Throwable nativesError = null;

	static {
		try {
			// A load failure is kept instead of thrown, so tests are skipped rather than failing
			// class setup.
			GdxNativesLoader.load();
		} catch (Throwable e) {
			nativesError = e;
		}
	}

	/**
	 * Skips the calling test where libGDX's natives do not load.
	 */
	public static void setUp() {
		// This skips the calling test, through JUnit's assumption, when the natives failed to
		// load.
		Assume.assumeNoException("libGDX 0.9.9 ships desktop natives for x86_64 only", nativesError);
		Gdx.gl = Gdx.gl10 = stub(GL10.class);
		Gdx.gl11 = null;
		Gdx.gl20 = null;
		// Each getDeltaTime returns exactly FRAME_TIME, so one tick advances animations and fades
		// by 1/60 s.
		Gdx.graphics = stub(Graphics.class, "getWidth", 480, "getHeight", 800, "getDeltaTime", FRAME_TIME);
		Gdx.audio = stub(Audio.class, "newSound", stub(Sound.class));
		// Through the setter rule in stub, getInputProcessor returns the last processor set.
		Gdx.input = stub(Input.class);
		Gdx.app = stub(Application.class);
		Gdx.files = new LwjglFiles();
		// This allows images whose sides are not powers of two.
		Texture.setEnforcePotImages(false);
	}

	/**
	 * A stand-in that answers the given method names with the given values, a setter's value to its
	 * getter, and defaults to all else.
	 */
	public static <T> T stub(Class<T> type, Object... answers) {
		final Map<String, Object> values = new HashMap<String, Object>();
		// answers alternates a method name with its value; an odd count throws here.
		for (int i = 0; i < answers.length; i += 2)
			values.put((String) answers[i], answers[i + 1]);

		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			// A one-argument setter stores its value under the getter's name. For example,
			// setInputProcessor(p) makes getInputProcessor return p.
			if (name.startsWith("set") && args != null && args.length == 1)
				values.put("get" + name.substring(3), args[0]);
			if (values.containsKey(name))
				return values.get(name);
			Class<?> returnType = method.getReturnType();
			// A one-element array gives the primitive default, 0 or false; void and object types
			// give null.
			return returnType.isPrimitive() && returnType != void.class ? Array.get(Array.newInstance(returnType, 1), 0) : null;
		}));
	}

	public static Object field(Object object, String name) throws Exception {
		// The search walks up the superclasses and rethrows NoSuchFieldException once Object has
		// no such field.
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}

	/**
	 * Stops the object's game thread so that the test ticks it itself.
	 */
	public static GameThread stopThread(Object object) throws Exception {
		GameThread thread = (GameThread) field(object, "gameThread");
		thread.requestStop();
		// join waits for the loop to end, so no background tick interleaves with the test's own
		// ticks.
		thread.join();
		return thread;
	}

	public static void tick(GameThread thread, int ticks) {
		for (int i = 0; i < ticks; i++)
			thread.tick();
	}
}
