/*
 * Builds a Robolectric test runner whose sandbox class loader also loads the
 * javax.microedition.lcdui classes itself. It does this by copying the parent runner's
 * instrumentation configuration into an anonymous subclass that widens shouldAcquire.
 */
package android.race.hw;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads javax.microedition.lcdui (the drawing bridge stand-ins)
 * inside the sandbox. Robolectric leaves every javax.* class to the outer class loader, where
 * Graphics would meet another android.graphics and fail with a LinkageError. Every test that
 * draws runs with this runner.
 */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		// The builder starts from the parent's configuration, so every default translation,
		// interception and exclusion carries over into the copy built below.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// Any other class name falls back to the parent rule, so the lcdui package is the
				// only addition.
				return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
			}

			// Keeps its sandboxes apart from those of the plain runner.
			@Override
			public boolean equals(Object o) {
				// Requiring the same runtime class stops a plain configuration holding the same
				// lists from comparing equal to this one.
				return o != null && o.getClass() == getClass() && super.equals(o);
			}

			@Override
			public int hashCode() {
				// Adding one keeps the hash apart from the plain configuration's while staying
				// consistent with equals, since equal objects here always share a class.
				return super.hashCode() + 1;
			}
		};
	}
}
