/*
 * AutoValue type holding a token string with its issue and expiry times.
 */
package auth;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TokenData {
  public abstract String token();

  public abstract long issuedAt();

  public abstract long expiresAt();
}
