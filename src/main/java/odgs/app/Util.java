/*
 * Formats a byte count as a short human-readable size with one decimal digit.
 */
package odgs.app;

public class Util {
	public static String getSizeFormat(long s) {

		int count = 0;
		float size = s;

		// Divides while above 1024: 1536 gives 1.5 and count 1, so "1.5 KB"; exactly 1024 stays
		// "1024.0 Byte".
		while (size > 1024) {
			size = size / 1024f;
			count++;
		}
		String type = "";
		if (count == 0) {
			type = " Byte";
		} else if (count == 1) {
			type = " KB";
		} else if (count == 2) {
			type = " MB";
		} else if (count == 3) {
			type = " GB";
		} else if (count == 4) {
			type = " TB";
		} else if (count == 5) {
			type = " PB";
		}
		String capa = Float.toString(size);
		int dotIndex = capa.indexOf(".");
		return capa.substring(0, dotIndex+2) + type;
	}
	
}
