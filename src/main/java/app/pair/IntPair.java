package app.pair;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntPair {

	private final int first;
	private final int second;

	public IntPair(
			int first,
			int second)
	{
		super();
		this.first = first;
		this.second = second;
	}

	public final int getFirst()
	{
		return first;
	}

	public final int getSecond()
	{
		return second;
	}

	// Default-argument constructor: first falls back to -1 when bit 0 of mask is set
	public IntPair(
			int first,
			int second,
			int mask,
			DefaultConstructorMarker marker)
	{
		// Only bit 0 of mask matters and marker is never read. For example, mask 2 keeps first,
		// and mask 3 gives (-1, second).
		this((mask & 1) != 0 ? -1 : first, second);
	}
	
}
