/*
 * Runs JUnit tests under Robolectric while making the sandbox class loader also define the
 * javax.microedition classes, except the khronos ones, so they share one loader with the game and
 * the Android classes they call. For each test method the parent builds its configuration, which
 * is copied field by field into a subclass that widens only the acquire rule.
 */
package sk.minotra.zombiechase;

import java.lang.reflect.Field;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the MIDP stand-in (javax.microedition.*) loaded inside its sandbox beside the
 * game and the Android classes it uses; Robolectric leaves every javax class outside by default.
 */
public class MidpTestRunner extends RobolectricTestRunner
{
	public MidpTestRunner(Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
	{
		return new MidpConfiguration(super.createClassLoaderConfig(method));
	}

	private static class MidpConfiguration extends InstrumentationConfiguration
	{
		MidpConfiguration(InstrumentationConfiguration c)
		{
			// The parent's nine collections are private, so they are copied by reflection; a name
			// the Robolectric class lacks makes field throw IllegalStateException and stops the
			// run before any test.
			super(field(c, "classNameTranslations"), field(c, "interceptedMethods"), field(c, "instrumentedPackages"),
					field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"), field(c, "packagesToNotAcquire"),
					field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"), field(c, "classesToNotInstrumentRegex"));
		}

		@SuppressWarnings("unchecked")
		private static <T> T field(InstrumentationConfiguration c, String name)
		{
			try
			{
				Field f = InstrumentationConfiguration.class.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(c);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}

		@Override
		public boolean shouldAcquire(String name)
		{
			// A class that is acquired is defined by the sandbox loader itself; khronos classes
			// fall through to the parent rule, and every other name keeps Robolectric's own
			// decision.
			return (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")) || super.shouldAcquire(name);
		}
	}
}
