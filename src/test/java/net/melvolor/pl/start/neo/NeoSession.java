package net.melvolor.pl.start.neo;

import net.melvolor.pl.start.Start;

/** The start's session under the Neo SDK's Application (robolectric.properties of this package). */
public class NeoSession extends Start.Session {
}
