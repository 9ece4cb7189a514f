/*
 * Stores one fixed access point's identifier, position, orientation and altitude, derives a 24-bit
 * numeric key from the identifier's last three hex octets, and sets how many receiving elements
 * its mode gives it.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.List;

class AccessPoint
{
	static final int MODE_SINGLE = 1;
	static final int MODE_DUAL = 2;
	static final String[] MODEL_NAMES =
	{ "MN-S01", "MN-P01" };
	final String mac;
	final long macValue;
	final int mode;
	final byte elementCount;
	final double lat, lon;
	final float orientation;
	final double altitude;
	List<LocationRegion> regions = new ArrayList<LocationRegion>();
	AccessPoint(int mode, double lat, double lon, String mac,
			float orientation, float altitude)
	{
		// Reads the single hex digits at positions 9-10, 12-13 and 15-16 of a colon-separated MAC,
		// each weighted by its power of 16, so mac needs at least 17 characters or substring
		// throws.
		macValue=
				Byte.parseByte(mac.substring(16, 17), 16) + Byte.parseByte(mac.substring(15, 16), 16)*16 +
				Byte.parseByte(mac.substring(13, 14), 16) * 256 + Byte.parseByte(mac.substring(12, 13), 16)*4096 +
				Byte.parseByte(mac.substring(10, 11), 16) * 65536 + Byte.parseByte(mac.substring(9, 10), 16)*1048576;
		this.mac = mac;
		this.mode = mode;
		// Unknown modes fall back to one element, like single mode.
		if (this.mode == MODE_SINGLE)
			this.elementCount = 1;
		else if (this.mode == MODE_DUAL)
			this.elementCount = 7;
		else
			this.elementCount = 1;
		this.lat = lat;
		this.lon = lon;
		this.altitude = altitude;
		this.orientation = orientation;
	}
}
