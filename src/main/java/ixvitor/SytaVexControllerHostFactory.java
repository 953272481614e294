/*
 * Factory for SytaVexControllerHost with one shared factory instance, while every get() or
 * createControllerHost() call builds a new host, since the host's constructor takes no arguments.
 */
package ixvitor;

public final class SytaVexControllerHostFactory implements factory.Factory<SytaVexControllerHost> {
	private static final SytaVexControllerHostFactory INSTANCE = new SytaVexControllerHostFactory();

	public static SytaVexControllerHostFactory getInstance() {
		return INSTANCE;
	}

	public static SytaVexControllerHost createControllerHost() {
		return new SytaVexControllerHost();
	}

	@Override
	public SytaVexControllerHost get() {
		return createControllerHost();
	}
}
