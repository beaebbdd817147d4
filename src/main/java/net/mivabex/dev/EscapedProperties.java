package net.mivabex.dev;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Properties read as UTF-8 with the standard escapes, matching how
 * {@link PropertiesFile} saves them (UTF-8, doubled backslashes).
 */
class EscapedProperties extends Properties {

	private static final long serialVersionUID = 3017464230870934912L;

	@Override
	public synchronized void load(InputStream in) throws IOException {
		load(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

}
