package auth;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class RandomIdGenerator {

  /** High-nibble bits set on the first byte of the id: 01110000. */
  public static final byte VERSION_FLAG = Byte.parseByte("01110000", 2);

  /** Bitmask keeping only the low nibble of the first byte. */
  public static final byte VERSION_MASK = Byte.parseByte("00001111", 2);

  /** Generates a random 22-character URL-safe Base64 id from a UUID. */
  public String generate() {
    UUID uuid = UUID.randomUUID();
    // Two longs of the UUID plus one spare byte at the end
    ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
    byteBuffer.putLong(uuid.getMostSignificantBits());
    byteBuffer.putLong(uuid.getLeastSignificantBits());

    byte[] origBytes = byteBuffer.array();

    // Copy the first byte to the end, then replace its high nibble with the version bits
    origBytes[16] = origBytes[0];
    // Example: first byte 0xAB becomes 0x7B. The mask also clears sign extension from negative
    // bytes.
    origBytes[0] = (byte) ((VERSION_MASK & origBytes[0]) | VERSION_FLAG);
    byte[] base64Bytes = Base64.encode(origBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    // Unpadded, 17 bytes give 23 characters. The 22 kept characters cover 132 bits: all 16 id
    // bytes plus the copied byte's high nibble, which the version bits replaced.
    return new String(base64Bytes, Charset.defaultCharset()).substring(0, 22);
  }
}
