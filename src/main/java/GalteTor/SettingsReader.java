/*
 * Holds the Settings object it is given; it offers no accessors.
 */
package GalteTor;

public class SettingsReader {

	private Settings settings;

	public SettingsReader(Settings settings) {
		this.settings = settings;
	}
}
