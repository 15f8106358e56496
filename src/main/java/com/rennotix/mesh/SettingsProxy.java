/*
 * A ProxyBase subclass built with argument 0, plus a fixed two-element KNOWN_IDS list.
 */
package com.rennotix.mesh;

import java.util.Arrays;
import java.util.List;

import unnamed.ProxyBase;

public class SettingsProxy extends ProxyBase {

	public static final List KNOWN_IDS = Arrays.asList(new Integer[] { 253992190, -541181470 });

	public SettingsProxy() {
		super(0);
	}
}
