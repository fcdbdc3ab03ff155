/*
 * Encodes strings as Base64 and also produces a scrambled form. The scrambled form Base64-encodes
 * the UTF-8 bytes, shifts each character by a cycling offset, and Base64-encodes the shifted bytes
 * again. A static initializer fills the shared alphabet and its reverse lookup table before any
 * method runs.
 */
package com.obbetia.sepg.service.net;

public final class Base64Codec {
	private static char[] alphabet = new char[64];
	/**
	 * Indexed by ASCII code; characters outside the alphabet map to -1.
	 */
	private static byte[] decodeTable = new byte[128];

	static {
		char ch = 'A';
		int i = 0;
		while (ch <= 'Z') {
			alphabet[i] = ch;
			ch = (char) (ch + 1);
			i += 1;
		}
		char ch2 = 'a';
		while (ch2 <= 'z') {
			alphabet[i] = ch2;
			ch2 = (char) (ch2 + 1);
			i += 1;
		}
		char ch3 = '0';
		while (ch3 <= '9') {
			alphabet[i] = ch3;
			ch3 = (char) (ch3 + 1);
			i += 1;
		}
		alphabet[i + 0] = '+';
		alphabet[i + 1] = '/';

		for (int i3 = 0; i3 < decodeTable.length; i3++) {
			decodeTable[i3] = -1;
		}
		for (int i2 = 0; i2 < alphabet.length; i2++) {
			decodeTable[alphabet[i2]] = (byte) i2;
		}
	} // end : static {

	/**
	 * Base64-encodes the UTF-8 bytes, shifts every character by a cycling
	 * offset and Base64-encodes the result again.
	 */
	public static String scrambleEncode(String str) {
		String str2;
		if (str != null && str.length() > 0) {
			try {
				int i;
				char[] chars = encodeBase64(str.getBytes("utf-8"));
				byte[] bArr = new byte[chars.length];
				// Offsets count down from min to randomStep, then wrap back to min; for 8
				// characters the step is 4 and the offsets go 8,7,6,5,4,8,7,6.
				int randomStep = (chars.length % 64) / 2;
				int min = randomStep * 2;
				int randomStart = min;

				for (i = 0; i < chars.length; i++) {
					// Modulo 128 keeps each value in the non-negative byte range.
					bArr[i] = (byte) ((chars[i] + randomStart) % 128);
					randomStart--;
					if (randomStart < randomStep) {
						randomStart = min;
					}
				}
				str = new String(encodeBase64(bArr));
			} catch (Throwable th) {
				System.err.println(th);
				str = null;
			}
			str2 = str;
		} else {
			str2 = null;
		}
		return str2;
	}

	private static char[] encodeBase64(byte[] bArr) {
		// One input byte gives a length of 2 here, so positions 2 and 3 of its four-character
		// group become '='.
		int length = (((bArr.length * 4) + 2) / 3); // Output length without
														// padding
		char[] chArr = new char[(((bArr.length + 2) / 3) * 4)]; // Output length
																	// with
																	// padding
		int ip = 0;
		int op = 0;
		while (ip < bArr.length) {

			int i0 = bArr[ip] & 0xff;
			ip++;
			int i1;
			if (ip < bArr.length) {
				i1 = bArr[ip] & 0xff;
				ip++;
			} else {
				// Missing trailing bytes count as zero, and the padding replaces the characters
				// they would produce.
				i1 = 0;
			}
			int i2;
			if (ip < bArr.length) {
				i2 = bArr[ip] & 0xff;
				ip++;
			} else {
				i2 = 0;
			}
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 15) << 2) | (i2 >>> 6);
			int o3 = i2 & 63;
			chArr[op] = alphabet[o0];
			op++;
			chArr[op] = alphabet[o1];
			op++;
			chArr[op] = op < length ? alphabet[o2] : '=';
			op++;
			chArr[op] = op < length ? alphabet[o3] : '=';
			op++;
		}
		return chArr;
	}

}
