package com.telbetix.saml.auth.endpoint;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The proxy's state, in memory only: the client requests waiting for the SAML sign-on (under their
 * relay key), the one-time authorization codes and the access tokens. Every entry expires.
 */
final class AuthState {

  static final long RELAY_SECONDS = 600;
  static final long CODE_SECONDS = 60;
  static final long TOKEN_SECONDS = 3600;

  /** Session attributes of the signed-in user. */
  static final String SESSION_NAME_ID = "saml.nameId";
  static final String SESSION_ATTRIBUTES = "saml.attributes";

  /** A client's authorization request and the id of the AuthnRequest sent for it. */
  record Relay(String redirectUri, String state, String requestId) {}

  /** The signed-in user as the IdP named it. */
  record User(String nameId, Map<String, List<String>> attributes) {}

  /** A kept value and when it expires (epoch milliseconds). */
  record Held<T>(T value, long expiresAt) {
    boolean expired() {
      // >= counts an entry as expired from its exact expiry millisecond on.
      return System.currentTimeMillis() >= expiresAt;
    }

    long secondsLeft() {
      // Rounds down and never goes below zero, e.g. 3599.9 seconds left gives 3599.
      return Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
    }
  }

  private static final SecureRandom RANDOM = new SecureRandom();
  private static final Map<String, Held<Relay>> RELAYS = new ConcurrentHashMap<>();
  private static final Map<String, Held<User>> CODES = new ConcurrentHashMap<>();
  private static final Map<String, Held<User>> TOKENS = new ConcurrentHashMap<>();

  private AuthState() {}

  static String newKey() {
    // 24 random bytes give 32 URL-safe Base64 characters with no padding, usable in a path segment
    // or a query value.
    byte[] bytes = new byte[24];
    RANDOM.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  static void keepRelay(String key, Relay relay) {
    keep(RELAYS, key, relay, RELAY_SECONDS);
  }

  /** The relay kept under the key, left in place; null when unknown or expired. */
  static Relay peekRelay(String key) {
    return value(find(RELAYS, key, false));
  }

  /** The relay kept under the key, removed: a key serves once. */
  static Relay takeRelay(String key) {
    return value(find(RELAYS, key, true));
  }

  static String issueCode(User user) {
    String code = newKey();
    keep(CODES, code, user, CODE_SECONDS);
    return code;
  }

  /** The user the code was issued for, once; null when unknown, used or expired. */
  static User redeemCode(String code) {
    return value(find(CODES, code, true));
  }

  static String issueToken(User user) {
    String token = newKey();
    keep(TOKENS, token, user, TOKEN_SECONDS);
    return token;
  }

  /** The token's user and expiry; null when unknown or expired. */
  static Held<User> token(String token) {
    return find(TOKENS, token, false);
  }

  /** Keeps the value and drops the entries of that map that have expired. */
  private static <T> void keep(Map<String, Held<T>> map, String key, T value, long seconds) {
    // Expired entries are only purged when a new one is kept in the same map; until then, find
    // ignores them.
    map.values().removeIf(Held::expired);
    // The multiplication is done in long arithmetic, e.g. TOKEN_SECONDS gives now plus 3,600,000
    // ms.
    map.put(key, new Held<>(value, System.currentTimeMillis() + seconds * 1000));
  }

  private static <T> Held<T> find(Map<String, Held<T>> map, String key, boolean remove) {
    // A null key finds nothing, because ConcurrentHashMap rejects null keys. The removal happens
    // before the expiry check, so an expired code is dropped as well.
    Held<T> held = key == null ? null : remove ? map.remove(key) : map.get(key);
    return held == null || held.expired() ? null : held;
  }

  private static <T> T value(Held<T> held) {
    return held == null ? null : held.value();
  }
}
